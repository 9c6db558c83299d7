/*
 * Module-internal banner whose picture is a String; map is nullable, defaulting to zero.
 */
package ru.cyvezo.transport.api.models.banner

internal data class BannerInternalItem(val title: String, val subtitle: String, val picture: String,
    val url: String, val updated: String, val map: Int? = 0)
