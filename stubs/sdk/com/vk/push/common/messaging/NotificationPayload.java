// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.common.messaging;

/** The notification part of a push message. */
public final class NotificationPayload {
    private final String body;
    private final String image;
    private final String clickAction;

    public NotificationPayload(String body, String image, String clickAction) {
        this.body = body;
        this.image = image;
        this.clickAction = clickAction;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getClickAction() {
        return clickAction;
    }
}
