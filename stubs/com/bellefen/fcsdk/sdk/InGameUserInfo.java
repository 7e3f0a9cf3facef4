// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

import java.util.Map;

public class InGameUserInfo {

    public static class RoleInfo {

        private final String text;

        public RoleInfo(String roleId, String roleName, int roleLevel, long createTime, String serverId,
                        String serverName, String serverGroup, int vipLevel, int balance) {
            text = roleId + " " + roleName + " lv" + roleLevel + " created " + createTime + " server " + serverId + " "
                    + serverName + " " + serverGroup + " vip" + vipLevel + " balance " + balance;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private final String userId;
    private final RoleInfo roleInfo;

    /**
     * This stub ignores the extra map: it is neither stored nor shown by toString.
     */
    public InGameUserInfo(String userId, RoleInfo roleInfo, Map<String, String> extra) {
        this.userId = userId;
        this.roleInfo = roleInfo;
    }

    @Override
    public String toString() {
        return "user " + userId + " role " + roleInfo;
    }
}
