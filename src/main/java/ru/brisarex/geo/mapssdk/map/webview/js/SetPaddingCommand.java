/*
 * Builds controller.setPadding with a {top, left, right, bottom} literal and the animate flag; all
 * sides 10.0 with false gives {top: 10.0, left: 10.0, right: 10.0, bottom: 10.0}, false.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger;

public final class SetPaddingCommand extends JsCommand {
    public SetPaddingCommand(double top, double left, double right, double bottom, boolean animate) {
        super("controller.setPadding({top: " + top + ", left: " + left + ", right: " + right + ", bottom: " + bottom + "}, " + animate + ");", new ReplaceSameTypeMerger());
    }
}
