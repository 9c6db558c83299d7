/*
 * Issues a card purchase on the server and returns the created operation, whether it is run as a
 * suspend block with a CoroutineScope or through send directly. Before issuing, it looks up a UID
 * cached for the number and product under the current region. If that UID already has a recorded
 * operation ID, the purchase is refused; otherwise the cached number mapping is dropped and the
 * request goes out. A status of 0 yields the operation from the response data, while any other
 * status, or data of the wrong type, becomes an ApiException.
 */
package app.sync2

import account.CardApiService
import ru.cyvezo.transport.api.models.card.CardPurchaseResponseData
import app.settings.Settings
import app.errors.ApiException
import ru.cyvezo.transport.cache.ImageCache

/**
 * Purchases card at server
 */
class CardPurchaseSender(
   private val number: String,
   private val productId: Int,
   private val cardRepository: domain.CardRepository,
   private val periodStart: Int,
   private val periodEnd: Int,
   private val priceIndex: Int,
   private val quantity: Int,
   private val paymentType: Int,
   private val comment: String?
) : suspend (kotlinx.coroutines.CoroutineScope) -> ru.cyvezo.transport.api.models.card.CardCreatedOperation {
   /** Sent as a block of withContext (PurchaseCardCoroutine). */
   override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = send()

   /**
    * Sends operation to create card
    * @return the created operation (its id and payment page)
    */
   suspend fun send(): ru.cyvezo.transport.api.models.card.CardCreatedOperation {
      // A null or empty UID means nothing is cached for this number, so the request is sent
      // straight away.
      val uid: ByteArray? = ImageCache.getUIDfromNumber(Settings.region, number, productId)

      val result =
         if (uid?.isNotEmpty() == true) {
            val otid = ImageCache.getOperationID(
               Settings.region, uid, productId
            )
            // Any ID above Int.MIN_VALUE counts as an operation already recorded for this UID, so
            // the same card is not issued again.
            if (otid > Int.MIN_VALUE) {
               throw ApiException(1)
            } else {
               // The mapping is removed before issuing, so a later send for this number no longer
               // finds this UID.
               ImageCache.removeNumberUID(
                  Settings.region,
                  number
               )
               (cardRepository.cardApiHolder as CardApiService).issueCard(
                  number,
                  productId,
                  periodStart,
                  periodEnd,
                  priceIndex,
                  quantity,
                  paymentType,
                  comment
               )
            }
         } else {
            (cardRepository.cardApiHolder as CardApiService).issueCard(
               number,
               productId,
               periodStart,
               periodEnd,
               priceIndex,
               quantity,
               paymentType,
               comment
            )
         }

      // Successful purchase?
      if (result.status == 0) {
         try {
            // A failed cast becomes ApiException(-1), which keeps malformed success data apart
            // from server status errors.
            return (result.data as CardPurchaseResponseData).createdOperation
         } catch (e: Exception) {
            throw ApiException(-1)
         }
      } else {
         // Purchase failed, no operation
         throw ApiException(result.status)
      }
   }
}
