/*
 * Holds a non-null list of BannerListItem entries as a response payload.
 */
package ru.cyvezo.transport.api.models.banner

data class BannersListResponseData(
    val bannersList: List<BannerListItem>
)
