/*
 * Loads one FAQ entry by the item's id through the repository.
 */
package app.sync2

import ru.cyvezo.transport.api.models.faq.FaqListItem

class FaqItemCoroutine(
    private val faqRepository: FaqRepository,
    private val item: FaqListItem
){
    suspend operator fun invoke() = faqRepository.loadFaq(item.id)
}
