// Stand-in for vivo's union SDK (vivo account sign-in and payment); not the real SDK, see README.md.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
