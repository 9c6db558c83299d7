// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.core.test;

import com.vk.push.core.base.AsyncCallback;

/** Host calls of the test push channel: registration and the intermediate token. */
public interface TestPushProvider {
    void registerForPushes(String packageName, String senderId, AsyncCallback callback);

    void getIntermediateToken(AsyncCallback callback);
}
