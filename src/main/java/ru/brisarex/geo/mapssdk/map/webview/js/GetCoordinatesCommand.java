/*
 * Builds controller.getCoordinates with a screen point as [x,y]. It passes the onResult callback
 * as a third argument to JsCommand, which the two-argument commands do not do.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.data.ScreenLocation;
import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class GetCoordinatesCommand extends JsCommand {
    public GetCoordinatesCommand(ScreenLocation point, kotlin.jvm.functions.Function1 onResult) {
        super("controller.getCoordinates([" + point.getX() + "," + point.getY() + "]);", new KeepCurrentMerger(), onResult);
        androidx.work.impl.utils.futures.a_2.q(point, "point");
        androidx.work.impl.utils.futures.a_2.q(onResult, "onResult");
    }
}
