/*
 * Builds the JavaScript call removing a marker; JSONObject.quote wraps the id in double quotes and
 * escapes it, and KeepCurrentMerger leaves a queued removal untouched.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import org.json.JSONObject;

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class RemoveMarkerCommand extends JsCommand {
    public RemoveMarkerCommand(String id) {
        super("controller.removeMarker(" + JSONObject.quote(id) + ");", new KeepCurrentMerger());
    }
}
