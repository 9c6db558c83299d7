/*
 * Resolves the options for one card in one sector, answering from ImageCache when it can and
 * otherwise calling the card API. A cached UID with a usable operation ID skips the network
 * entirely. A UID whose operation ID is Int.MIN_VALUE is removed from the cache before the API
 * call, so later lookups go straight to the network. API statuses other than 0 and 7 surface as
 * ApiException.
 */
package app.sync2

import ru.cyvezo.transport.api.models.card.CardActiveOperationItem
import ru.cyvezo.transport.api.models.card.CardOptions
import ru.cyvezo.transport.api.models.card.CardOptionsResponseData
import ru.cyvezo.transport.cache.ImageCache
import app.settings.Settings
import app.errors.ApiException

internal class CardOptionsLoader(
    private val sector: Int,
    private val number: String,
	private val operations: domain.CardRepository
) {
    suspend fun load(): CardOptions? {
        val uid = ImageCache.getUIDfromNumber(Settings.region, number, sector)
        // A null UID and an empty UID are both treated as not cached.
        val response = if (uid == null || uid.isEmpty()) {
            (operations.cardApiHolder as account.CardApiService).loadCardSettingsById(number, sector)
        } else {
            // A cached card answers from the operation cache unless it has no entry there
            val operationID = ImageCache.getOperationID(Settings.region, uid, sector)
            // For example, operationID 5 yields sync 1 with active operation 5, while -1 yields
            // sync 1 with no active operation.
            if (operationID > Int.MIN_VALUE) {
                return CardOptions(
                    0,
                    1,
                    if (operationID >= 0) CardActiveOperationItem(
                        id = operationID,
                        timeout = null
                    ) else null,
                    null,
                    sector,
                    null,
                    null
                )
            } else {
                ImageCache.removeNumberUID(Settings.region, number)
                (operations.cardApiHolder as account.CardApiService).loadCardSettingsById(number, sector)
            }
        }

        // Status 7 passes like 0, so the result then depends only on whether data is present.
        if (response.status != 0 && response.status != 7)
            throw ApiException(response.status)

        val cardData = response.data as CardOptionsResponseData?
        return cardData?.options?.let {
            CardOptions(
                0,
                it.sync,
                it.activeOperation,
                it.availableOperations,
                sector,
                null,
                null
            )
        }
    }
}
