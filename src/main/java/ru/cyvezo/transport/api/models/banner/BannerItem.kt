/*
 * Public banner without id, picture held as bytes; map is nullable, defaulting to zero.
 */
package ru.cyvezo.transport.api.models.banner

data class BannerItem(val title: String, val subtitle: String, val picture: ByteArray, val url: String,
    val updated: String, val map: Int? = 0)
