/*
 * Fetches the banner at one position from BannerSource and builds a Banner whose id is that
 * position. It returns null when the status is not accepted, when the response has no item, or
 * when any exception is thrown.
 */
package app.sync2

import ru.cyvezo.transport.api.models.banner.Banner
import ru.cyvezo.transport.api.models.banner.BannerItem
import ru.cyvezo.transport.api.models.banner.BannerResponseData
import ru.cyvezo.transport.cache.banner.BannerDao
import account.BannerSource

class BannerLoader2(
    val bannersHelper: BannerSource,
    val bannerDao: BannerDao
) {
    suspend fun fetchBanner(position: Int): Banner? {
        return try {
            val response = bannersHelper.getBanner(position)
            // Only statuses 0 and 7 are accepted; any other status returns null rather than
            // throwing.
            if (response.status == 0 || response.status == 7) {
                // If data is some other type, this cast throws, and the catch below turns that
                // into null.
                val data: BannerResponseData? = response.data as BannerResponseData?
                val b: BannerItem? = data?.banner
                if (b != null) {
                    Banner(
                        id = position,
                        title = b.title,
                        subtitle = b.subtitle,
                        picture = b.picture,
                        url = b.url,
                        updated = b.updated,
                        map = b.map ?: 0
                    )
                } else null
            } else null
        } catch (e: Exception) {
            // Every failure, including the one from getBanner, collapses to null, so callers
            // cannot tell an error from a missing banner.
            null
        }
    }
}
