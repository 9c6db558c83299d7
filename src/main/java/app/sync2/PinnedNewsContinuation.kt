/*
 * Reads a page of pinned news from the local news DAO and turns each row into a NewsInfo with its
 * creation time formatted as text. The class is itself a suspending function of a CoroutineScope,
 * so it can be passed wherever such a lambda is expected, and the scope argument is not used. Any
 * exception along the way yields an empty list.
 */
package app.sync2

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.api.models.news.NewsInfo
import ru.cyvezo.transport.cache.news.NewsListItemDB
import app.settings.dateFormatPattern

class PinnedNewsContinuation(
    private val repository: NewsFetcher, private val region: String, private val offset: Int, private val limit: Int
) : suspend (CoroutineScope) -> List<NewsInfo> {
    override suspend fun invoke(scope: CoroutineScope): List<NewsInfo> = fetchPinnedNews()

    suspend fun fetchPinnedNews(): List<NewsInfo> = try {
        // Rows with a duplicate id keep only their first occurrence, and rows with an empty title
        // are dropped before mapping.
        repository.newsDao.getPinnedNewsTitles(
            region,
            offset,
            limit
        ).distinctBy(NewsListItemDB::id).filter { news ->
            news.title.isNotEmpty()
        }.map { news ->
            val format: DateFormat = SimpleDateFormat(dateFormatPattern())
            val date = try {
                format.format(Date(news.created))
            } catch (e: ParseException) {
                ""
            }
            NewsInfo(
                news.id,
                news.title,
                date,
                news.pinned,
                news.read,
                news.category
            )
        }
    } catch (e: Exception) {
        emptyList()
    }
}
