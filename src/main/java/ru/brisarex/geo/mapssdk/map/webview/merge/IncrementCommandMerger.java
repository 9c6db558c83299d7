/*
 * Combines a queued IncrementCommand with a newly arriving zoom command, keeping the step
 * relative; current must be an IncrementCommand, or the cast throws ClassCastException.
 */
package ru.brisarex.geo.mapssdk.map.webview.merge;

import ru.brisarex.geo.mapssdk.map.webview.js.IncrementCommand;
import ru.brisarex.geo.mapssdk.map.webview.js.SetCommand;
import ru.brisarex.geo.mapssdk.map.webview.js.ZoomOutCommand;
import ru.brisarex.geo.mapssdk.map.webview.js.JsCommand;

public final class IncrementCommandMerger extends CommandMerger {

    @Override
    public JsCommand merge(JsCommand current, JsCommand newCommand) {
        IncrementCommand incrementCommand = (IncrementCommand) current;
        if (newCommand instanceof IncrementCommand) {
            float value = incrementCommand.getValue();
            IncrementCommand newIncrement = (IncrementCommand) newCommand;
            // Increments accumulate: 1 then 2 gives Increment(3), using the newer animate flag.
            float sum = newIncrement.getValue() + value;
            boolean animate = newIncrement.getAnimate();
            current = new IncrementCommand(sum, animate);
        } else if (newCommand instanceof ZoomOutCommand) {
            float value = incrementCommand.getValue();
            ZoomOutCommand zoomOut = (ZoomOutCommand) newCommand;
            // A zoom-out subtracts and may turn the step negative: increment 2 then zoom-out 3
            // gives Increment(-1).
            float difference = value - zoomOut.getZoom();
            boolean animate = zoomOut.isAnimate();
            current = new IncrementCommand(difference, animate);
        } else if (newCommand instanceof SetCommand) {
            // A set supersedes the relative step entirely.
            current = newCommand;
        }
        // Unrelated new commands leave current as it is, so the queue appends them.
        return current;
    }
}
