package app.sync2

import ru.cyvezo.transport.api.models.card.CardCreatedOperation
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker

/**
 * The virtual cards' server side as the card screens use it (implemented by [CardManager]): what
 * VirtualCardViewModel.eventLiveData carries after a virtual card is checked, and what
 * SharedCardInfoViewModel.cardDetails holds for a restored (virtual) card.
 */
interface ApiClient {
    /** The phone's virtual card storage. */
    val cardWorker: VirtualCipurseCardWorker

    /** Creates a purchase operation for a sector of the virtual card [cardId] (its vid, or its number). */
    suspend fun prepareAndPurchaseCard(
        cardId: String,
        amount: Int,
        type: Int,
        series: Int,
        paymentType: Int,
        sector: Int,
        remember: Int,
        paymethodId: String?,
    ): CardCreatedOperation
}

/** The implementation of [ApiClient]. */
typealias ApiClientImpl = CardManager
