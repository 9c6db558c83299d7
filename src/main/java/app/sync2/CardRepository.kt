package app.sync2

import account.CardApiHolder
import account.CardApiService
import app.errors.ApiException
import app.settings.MifareHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import ru.cyvezo.transport.api.models.card.CardCreatedOperation
import ru.cyvezo.transport.api.models.card.CardKeysResponseData
import ru.cyvezo.transport.api.models.card.CardOptions
import ru.cyvezo.transport.api.models.card.CardOptionsResponseData
import ru.cyvezo.transport.api.models.card.CardPurchaseResponseData
import ru.cyvezo.transport.api.models.card.CardState
import ru.cyvezo.transport.api.models.card.CardStateResponseData
import ru.cyvezo.transport.api.models.card.CardSyncItem
import ru.cyvezo.transport.api.models.card.CardSyncResponseData

/** An NFC card held by its uid and type, with its sector data and keys, checked with the server. */
class CardRepository(
    val cardApiHolder: CardApiHolder,
    val cardUid: ByteArray,
    val cardType: Int
) {
    /** Sector data read from the card, by sector. */
    val cardCache = HashMap<Int, ByteArray>()
    /** Sector keys from the server, by sector. */
    val cardKeys = HashMap<Int, ByteArray>()

    private val api: CardApiService get() = cardApiHolder as CardApiService

    /** The server's options for a sector, from the sector data read. */
    suspend fun loadCardOptions(sector: Int): CardOptions? {
        val response = api.loadCardSettings(cardUid, cardCache[sector], cardType, sector)
        if (response.status != 0 && response.status != 7) throw ApiException(response.status)
        val options = (response.data as CardOptionsResponseData?)?.options ?: return null
        return CardOptions(0, options.sync, options.activeOperation, options.availableOperations, sector, cardType, cardUid, cardCache[sector])
    }

    /** The server's state for a sector. */
    suspend fun loadKey(sector: Int): CardState = loadState(this, cardCache[sector], sector)

    /** States of every sector with a key. */
    suspend fun loadSectorStates(): Map<Int, CardState> = coroutineScope { SectorStateCollector(this@CardRepository).collect(this) }

    /** Loads the key of a sector from the server and keeps it. */
    private suspend fun sectorKey(sector: Int): ByteArray {
        cardKeys[sector]?.let { return it }
        val response = api.loadCardKeys(cardType, cardUid, sector)
        if (response.status != 0) throw ApiException(response.status)
        val key = (response.data as CardKeysResponseData?)?.cardKey?.key ?: throw ApiException(-1)
        cardKeys[sector] = key
        return key
    }

    /** Asks the server for the update of a card with this uid and key. */
    suspend fun syncUpdate(uid: ByteArray?, key: ByteArray?): CardSyncItem = sync(uid, key, null)

    /** Syncs one sector: the update's image becomes the sector data, written to the card. */
    suspend fun syncItem(sector: Int): CardSyncItem = sync(cardUid, sectorKey(sector), sector)

    private suspend fun sync(uid: ByteArray?, key: ByteArray?, sector: Int?): CardSyncItem {
        val response = api.syncCardData(uid, key, cardType, sector)
        if (response.status != 0) throw ApiException(response.status)
        val update = (response.data as CardSyncResponseData?)?.update ?: throw ApiException(-1)
        val image = update.image
        if (image != null && sector != null) {
            // The new image goes onto the Mifare Classic card held to the phone.
            val mifare = MifareHelper.mifare
            if (cardType == TagReadCoroutine.MIFARE_CLASSIC && mifare != null && key != null) {
                withContext(Dispatchers.IO) { TagReadCoroutine.writeSector(mifare, sector, key, image) }
            }
            cardCache[sector] = image
        }
        return CardSyncItem(update.type, update.number, update.id, image != null)
    }

    /** Creates a purchase operation for a sector of this card. */
    suspend fun purchaseOperation(sector: Int, type: Int, service: Int, paymentType: Int, amount: Int, remember: Int, paymethod: String?): CardCreatedOperation {
        val response = api.purchaseCardSecure(cardUid, cardCache[sector], cardType, sector, type, service, paymentType, amount, remember, paymethod)
        if (response.status != 0) throw ApiException(response.status)
        return (response.data as CardPurchaseResponseData?)?.createdOperation ?: throw ApiException(-1)
    }

    companion object {
        @JvmStatic
        suspend fun loadState(repository: CardRepository, data: ByteArray?, sector: Int): CardState {
            val response = repository.api.updateCardState(repository.cardUid, data, repository.cardType, sector)
            if (response.status != 0) throw ApiException(response.status)
            val state = (response.data as CardStateResponseData?)?.state ?: throw ApiException(-1)
            return CardState(sector, state.number, state.description)
        }

        @JvmStatic
        suspend fun loadKey(repository: CardRepository, sector: Int?): CardState = repository.loadKey(sector!!)
    }
}
