/*
 * Wraps a banner fetch for one list item, returning the repository's result for that item's id,
 * which may be null.
 */
package app.sync2

import ru.cyvezo.transport.api.models.banner.Banner
import ru.cyvezo.transport.api.models.banner.BannerListItem

class BannerLoader(
    private val repository: BannerLoader2,
    private val item: BannerListItem,
) {
    suspend operator fun invoke(): Banner? {
        return repository.fetchBanner(item.id)
    }
}
