// Stand-in for vivo's union SDK (vivo account sign-in and payment); not the real SDK, see README.md.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {

    private final String text;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        text = roleId + " lv" + roleLevel + " " + roleName + " area " + serviceAreaId + " " + serviceAreaName;
    }

    @Override
    public String toString() {
        return text;
    }
}
