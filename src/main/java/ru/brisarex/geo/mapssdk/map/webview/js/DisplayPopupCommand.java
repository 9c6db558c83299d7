/*
 * Builds controller.displayPopup with the marker id and the popup content, both run through
 * JSONObject.quote into double-quoted literals, so quotes and line breaks in the content stay
 * inside the string.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import org.json.JSONObject;

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class DisplayPopupCommand extends JsCommand {
    public DisplayPopupCommand(String markerId, String content) {
        super("controller.displayPopup(" + JSONObject.quote(markerId) + ", " + JSONObject.quote(content) + ");", new KeepCurrentMerger());
        androidx.work.impl.utils.futures.a_2.q(markerId, "markerId");
        androidx.work.impl.utils.futures.a_2.q(content, "content");
    }
}
