// Stand-in of the RuStore SDK for this machine (no RuStore app here to serve it).
package ru.rustore.sdk.pushclient.d;

import com.vk.push.common.Logger;

/** Push client config of the RuStore SDK; a() gives its logger. */
public final class c_2 {
    private final Logger logger;

    public c_2(Logger logger) {
        this.logger = logger;
    }

    public final Logger a() {
        return logger;
    }
}
