/*
 * Wraps a single required BannerItem as a banner response payload.
 */
package ru.cyvezo.transport.api.models.banner

data class BannerResponseData(
    val banner: BannerItem
)
