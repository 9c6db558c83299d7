/*
 * Builds the JavaScript call removing a layer, with the id placed inside single quotes;
 * KeepCurrentMerger never absorbs later commands.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class RemoveLayerCommand extends JsCommand {
    public RemoveLayerCommand(String layerId) {
        super("controller.removeLayer('" + layerId + "');", new KeepCurrentMerger());
    }
}
