// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

public class FCSDKNotificationRequest {

    private String id;
    private FCSDKNotificationContent content;
    private FCSDKNotificationTrigger trigger;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(FCSDKNotificationContent content) {
        this.content = content;
    }

    public void setTrigger(FCSDKNotificationTrigger trigger) {
        this.trigger = trigger;
    }
}
