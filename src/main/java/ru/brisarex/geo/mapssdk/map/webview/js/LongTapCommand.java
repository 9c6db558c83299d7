/*
 * Builds controller.longTap with the tapped screen point as [x,y], with no space after the comma,
 * paired with a KeepCurrentMerger.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.data.ScreenLocation;
import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class LongTapCommand extends JsCommand {
    public LongTapCommand(ScreenLocation screenLocation) {
        super("controller.longTap([" + screenLocation.getX() + "," + screenLocation.getY() + "]);", new KeepCurrentMerger());
        androidx.work.impl.utils.futures.a_2.q(screenLocation, "screenLocation");
    }
}
