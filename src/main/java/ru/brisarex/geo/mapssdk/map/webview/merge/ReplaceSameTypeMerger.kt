package ru.brisarex.geo.mapssdk.map.webview.merge

import ru.brisarex.geo.mapssdk.map.webview.js.JsCommand

// A newer command of the same type supersedes the current one.
class ReplaceSameTypeMerger : CommandMerger() {
    override fun merge(current: JsCommand, newCommand: JsCommand): JsCommand =
        if (newCommand::class == current::class) newCommand else current
}
