/*
 * Merger that returns the queued command unchanged, so a command using it never absorbs a newly
 * queued one.
 */
package ru.brisarex.geo.mapssdk.map.webview.merge;

import ru.brisarex.geo.mapssdk.map.webview.js.JsCommand;

public final class KeepCurrentMerger extends CommandMerger {

    @Override
    public JsCommand merge(JsCommand current, JsCommand newCommand) {
        return current;
    }
}
