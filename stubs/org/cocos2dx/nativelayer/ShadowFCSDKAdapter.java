// Stand-in for the game's native layer (the cocos2d-x engine and Lua scripts, not in this project): a Robolectric
// shadow of FCSDKAdapter's native methods that records and prints each call; see README.md.
package org.cocos2dx.nativelayer;

import org.cocos2dx.lua.FCSDKAdapter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@Implements(FCSDKAdapter.class)
public class ShadowFCSDKAdapter {

    /** Each call that reached the native layer, as printed, oldest first. */
    public static final List<String> calls = new ArrayList<>();

    private static void call(String method, Object... args) {
        // Arguments go through String.valueOf, so OnPurchaseComplete(true, "o1", null, 0) is
        // recorded as OnPurchaseComplete(true, o1, null, 0).
        String line = method + "(" + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ")) + ")";
        System.out.println(line);
        calls.add(line);
    }

    @Implementation
    protected static void Init() { call("Init"); }

    @Implementation
    protected static void OnInitComplete(boolean status) { call("OnInitComplete", status); }

    @Implementation
    protected static void SetChannelID(String affCode) { call("SetChannelID", affCode); }

    @Implementation
    protected static void OnRemoteMessage(String type, String roomid) { call("OnRemoteMessage", type, roomid); }

    @Implementation
    protected static void OnUpdate(String type) { call("OnUpdate", type); }

    @Implementation
    protected static void OnAnnouncement(String msg) { call("OnAnnouncement", msg); }

    @Implementation
    protected static void OnActivation() { call("OnActivation"); }

    @Implementation
    protected static void OnLogoutComplete(String msg) { call("OnLogoutComplete", msg); }

    @Implementation
    protected static void OnLoginComplete(String sessionId, String exData) { call("OnLoginComplete", sessionId, exData); }

    @Implementation
    protected static void OnShowBalance(boolean isDollar) { call("OnShowBalance", isDollar); }

    @Implementation
    protected static void OnShowWalletBalance(boolean isDollar) { call("OnShowWalletBalance", isDollar); }

    @Implementation
    protected static void OnGetBalanceComplete(boolean status, long nCash, long nGold) { call("OnGetBalanceComplete", status, nCash, nGold); }

    @Implementation
    protected static void OnGetWalletBalanceComplete(boolean status, long nCash, long nGold) { call("OnGetWalletBalanceComplete", status, nCash, nGold); }

    @Implementation
    protected static void OnPurchaseComplete(boolean status, String order_id, String goods_id, int error) { call("OnPurchaseComplete", status, order_id, goods_id, error); }

    @Implementation
    protected static void OnFetchBundleComplete(boolean status) { call("OnFetchBundleComplete", status); }
}
