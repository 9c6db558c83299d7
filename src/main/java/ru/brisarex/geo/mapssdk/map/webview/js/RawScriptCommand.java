/*
 * Wraps any script string as a JsCommand, passing it unchanged with a KeepCurrentMerger.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class RawScriptCommand extends JsCommand {
    public RawScriptCommand(String script) {
        super(script, new KeepCurrentMerger());
        androidx.work.impl.utils.futures.a_2.q(script, "script");
    }
}
