// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.core.push;

import com.vk.push.core.base.AsyncCallback;

/** Host call that registers the app for pushes; it answers with a RegisterForPushesResult. */
public interface PushProvider {
    void registerForPushes(String packageName, String senderId, AsyncCallback callback);
}
