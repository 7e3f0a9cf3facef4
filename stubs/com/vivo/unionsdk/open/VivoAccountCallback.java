// Stand-in for vivo's union SDK (vivo account sign-in and payment); not the real SDK, see README.md.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String username, String openid, String authtoken);
    void onVivoAccountLogout(int requestCode);
    void onVivoAccountLoginCancel();
}
