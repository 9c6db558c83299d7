/*
 * Builds controller.changeStyle with the style's name in single quotes, paired with a
 * ReplaceSameTypeMerger; a style named dark gives controller.changeStyle('dark');.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.data.MapStyle;
import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger;

public final class ChangeStyleCommand extends JsCommand {
    public ChangeStyleCommand(MapStyle style) {
        super("controller.changeStyle('" + style.getStyleName() + "');", new ReplaceSameTypeMerger());
        androidx.work.impl.utils.futures.a_2.q(style, "style");
    }
}
