/*
 * Immutable record for one app entry: id, vendor, model, platform code, version and access string.
 */
package ru.cyvezo.transport.api.models.app

data class AppItem(val id: Int, val vendor: String, val model: String, val platform: Int,
    val version: String, val access: String)
