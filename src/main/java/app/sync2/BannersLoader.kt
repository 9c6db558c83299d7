/*
 * Reads a page of cached banner rows for a category, keeps the first row for each id, and turns
 * each row into a Banner with a decoded picture and a formatted update time. It is also a
 * suspending function of a scope, so it can be passed where such a loader is expected, but the
 * scope is not used.
 */
package app.sync2

import app.settings.ByteCodec
import app.settings.DateFormats
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.api.models.banner.Banner
import ru.cyvezo.transport.cache.banner.BannerItemDB

class BannersLoader(
    private val repository: BannerLoader2,
    private val category: String,
    private val offset: Int,
    private val limit: Int
) : suspend (CoroutineScope) -> List<Banner> {
    override suspend fun invoke(scope: CoroutineScope): List<Banner> = load()

    suspend fun load(): List<Banner> {
        val items = repository.bannerDao.getAllBanners(category, offset, limit)
        val ids = mutableSetOf<Int>()
        val unique = mutableListOf<BannerItemDB>()
        for (item in items.filterNotNull()) {
            // Set.add returns false for an id already seen, so ids [5, 7, 5] keep only the first 5
            // and the 7, in that order.
            if (ids.add(item.id)) unique.add(item)
        }
        return unique.map {
            Banner(
                id = it.id,
                title = it.title,
                subtitle = it.subtitle,
                picture = ByteCodec.decodeBytes(it.picture),
                url = it.url,
                updated = try {
                    SimpleDateFormat(DateFormats.getServerFullFormat()).format(Date(it.updated))
                } catch (_: ParseException) {
                    ""
                },
                map = it.map
            )
        }
    }
}
