/*
 * Builds the zoom script by string concatenation and keeps value and animate for the getters; a
 * value of 12.5f with animate true gives controller.setZoom(12.5, true);.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.SetCommandMerger;

/** Sets the map zoom to an absolute level. */
public final class SetCommand extends JsCommand {
    private final boolean animate;
    private final float value;

    public SetCommand(float value, boolean animate) {
        super("controller.setZoom(" + value + ", " + animate + ");", new SetCommandMerger());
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
