// Stand-in for vivo's union SDK (vivo account sign-in and payment); not the real SDK, see README.md.
package com.vivo.unionsdk.open;

import java.util.List;

/** Receives the paid orders that never reached the game. */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
