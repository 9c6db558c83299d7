/*
 * Command that zooms the map in by a given amount, optionally animated.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.IncrementCommandMerger;

/** Zooms the map in by a number of levels. */
public final class IncrementCommand extends JsCommand {
    private final boolean animate;
    private final float value;

    public IncrementCommand(float value, boolean animate) {
        // Java string concatenation builds the script; for example, value 1.0 with animate true
        // gives "controller.zoomIn(1.0, true);".
        super("controller.zoomIn(" + value + ", " + animate + ");", new IncrementCommandMerger());
        this.value = value;
        this.animate = animate;
    }

    public final boolean getAnimate() {
        return this.animate;
    }

    public final float getValue() {
        return this.value;
    }
}
