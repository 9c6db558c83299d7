package ru.brisarex.geo.mapssdk.map.webview.merge;

import ru.brisarex.geo.mapssdk.map.webview.js.JsCommand;

/** Decides what a queued command becomes when a new command is merged into it. */
public abstract class CommandMerger {
    public abstract JsCommand merge(JsCommand current, JsCommand newCommand);
}
