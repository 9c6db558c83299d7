/*
 * Brings the cached banners of one type, group and place in line with the server list. It fetches
 * the list and stops on a bad status. An empty list clears the placement. Otherwise the list goes
 * to the DAO for pruning, and the placement is cleared if cached ids repeat. Banners with uncached
 * ids are loaded concurrently in the given scope and inserted, then each listed banner gets its
 * list position as weight.
 */
package app.sync2

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ru.cyvezo.transport.cache.banner.BannerItemDB
import app.errors.ApiException
import app.settings.DateFormats
import app.settings.base64
import ru.cyvezo.transport.api.models.banner.BannersListResponseData

class BannerSyncCoroutine(
    private val repositories: BannerLoader2,
    private val bannerType: String,
    private val groupId: Int,
    private val placeId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(
        scope: CoroutineScope, // Принимаем Scope корутины
    ) {
        val bannersRes = repositories.bannersHelper.getBanners()

        // Statuses 0 and 7 both go on; any other code is thrown inside ApiException.
        if (bannersRes.status != 0  && bannersRes.status != 7) {
            throw ApiException(bannersRes.status)
        }

        val data = bannersRes.data as BannersListResponseData?
        val list = data?.bannersList ?: emptyList()

        // Null data counts as empty too, so either case wipes this placement and ends the sync.
        if (list.isEmpty()) {
            repositories.bannerDao.removeAllBanners(bannerType, groupId, placeId)
            return
        }

        repositories.bannerDao.removeAllNotActualBanners(
            list,
            groupId,
            placeId,
            bannerType
        )

        var actualBannerIds: List<Int> = repositories.bannerDao.getAllBannerIds(
            bannerType,
            groupId,
            placeId
        )

        // Duplicate ids in the cache: wipe the banners of this placement and reload the ids
        if (actualBannerIds.toSet().size != actualBannerIds.size) {
            try {
                repositories.bannerDao.removeAllBanners(
                    bannerType,
                    groupId,
                    placeId
                )
                actualBannerIds = repositories.bannerDao.getAllBannerIds(
                    bannerType,
                    groupId,
                    placeId
                )
            } catch (e: Exception) {
            }
        }

        // For example, server ids 1, 2, 3 with cached id 2 load only 1 and 3.
        val missingBanners = list.filterNot { actualBannerIds.contains(it.id) }

        val deferreds = missingBanners.map { bannerItem ->
            scope.async {
                BannerLoader(repositories, bannerItem)()
            }
        }

        // awaitAll suspends until every load ends and rethrows the first failure.
        val results = deferreds.awaitAll()

        // Loads that returned null are skipped, so those banners stay uncached in this run.
        val bannersToInsert = results.filterNotNull().map {
            BannerItemDB(
                id = it.id,
                title = it.title,
                subtitle = it.subtitle,
                picture = it.picture.base64(),
                url = it.url,
                language = bannerType,
                updated = run {
                    val format: DateFormat = SimpleDateFormat(DateFormats.getServerFullFormat())
                    try {
                        // A string that does not match the server format stores -1 instead of a
                        // time.
                        val date: Date = format.parse(it.updated)
                        date.time
                    } catch (e: ParseException) {
                        -1L
                    }
                },
                map = it.map,
                region = placeId,
                weight = 99999
            )
        }

        repositories.bannerDao.insertBanners(bannersToInsert)

        // Runs after the insert so new rows get real weights too; the first listed banner gets 0,
        // the third 2.
        list.forEachIndexed { index, bannerListItem ->
            repositories.bannerDao.updateBannerWeight(bannerListItem.id, index)
        }
    }
}
