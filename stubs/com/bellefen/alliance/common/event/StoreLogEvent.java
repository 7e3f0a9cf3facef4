// Stand-in for the publisher's alliance SDK (channel plug-in base and helpers), a small working replacement; see README.md.
package com.bellefen.alliance.common.event;

public enum StoreLogEvent {
    ALLIANCE_INIT,
    ALLIANCE_INIT_SUCCESS,
    ALLIANCE_LOGIN_INIT,
    ALLIANCE_LOGIN_SUCCESS,
    ALLIANCE_LOGIN_ERROR,
    ALLIANCE_PURCHASE_INIT,
    ALLIANCE_PURCHASE_SUCCESS,
    ALLIANCE_PURCHASE_ERROR
}
