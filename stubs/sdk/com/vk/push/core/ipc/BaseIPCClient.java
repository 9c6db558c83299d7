// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.core.ipc;

import android.content.Context;

import com.vk.push.common.Logger;

/** Base of the clients that bind to a push host's service. */
public abstract class BaseIPCClient {
    private final Context context;
    private final Logger logger;

    protected BaseIPCClient(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    public final Context getContext() {
        return context;
    }

    public final Logger getLogger() {
        return logger;
    }
}
