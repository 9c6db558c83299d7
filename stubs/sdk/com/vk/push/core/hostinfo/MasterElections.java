// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.core.hostinfo;

import com.vk.push.core.base.AsyncCallback;

/** Host call naming the master push host; it answers with a MasterHost. */
public interface MasterElections {
    void getMaster(AsyncCallback callback);
}
