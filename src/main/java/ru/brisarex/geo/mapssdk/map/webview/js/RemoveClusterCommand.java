/*
 * Builds the JavaScript call removing a cluster, with the id placed inside single quotes;
 * KeepCurrentMerger never absorbs later commands.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class RemoveClusterCommand extends JsCommand {
    public RemoveClusterCommand(String id) {
        super("controller.removeCluster('" + id + "');", new KeepCurrentMerger());
    }
}
