/*
 * Builds controller.removeSource with the source id in single quotes, paired with a
 * KeepCurrentMerger.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class RemoveSourceCommand extends JsCommand {
    public RemoveSourceCommand(String sourceId) {
        super("controller.removeSource('" + sourceId + "');", new KeepCurrentMerger());
        androidx.work.impl.utils.futures.a_2.q(sourceId, "sourceId");
    }
}
