/*
 * Builds controller.hidePopup for a single marker, with its id escaped by JSONObject.quote into a
 * double-quoted literal.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import org.json.JSONObject;

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class HidePopupCommand extends JsCommand {
    public HidePopupCommand(String markerId) {
        super("controller.hidePopup(" + JSONObject.quote(markerId) + ");", new KeepCurrentMerger());
        androidx.work.impl.utils.futures.a_2.q(markerId, "markerId");
    }
}
