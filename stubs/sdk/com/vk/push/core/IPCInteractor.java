// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.core;

/** Side of an IPC link with the push host that is released when its service goes. */
public interface IPCInteractor {
    void onDestroy();
}
