/*
 * Base type for scripted map commands with an optional result callback; combining with a newer
 * command is delegated to the merger.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.CommandMerger

abstract class JsCommand @JvmOverloads constructor(
    val script: String,
    private val merger: CommandMerger,
    val callback: ((Any?) -> Unit)? = null,
) {
    fun merge(newCommand: JsCommand): JsCommand = merger.merge(this, newCommand)
}
