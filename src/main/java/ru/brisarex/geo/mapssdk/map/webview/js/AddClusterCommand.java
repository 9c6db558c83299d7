/*
 * Builds a controller.addCluster call in which markersData, id, styleName and iconUrl are
 * single-quoted strings and iconOuterRadius is a bare number.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import app.core.MessageFormatter;
import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class AddClusterCommand extends JsCommand {
    public AddClusterCommand(String markersData, String id, int iconOuterRadius, String iconUrl, String styleName) {
        // In the script, styleName comes before iconUrl, although the constructor lists it last;
        // iconUrl and the closing "'); " are passed to MessageFormatter.appendAndBuild after the
        // builder.
        super(MessageFormatter.appendAndBuild(new StringBuilder("controller.addCluster('").append(markersData).append("', '").append(id).append("', ").append(iconOuterRadius).append(", '").append(styleName).append("', '"), iconUrl, "');"), new KeepCurrentMerger());
        androidx.work.impl.utils.futures.a_2.q(markersData, "markersData");
        androidx.work.impl.utils.futures.a_2.q(id, "id");
    }
}
