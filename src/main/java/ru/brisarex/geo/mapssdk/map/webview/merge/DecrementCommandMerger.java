/*
 * Combines a queued ZoomOutCommand with a newly arriving zoom command; current must be a
 * ZoomOutCommand, or the cast throws ClassCastException.
 */
package ru.brisarex.geo.mapssdk.map.webview.merge;

import ru.brisarex.geo.mapssdk.map.webview.js.IncrementCommand;
import ru.brisarex.geo.mapssdk.map.webview.js.SetCommand;
import ru.brisarex.geo.mapssdk.map.webview.js.ZoomOutCommand;
import ru.brisarex.geo.mapssdk.map.webview.js.JsCommand;

public final class DecrementCommandMerger extends CommandMerger {

    @Override
    public JsCommand merge(JsCommand current, JsCommand newCommand) {
        ZoomOutCommand zoomOutCommand = (ZoomOutCommand) current;
        if (newCommand instanceof IncrementCommand) {
            float value = zoomOutCommand.getZoom();
            IncrementCommand increment = (IncrementCommand) newCommand;
            // An increment cancels part of the zoom-out: zoom-out 3 then increment 1 gives
            // ZoomOut(2), taking the increment's animate flag.
            float difference = value - increment.getValue();
            boolean animate = increment.getAnimate();
            current = new ZoomOutCommand(difference, animate);
        } else if (newCommand instanceof ZoomOutCommand) {
            float value = zoomOutCommand.getZoom();
            ZoomOutCommand newZoomOut = (ZoomOutCommand) newCommand;
            // Two zoom-outs add up: 3 then 2 gives ZoomOut(5), animated as the newer command says.
            float sum = newZoomOut.getZoom() + value;
            boolean animate = newZoomOut.isAnimate();
            current = new ZoomOutCommand(sum, animate);
        } else if (newCommand instanceof SetCommand) {
            // An absolute set overrides any relative change, so the set command replaces the
            // queued one.
            current = newCommand;
        }
        // Any other command type returns current itself, which CommandQueueMerger reads as not
        // absorbed.
        return current;
    }
}
