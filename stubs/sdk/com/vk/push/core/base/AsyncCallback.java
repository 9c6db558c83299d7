// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.core.base;

/** Answer channel of a call to the push host. */
public interface AsyncCallback {
    void onResult(AidlResult result);
}
