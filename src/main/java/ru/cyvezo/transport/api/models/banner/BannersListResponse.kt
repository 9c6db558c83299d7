/*
 * Pairs an integer status with an optional banner list that defaults to null.
 */
package ru.cyvezo.transport.api.models.banner

data class BannersListResponse(
    val status: Int,
    val list: List<BannerListItem>? = null
)
