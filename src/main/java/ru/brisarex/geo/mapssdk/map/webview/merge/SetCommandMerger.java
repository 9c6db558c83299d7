/*
 * Folds relative zoom changes into a queued absolute SetCommand so that only one set remains;
 * current must be a SetCommand.
 */
package ru.brisarex.geo.mapssdk.map.webview.merge;

import ru.brisarex.geo.mapssdk.map.webview.js.IncrementCommand;
import ru.brisarex.geo.mapssdk.map.webview.js.SetCommand;
import ru.brisarex.geo.mapssdk.map.webview.js.ZoomOutCommand;
import ru.brisarex.geo.mapssdk.map.webview.js.JsCommand;

public final class SetCommandMerger extends CommandMerger {

    @Override
    public JsCommand merge(JsCommand current, JsCommand newCommand) {
        SetCommand setCommand = (SetCommand) current;
        if (newCommand instanceof IncrementCommand) {
            float value = setCommand.getValue();
            // Set 10 then increment 2 gives Set(12); unlike the other mergers, this one keeps the
            // set's own animate flag.
            float sum = ((IncrementCommand) newCommand).getValue() + value;
            boolean animate = setCommand.getAnimate();
            current = new SetCommand(sum, animate);
        } else if (newCommand instanceof ZoomOutCommand) {
            // Set 10 then zoom-out 2 gives Set(8), again keeping the set's animate flag.
            float difference = setCommand.getValue() - ((ZoomOutCommand) newCommand).getZoom();
            boolean animate = setCommand.getAnimate();
            current = new SetCommand(difference, animate);
        } else if (newCommand instanceof SetCommand) {
            // A newer set replaces the older one outright, including its animate flag.
            current = newCommand;
        }
        return current;
    }
}
