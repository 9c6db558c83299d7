/*
 * Brings the pinned news stored locally for one source key in line with the server's pinned list.
 * It fetches the pinned list. On status 0 or 7 it either clears the pinned flags when the list is
 * empty, or removes stale pinned rows and re-flags current ones. It then fetches, concurrently in
 * the caller's scope, the items not yet stored. Fetched items that still have no local row become
 * NewsItemDB rows and are inserted together. Any other status throws ApiException. The class is
 * itself a suspend function of CoroutineScope, so a caller invokes it directly with a scope.
 */
package app.sync2

import app.settings.DateFormats
import app.settings.SettingsStore
import app.ui.Base64Codec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.text.ParseException
import java.text.SimpleDateFormat
import ru.cyvezo.transport.api.models.news.NewsPinnedListResponseData
import ru.cyvezo.transport.cache.news.NewsItemDB
import app.errors.ApiException

class PinnedNewsSync(
    private val newsFetcher: NewsFetcher,
    private val sourceKey: String,
    private val pinnedFlag: Int,
    private val newFlag: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs sync with the given scope as receiver, so the async fetches below become children of
     * that scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.sync()

    suspend fun CoroutineScope.sync() {
        val pinnedResponse = newsFetcher.newsHelper.getPinnedNews()
        when (pinnedResponse.status) {
            // Both statuses count as success, and a null data payload is read as an empty pinned
            // list.
            0, 7 -> {
                val pinnedIds = (pinnedResponse.data as NewsPinnedListResponseData?)?.newsPinnedList ?: emptyList()

                if (pinnedIds.isEmpty()) {
                    newsFetcher.newsDao.clearAllPinnedFlag(sourceKey, pinnedFlag, newFlag)
                } else {
                    // Stale pinned rows are removed and current ids re-flagged before the lookup
                    // below, so that lookup sees the updated pinned set.
                    newsFetcher.newsDao.removeAllNotActualPinnedNews(pinnedIds, pinnedFlag, sourceKey)
                    newsFetcher.newsDao.updatePinnedNewsFlags(pinnedIds, pinnedFlag, newFlag, sourceKey)

                    val existingPinnedIds = newsFetcher.newsDao.getPinnedNewsIds(sourceKey, pinnedFlag, newFlag)
                    // Only ids with no pinned row are fetched. For example, pinned ids 1, 2 and 3
                    // with 2 stored produce requests for 1 and 3.
                    val missingPinnedIds = pinnedIds.filterNot { existingPinnedIds.contains(it.id) }
                    // Each fetch starts at once and runs while the threshold is parsed below.
                    val pinnedRequests = missingPinnedIds.map { item ->
                        async {
                            SetPinnedItemCall(newsFetcher, item).invoke()
                        }
                    }
                    val thresholdStr = Base64Codec.getString("settings", "new_news_threshold", "")
                    val serverFormat = SimpleDateFormat(DateFormats.getServerFullFormat())
                    // An unparsable threshold becomes -1, which switches off the before-threshold
                    // read rule.
                    val thresholdMillis = try {
                        serverFormat.parse(thresholdStr).time
                    } catch (_: ParseException) {
                        -1L
                    }
                    // Null results are dropped, and an item is kept only when getNews finds no
                    // row. A lookup error also drops the item instead of failing the sync.
                    val pinnedResults = pinnedRequests.awaitAll().filterNotNull().mapNotNull { pinnedItem ->
                        try {
                            val existing = newsFetcher.newsDao.getNews(pinnedItem.id, sourceKey, pinnedFlag, newFlag)
                            if (existing.isNullOrEmpty()) pinnedItem else null
                        } catch (_: Exception) {
                            null
                        }
                    }

                    val dbItemsPinned = buildList {
                        pinnedResults.forEach {
                            // Items over the size limit are still stored, but with empty title,
                            // description and category and marked read. Otherwise read status
                            // comes from any existing status for that id.
                            if (newsFetcher.isWithinSizeLimit(it)) {

                                // News created before the threshold counts as already read
                                val is_read = if (thresholdMillis > 0 && SettingsStore.parseDateToMillis(it.created) < thresholdMillis) true else
                                    newsFetcher.newsDao.getNewsReadStatus(it.id).contains(true)

                                add(
                                    NewsItemDB(
                                        it.id,
                                        it.title,
                                        it.description,
                                        SettingsStore.parseDateToMillis(it.created),
                                        SettingsStore.parseDateToMillis(it.updated),
                                        sourceKey,
                                        it.pinned,
                                        is_read,
                                        it.map,
                                        newFlag,
                                        it.category
                                    )
                                )
                            }else
                                add(
                                    NewsItemDB(
                                        it.id,
                                        "",
                                        "",
                                        SettingsStore.parseDateToMillis(it.created),
                                        SettingsStore.parseDateToMillis(it.updated),
                                        sourceKey,
                                        it.pinned,
                                        true,
                                        it.map,
                                        newFlag,
                                        ""
                                    )
                                )
                        }
                    }
                    // All rows go in one insert after the loop, even when the list is empty.
                    newsFetcher.newsDao.insertNews(dbItemsPinned)
                }
            }
            else -> throw ApiException(pinnedResponse.status)
        }
    }
}
