/*
 * Wraps a controller.addCircleSource call as a JsCommand: the center as a [longitude, latitude]
 * array, then the radius, the color as a decimal int and the id in single quotes. For example, lat
 * 55.7 and lon 37.6 give [37.6, 55.7].
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.data.LatLon;
import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class AddCircleSourceCommand extends JsCommand {
    public AddCircleSourceCommand(LatLon center, double radius, int color, String id) {
        super("controller.addCircleSource([" + center.getLongitude() + ", " + center.getLatitude() + "], " + radius + ", " + color + ", '" + id + "');", new KeepCurrentMerger());
        androidx.work.impl.utils.futures.a_2.q(center, "center");
        androidx.work.impl.utils.futures.a_2.q(id, "id");
    }
}
