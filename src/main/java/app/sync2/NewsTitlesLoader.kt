/*
 * Loads news titles from the local news DAO and maps them into NewsInfo items with a formatted day
 * date. It can be called directly or as a suspend function of a CoroutineScope, which it ignores.
 * Any exception during loading gives an empty list.
 */
package app.sync2

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import app.settings.DateFormats
import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.api.models.news.NewsInfo

class NewsTitlesLoader(
    private val limit: Int,
    private val offset: Int,
    private val pageSize: Int,
    private val flags: Int,
    private val category: String,
    private val source: NewsFetcher
) : suspend (CoroutineScope) -> List<NewsInfo> {
    override suspend fun invoke(scope: CoroutineScope): List<NewsInfo> = load()

    suspend fun load(): List<NewsInfo> {
        return try {
            // A positive limit picks the DAO overload that takes it, while zero or a negative
            // value leaves it out.
            val items = if (limit > 0) {
                source.newsDao.getNewsTitles(limit, offset, category, pageSize, flags)
            } else {
                source.newsDao.getNewsTitles(offset, category, pageSize, flags)
            }
            // Keeps the first item for each id, then drops items whose title is empty.
            items.distinctBy { it.id }
                .filter { it.title.isNotEmpty() }
                .map { item ->
                    val date = try {
                        SimpleDateFormat(DateFormats.getDayDateFormat()).format(Date(item.created))
                    } catch (e: ParseException) {
                        ""
                    }
                    NewsInfo(
                        item.id,
                        item.title,
                        date,
                        item.pinned,
                        item.read,
                        item.category
                    )
                }
        } catch (ignored: Exception) {
            emptyList()
        }
    }
}
