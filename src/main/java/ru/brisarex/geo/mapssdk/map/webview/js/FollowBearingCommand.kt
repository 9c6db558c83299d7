package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger

/**
 * Makes the camera turn with the device heading, or stop doing so.
 */
class FollowBearingCommand(follow: Boolean) : JsCommand(
    script = "controller.followBearing($follow);",
    merger = ReplaceSameTypeMerger()
)
