/*
 * Runs a card purchase as a suspend function over a coroutine scope and stores the resulting
 * operation in the view model's purchaseDetails. With an ApiClient it calls prepareAndPurchaseCard
 * on the concrete ApiClientImpl. Otherwise it tries the CardCommandApi, and when that is absent or
 * returns null it runs a CardPurchaseSender as the block of withContext on the IO dispatcher. The
 * loading flag is set first; a failure while the scope is still active clears it and passes the
 * exception on with the purchaseError holder.
 */
package app.ui

import app.settings.FeatureFlags
import app.sync2.ApiClient
import app.sync2.ApiClientImpl
import app.sync2.CardCommandApi
import app.sync2.CardPurchaseSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.api.models.card.CardCreatedOperation
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem
import ru.cyvezo.transport.fragment.PurchaseFragmentViewModel

/**
 * Implementing suspend (CoroutineScope) -> Unit lets an instance be invoked directly as a suspend
 * function taking the scope, with every purchase input fixed at construction.
 */
class PurchaseCardCoroutine(private val model: PurchaseFragmentViewModel,
                            private val apiClient: ApiClient?,
                            private val cardId: String?,
                            private val productCode: Int,
                            private val productVariant: Int,
                            private val productCount: Int,
                            private val paymethod: PaymethodItem?,
                            private val serviceCode: Int,
                            private val saveCard: Boolean,
                            private val commandApi: CardCommandApi?,
                            private val fallbackCardId: String?) : suspend (CoroutineScope) -> Unit {

    /** The form PurchaseClickListener launches (the trailing continuation of a coroutine body is not used). */
    constructor(model: PurchaseFragmentViewModel, apiClient: ApiClient?, cardId: String?, productCode: Int, productVariant: Int,
                productCount: Int, paymethod: PaymethodItem?, serviceCode: Int, saveCard: Boolean, commandApi: CardCommandApi?,
                fallbackCardId: String?, completion: kotlin.coroutines.Continuation<*>?) :
        this(model, apiClient, cardId, productCode, productVariant, productCount, paymethod, serviceCode, saveCard, commandApi, fallbackCardId)

    /**
     * Delegates to run so that the caller's scope reaches the isActive check in the error path.
     */
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        // saveCard is encoded as 1 or 0 and sent as the cardNickname argument on every purchase
        // path, so true becomes 1.
        val cardNickname = if (saveCard) 1 else 0
        try {
            model.isLoading.value = true
            val purchaseDetails = model.purchaseDetails
            if (apiClient != null) {
                // A null cardId throws here when a client is present, and the catch below turns
                // that into the error path.
                val checkedCardId = cardId!!
                // Without a paymethod, the type comes from FeatureFlags and the paymethod id is
                // null.
                val paymethodType = paymethod?.type ?: FeatureFlags.getCardPurchaseType()
                val  paymethodId = paymethod?.id
                // Any ApiClient that is not an ApiClientImpl throws ClassCastException, which the
                // catch handles.
                val operation = (apiClient as ApiClientImpl).prepareAndPurchaseCard(checkedCardId, productCode, productVariant, productCount, paymethodType, serviceCode, cardNickname, paymethodId)
                purchaseDetails.value = operation
            } else {
                val paymethodType = paymethod?.type ?: FeatureFlags.getCardPurchaseType()
                val  paymethodId = paymethod?.id
                // The argument order differs from prepareAndPurchaseCard: serviceCode and
                // productVariant come first, and productCode follows paymethodType.
                val operation = commandApi?.sendCommand(serviceCode, productVariant, productCount, paymethodType, productCode, cardNickname, paymethodId)
                if (operation != null) {
                    purchaseDetails.value = operation
                } else {
                    // no command api or no result: fall back to the direct sender on the IO dispatcher
                    val created = withContext(
                        Dispatchers.IO,
                        CardPurchaseSender(fallbackCardId!!, serviceCode, model.cityExport.cardRepository, productVariant, productCount, paymethodType, productCode, cardNickname, paymethodId)
                    ) as CardCreatedOperation?
                    purchaseDetails.value = created
                }
            }
            // Reached only after a result, which may be null from the sender, has been stored;
            // isLoading is left true on this path.
            model.isEnabled.value = true
        } catch (e: Exception) {
            // Cancellation also arrives as an exception, so a cancelled purchase neither clears
            // the loading flag nor reports an error.
            if (scope.isActive) {
                model.isLoading.value = false
                org.spongycastle.jcajce.provider.digest.a_2.r(e, false, model.purchaseError)
            }
        }
    }
}
