/*
 * Builds controller.getScreenCoordinates with a geographic point as [longitude,latitude]. It hands
 * the onResult callback to JsCommand as a third argument, next to the script and a
 * KeepCurrentMerger.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.data.LatLon;
import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class GetScreenCoordinatesCommand extends JsCommand {
    public GetScreenCoordinatesCommand(LatLon latLon, kotlin.jvm.functions.Function1 onResult) {
        super("controller.getScreenCoordinates([" + latLon.getLongitude() + "," + latLon.getLatitude() + "]);", new KeepCurrentMerger(), onResult);
        androidx.work.impl.utils.futures.a_2.q(latLon, "latLon");
        androidx.work.impl.utils.futures.a_2.q(onResult, "onResult");
    }
}
