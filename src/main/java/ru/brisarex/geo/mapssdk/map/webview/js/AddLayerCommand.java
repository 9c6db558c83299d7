/*
 * Builds a controller.addLayer call that passes layerId, sourceId, renderingType and paintSettings
 * in that order, each as a single-quoted string, and hands a KeepCurrentMerger to JsCommand.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class AddLayerCommand extends JsCommand {
    public AddLayerCommand(String layerId, String sourceId, String renderingType, String paintSettings) {
        // paintSettings goes in as-is between quotes, so the page receives it as a string, not as
        // an object literal.
        super("controller.addLayer('" + layerId + "', '" + sourceId + "', '" + renderingType + "', '" + paintSettings + "');", new KeepCurrentMerger());
        androidx.work.impl.utils.futures.a_2.q(layerId, "layerId");
        androidx.work.impl.utils.futures.a_2.q(sourceId, "sourceId");
        androidx.work.impl.utils.futures.a_2.q(renderingType, "renderingType");
        androidx.work.impl.utils.futures.a_2.q(paintSettings, "paintSettings");
    }
}
