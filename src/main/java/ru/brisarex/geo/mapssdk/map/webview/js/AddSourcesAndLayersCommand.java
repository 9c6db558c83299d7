/*
 * Builds a controller.addSourcesAndLayers call with the sources and layers payloads, each inside
 * single quotes, and pairs it with a ReplaceSameTypeMerger instead of a KeepCurrentMerger.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger;

public final class AddSourcesAndLayersCommand extends JsCommand {
    public AddSourcesAndLayersCommand(String sourcesBase64String, String layersBase64String) {
        super("controller.addSourcesAndLayers('" + sourcesBase64String + "', '" + layersBase64String + "');", new ReplaceSameTypeMerger());
        androidx.work.impl.utils.futures.a_2.q(sourcesBase64String, "sourcesBase64String");
        androidx.work.impl.utils.futures.a_2.q(layersBase64String, "layersBase64String");
    }
}
