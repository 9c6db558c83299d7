/*
 * Builds controller.zoomOut(zoom, animate) with a DecrementCommandMerger. It also keeps zoom and
 * animate as fields readable through getters, so they stay available as numbers as well as inside
 * the script; zoom 1.5f prints as 1.5.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.DecrementCommandMerger;

public final class ZoomOutCommand extends JsCommand {
    private final boolean animate;
    private final float zoom;

    public ZoomOutCommand(float zoom, boolean animate) {
        super("controller.zoomOut(" + zoom + ", " + animate + ");", new DecrementCommandMerger());
        this.zoom = zoom;
        this.animate = animate;
    }

    public final boolean isAnimate() {
        return this.animate;
    }

    public final float getZoom() {
        return this.zoom;
    }
}
