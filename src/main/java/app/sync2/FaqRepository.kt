/*
 * Reads FAQ entries: a single entry comes from the server through FaqLoader, while pages of
 * entries come from the local FaqDao. Neither method throws; loadFaq returns null on failure, and
 * loadFaqList returns whatever it gathered.
 */
package app.sync2

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import account.FaqLoader
import app.settings.DateFormats
import ru.cyvezo.transport.api.models.faq.Faq
import ru.cyvezo.transport.cache.faq.FaqDao

class FaqRepository(
   val faqHelper: FaqLoader,
   val faqDao: FaqDao
) {
   suspend fun loadFaq(faqId: Int): Faq? {
      // Any loader exception gives null, the same result as a missing question.
      val serverFaq = try {
         faqHelper.loadFaq(faqId)
      } catch (e: Exception) {
         // no data now
         return null
      }
      try {
         // Status 0 and 7 are both accepted, and a missing map value becomes 0.
         if (serverFaq.status == 0
            || serverFaq.status == 7
         ) {
            serverFaq.data?.question?.let { faqItem ->
               return Faq(faqId, faqItem.title, faqItem.answer, faqItem.updated, faqItem.map ?: 0)
            }
         }
      } catch (e: Exception) {
      }
      return null
   }

   /**
    *
    * @return page of faqs for given filter values and page
    */
   suspend fun loadFaqList(after: Int, limit: Int, lang: String): List<Faq?> {
      val result = ArrayList<Faq?>()

      try {
         // IDs for the language come after the given position, limited to limit; a failure here
         // leaves the list empty.
         val ids = faqDao.getAllFaqIds(lang, limit, after)

         val dateFormatter = SimpleDateFormat(DateFormats.getServerFullFormat())
         for (id in ids) {
            // an entry that fails to load is skipped
            try {
               faqDao.getFaq(id.toInt(), lang, limit, after).map {
                  Faq(
                     it.id, it.title, it.answer, try {
                        // updated is read as epoch milliseconds and rendered in the server's full
                        // date format.
                        dateFormatter.format(Date(it.updated.toLong()))
                     } catch (e: ParseException) {
                        ""
                     }, it.map
                  )
               }.let {
                  // Only the first row per ID is kept, and an ID with no rows adds null, so the
                  // page can hold nulls.
                  result.add(it.firstOrNull())
               }
            } catch (e: Exception) {
            }
         }

      } catch (e: Exception) {
      }
      return result
   }
}
