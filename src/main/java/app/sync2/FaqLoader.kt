/*
 * Reads a page of cached FAQ rows for a category, drops repeated ids and empty titles, and maps
 * the rest to Faq with a formatted update time. Any exception on that path falls back to the
 * repository's own list load, which takes limit before offset, and null entries are removed from
 * its result.
 */
package app.sync2

import app.settings.DateFormats
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.api.models.faq.Faq

class FaqLoader(
    private val offset: Int,
    private val limit: Int,
    private val category: String,
    private val repository: FaqRepository
) : suspend (CoroutineScope) -> List<Faq> {
    override suspend fun invoke(scope: CoroutineScope): List<Faq> = load()

    suspend fun load(): List<Faq> {
        try {
            val items = repository.faqDao.getAllFaqs(category, offset, limit)
            val seen = mutableSetOf<Int>()
            // Ids are deduplicated before titles are checked, so rows [3 with an empty title, 3
            // with a title] yield no id 3.
            val uniqueItems = items.filter { seen.add(it.id) }.filter { it.title.length > 0 }
            return uniqueItems.map {
                Faq(
                    id = it.id,
                    title = it.title,
                    answer = it.answer,
                    updated = try {
                        SimpleDateFormat(DateFormats.getServerFullFormat())
                            .format(Date(it.updated))
                    } catch (_: ParseException) {
                        ""
                    },
                    map = it.map
                )
            }
        } catch (_: Exception) {
            // Cache read failed, load the list through the repository instead
            return repository.loadFaqList(limit, offset, category).filterNotNull()
        }
    }
}
