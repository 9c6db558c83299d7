/*
 * Syncs the cached FAQs for one category, page and pageSize with the list loaded through
 * faqRepository. An empty list clears the cache. Otherwise it drops stale rows, resets the cache
 * if cached ids repeat, fetches the uncached items in parallel, inserts them, sets each row's
 * weight from its list position and updates FeatureFlags.faqEnabled. A status other than 0 or 7
 * throws ApiException.
 */
package app.sync2

import java.text.ParseException
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ru.cyvezo.transport.cache.faq.FaqItemDB
import app.settings.FeatureFlags
import app.settings.DateFormats
import app.errors.ApiException

class FaqSyncCoroutine (
    private val page: Int,
    private val pageSize: Int,
    private val savedCategory: String, // Используем переданную категорию
    private val faqRepository: FaqRepository,    ) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegating to run lets an instance be passed wherever a suspend (CoroutineScope) -> Unit is
     * expected.
     */
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        // Загрузка списка FAQ
        val faqListResponse = faqRepository.faqHelper.loadFaqList()

        if (faqListResponse.status == 0 || faqListResponse.status == 7) {
            val faqList = faqListResponse.data?.faqList ?: emptyList()

            val faqDao = faqRepository.faqDao
            // This early return also skips the weight and flag steps, so faqEnabled keeps its
            // previous value.
            if (faqList.isNullOrEmpty() == true) {
                // Удаляем все FAQ
                faqDao.removeAllFaqs(savedCategory, page, pageSize)
                return
            }
            // 2. УДАЛЕНИЕ УСТАРЕВШИХ
            faqDao.removeAllNotActualFaqs(faqList, page, pageSize, savedCategory)
            // 3. ПОЛУЧАЕМ СОХРАНЕННЫЕ ID
            var tempFaqIds = faqDao.getAllFaqIds(savedCategory, page, pageSize)

            // Duplicated cached ids: clear the cache and read the ids again
            try {
                // For example, the ids [1, 2, 2] give a distinct size of 2 against 3, so the cache
                // is cleared and the ids are read again.
                if (tempFaqIds.distinct().size != tempFaqIds.size) {
                    faqDao.removeAllFaqs(savedCategory, page, pageSize)
                    tempFaqIds = faqDao.getAllFaqIds(savedCategory, page, pageSize)
                }
            } catch (e: Exception) {
                // keep the ids read so far
            }
            // 4. Load new FAQ
            val newIds = faqList.filter { it.id !in tempFaqIds }
            // Each new item is fetched concurrently in the caller's scope. awaitAll fails if any
            // fetch throws, and null results are dropped afterwards.
            val deferredFaqs = newIds.map { faqItem ->
                scope.async {
                    FaqItemCoroutine(faqRepository, faqItem).invoke()
                }
            }
            val validFaqs = deferredFaqs.awaitAll().filterNotNull()
            // Only FAQs that are not cached yet; a failed lookup skips the FAQ
            val faqsToSave = validFaqs.filter { faq ->
                try {
                    // If the lookup throws, this returns false, so that FAQ is not saved in this
                    // run.
                    faqDao.getFaq(faq.id, savedCategory, page, pageSize).isNullOrEmpty()
                } catch (e: Exception) {
                    false
                }
            }
            // 5. Save new FAQ
            faqDao.insertFaqs(
                faqsToSave.map { faq ->
                    // Too large texts are stored empty
                    val fitsInDb = (faq.title + faq.answer).toByteArray().size < 2_000_000
                    // The weight 99999 is temporary: step 6 overwrites it for every id in faqList.
                    // For example, the item at list index 3 ends with weight 3.
                    FaqItemDB(
                        id = faq.id,
                        title = if (fitsInDb) faq.title else "",
                        answer = if (fitsInDb) faq.answer else "",
                        language = savedCategory,
                        updated = SimpleDateFormat(DateFormats.getServerFullFormat()).run {
                            try {
                                // A date that cannot be parsed is stored as -1.
                                parse(faq.updated).time
                            } catch (e: ParseException) {
                                -1L
                            }
                        },
                        map = faq.map,
                        region = pageSize,
                        weight = 99999
                    )
                }
            )
            // 6. ПОРЯДОК
            faqList.forEachIndexed { index, faqItem ->
                faqDao.updateFaqWeight(faqItem.id, weight = index)
            }
            // хранилище настроек.
            try {
                // The flag is true only if at least one id is cached for this category, page and
                // pageSize after the sync.
                FeatureFlags.faqEnabled = !faqDao.getAllFaqIds(savedCategory, page, pageSize).isEmpty()
            } catch (e: Exception) {
                // the flag keeps its previous value
            }
        } else {
            // The rejected status is passed in the exception so callers can inspect it.
            throw ApiException(faqListResponse.status)
        }
    }
}
