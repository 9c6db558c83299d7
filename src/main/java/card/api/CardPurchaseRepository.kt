/*
 * One suspend call returning a star-projected ApiResponse. Card id, type, service, service type,
 * capacity and region are required. Number, key, IV, balance, profile and service code may be
 * null.
 */
package card.api

import ru.cyvezo.transport.api.models.ApiResponse

/** Sends a card purchase (POST card/purchase). */
interface CardPurchaseRepository {
    suspend fun purchaseCard(
        cardId: Int,
        cardNumber: String?,
        cardKey: ByteArray?,
        cardIv: ByteArray?,
        cardBalance: Int?,
        cardProfile: Int?,
        cardType: Int,
        cardService: Int,
        serviceType: Int,
        cardCapacity: Int,
        cardRegion: Int,
        serviceCode: String?
    ): ApiResponse<*>
}
