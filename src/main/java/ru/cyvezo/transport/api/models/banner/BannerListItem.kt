/*
 * Small banner entry holding only an id, an updated string, and a nullable map defaulting to zero.
 */
package ru.cyvezo.transport.api.models.banner

data class BannerListItem(val id: Int, val updated: String, val map: Int? = 0)
