// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.core.push;

/** The push token that a host gave on registration. */
public final class RegisterForPushesResult {
    public final String pushToken;

    public RegisterForPushesResult(String pushToken) {
        this.pushToken = pushToken;
    }
}
