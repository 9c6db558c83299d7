package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger

/**
 * Sets the padding the next camera move uses.
 */
class SetNextPaddingCommand(top: Double, right: Double, bottom: Double, left: Double) : JsCommand(
    script = "controller.setNextPadding({top: $top, left: $left, right: $right, bottom: $bottom});",
    merger = ReplaceSameTypeMerger()
)
