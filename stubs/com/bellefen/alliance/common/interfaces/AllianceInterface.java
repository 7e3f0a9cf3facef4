// Stand-in for the publisher's alliance SDK (channel plug-in base and helpers), a small working replacement; see README.md.
package com.bellefen.alliance.common.interfaces;

import java.util.Map;

public interface AllianceInterface {

    interface OnSignInListener {
        void onSuccess(Map<String, String> userData);
        void onCancel();
        void onFailed(int code, String message);
    }

    interface OnSignOutListener {
        void onComplete(String message);
    }

    interface OnPurchaseListener {
        void onSuccess(String productId, String orderInfo, String extra);
        void onCancel(String message);
        void onFailed(int code, String message);
    }

    interface OnQuitListener {
        void onComplete();
    }
}
