package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger

/**
 * Makes the camera follow the current location, or stop doing so.
 */
class FollowLocationCommand(follow: Boolean) : JsCommand(
    script = "controller.followLocation($follow);",
    merger = ReplaceSameTypeMerger()
)
