/*
 * Builds controller.setupCurrentLocationMarker by passing markerData, with the call's prefix and
 * suffix, to MessageFormatter.concat, and pairs the script with a ReplaceSameTypeMerger.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import app.core.MessageFormatter;
import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger;

public final class SetupCurrentLocationMarkerCommand extends JsCommand {
    public SetupCurrentLocationMarkerCommand(String markerData) {
        super(MessageFormatter.concat("controller.setupCurrentLocationMarker('", markerData, "');"), new ReplaceSameTypeMerger());
    }
}
