/*
 * Banner record with id, title, subtitle, picture bytes, url, updated string and map number.
 */
package ru.cyvezo.transport.api.models.banner

data class Banner(val id: Int, val title: String, val subtitle: String, val picture: ByteArray,
    val url: String, val updated: String, val map: Int)
