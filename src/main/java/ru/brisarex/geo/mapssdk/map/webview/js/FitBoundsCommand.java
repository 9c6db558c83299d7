/*
 * Builds controller.fitBounds with [[west, south],[east, north]], taken from the two corners, plus
 * the animate flag. For example, northWest (lat 56, lon 37) and southEast (lat 55, lon 38) give
 * the pairs (37, 55) and (38, 56).
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.data.LatLon;
import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger;

public final class FitBoundsCommand extends JsCommand {
    public FitBoundsCommand(LatLon northWest, LatLon southEast, boolean animate) {
        super("controller.fitBounds([[" + northWest.getLongitude() + ", " + southEast.getLatitude() + "],[" + southEast.getLongitude() + ", " + northWest.getLatitude() + "]], " + animate + ");", new ReplaceSameTypeMerger());
        androidx.work.impl.utils.futures.a_2.q(northWest, "northWest");
        androidx.work.impl.utils.futures.a_2.q(southEast, "southEast");
    }
}
