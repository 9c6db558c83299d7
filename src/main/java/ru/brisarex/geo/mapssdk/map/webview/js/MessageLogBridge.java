/*
 * Exposes postMessage to page JavaScript through @JavascriptInterface, and writes each string it
 * receives unchanged to the injected Logger2.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import android.webkit.JavascriptInterface;

import ru.brisarex.geo.mapssdk.logger.Logger2;

public final class MessageLogBridge {
    private final Logger2 logger;

    public MessageLogBridge(Logger2 logger) {
        androidx.work.impl.utils.futures.a_2.q(logger, "logger");
        this.logger = logger;
    }

    @JavascriptInterface
    public final void postMessage(String msg) {
        androidx.work.impl.utils.futures.a_2.q(msg, "msg");
        this.logger.log(msg);
    }
}
