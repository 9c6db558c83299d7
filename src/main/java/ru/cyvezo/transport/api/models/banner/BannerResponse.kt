/*
 * Module-internal response pairing a status code with an optional BannerInternalItem, null by
 * default.
 */
package ru.cyvezo.transport.api.models.banner

internal data class BannerResponse(val status: Int, val banner: BannerInternalItem? = null)
