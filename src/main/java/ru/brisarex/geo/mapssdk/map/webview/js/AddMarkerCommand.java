package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.data.MapLocation;
import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class AddMarkerCommand extends JsCommand {
    public AddMarkerCommand(MapLocation coordinates, MapMarker mapMarker, int index) {
        super("controller.addMarker('" + mapMarker.getIdentifier() + "', [" + coordinates.getLongitude() + ", " + coordinates.getLatitude() + "], '" + index + "','" + mapMarker.getAnchor().getValue() + "', " + mapMarker.getPixelWidth() + ", " + mapMarker.getPixelHeight() + ", " + mapMarker.getAnchor().get_offsetX() + ", " + mapMarker.getAnchor().get_offsetY() + ");", new KeepCurrentMerger(), null, 4, null);
        androidx.work.impl.utils.futures.a_2.q(coordinates, "coordinates");
        androidx.work.impl.utils.futures.a_2.q(mapMarker, "mapMarker");
    }
}
