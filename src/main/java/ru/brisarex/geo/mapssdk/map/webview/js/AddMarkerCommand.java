/*
 * Builds a controller.addMarker call from a map location and a marker. It sends the marker id, the
 * position as [longitude, latitude], the index, the alignment value, the size and the alignment
 * offsets.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import org.json.JSONObject;

import ru.brisarex.geo.data.MapLocation;
import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class AddMarkerCommand extends JsCommand {
    public AddMarkerCommand(MapLocation coordinates, MapMarker mapMarker, int index) {
        // Only the id is escaped, by JSONObject.quote, into a double-quoted literal. The index is
        // sent as a quoted string, while width, height and both offsets are bare numbers.
        super("controller.addMarker(" + JSONObject.quote(mapMarker.getId()) + ", [" + coordinates.getLongitude() + ", " + coordinates.getLatitude() + "], '" + index + "','" + mapMarker.getAlignment().getValue() + "', " + mapMarker.getWidth() + ", " + mapMarker.getHeight() + ", " + mapMarker.getAlignment().get_offsetX() + ", " + mapMarker.getAlignment().get_offsetY() + ");", new KeepCurrentMerger());
        androidx.work.impl.utils.futures.a_2.q(coordinates, "coordinates");
        androidx.work.impl.utils.futures.a_2.q(mapMarker, "mapMarker");
    }
}
