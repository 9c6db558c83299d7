/*
 * Builds the JavaScript call that moves a marker, JSON-quoting and escaping the id and passing the
 * position as a [longitude, latitude] array. The flags are single-quoted, so animate true with
 * duration 1.5 appear as 'true' and '1.5'.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import org.json.JSONObject;

import ru.brisarex.geo.data.MapLocation;
import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class MoveMarkerCommand extends JsCommand {
    /**
     * KeepCurrentMerger keeps a queued move unchanged when later commands arrive.
     */
    public MoveMarkerCommand(String markerId, MapLocation location, boolean animate, double duration) {
        // 4 marks the third constructor argument as defaulted
        super("controller.moveMarker(" + JSONObject.quote(markerId) + ", [" + location.getLongitude() + ", "
                + location.getLatitude() + "], '" + animate + "', '" + duration + "');",
                new KeepCurrentMerger());
    }
}
