package app.sync2

import account.CardApiHolder
import account.CardApiService
import app.errors.ApiException
import ru.cyvezo.transport.api.models.card.CardKeysResponseData
import ru.cyvezo.transport.api.models.card.CardOptions
import ru.cyvezo.transport.api.models.card.CardOptionsResponseData
import ru.cyvezo.transport.api.models.card.CardState
import ru.cyvezo.transport.api.models.card.CardStateResponseData
import ru.cyvezo.transport.api.models.card.CardSyncItem
import ru.cyvezo.transport.api.models.card.CardSyncResponseData

/** A card read sector by sector: its uid, type, sector data and keys, checked with the server. */
class CardRepository2(
    val cardApiHolder: CardApiHolder,
    val cardUid: ByteArray,
    val userId: Int
) {
    /** Sector data read from the card, by sector. */
    val sectorCache = HashMap<Int, ByteArray>()
    /** Sector keys from the server, by sector. */
    val keyCache = HashMap<Int, ByteArray>()

    private val api: CardApiService get() = cardApiHolder as CardApiService

    /** The server's options for one sector of the card. */
    suspend fun loadOptions(uid: ByteArray?, data: ByteArray?, userId: Int, sector: Int): CardOptions? {
        val response = api.loadCardSettings(uid, data, userId, sector)
        if (response.status != 0 && response.status != 7) throw ApiException(response.status)
        val options = (response.data as CardOptionsResponseData?)?.options ?: return null
        return CardOptions(0, options.sync, options.activeOperation, options.availableOperations, sector, userId, uid, data)
    }

    /** The server's state (number and description) for one sector of the card. */
    suspend fun loadState(uid: ByteArray?, data: ByteArray?, userId: Int, sector: Int): CardState {
        val response = api.updateCardState(uid, data, userId, sector)
        if (response.status != 0) throw ApiException(response.status)
        val state = (response.data as CardStateResponseData?)?.state ?: throw ApiException(-1)
        return CardState(sector, state.number, state.description)
    }

    /** Loads the key of a sector and keeps it in the key cache. */
    suspend fun getSectorKey(userId: Int, uid: ByteArray?, index: Int): ByteArray {
        val response = api.loadCardKeys(userId, uid, index)
        if (response.status != 0) throw ApiException(response.status)
        val key = (response.data as CardKeysResponseData?)?.cardKey?.key ?: throw ApiException(-1)
        keyCache[index] = key
        return key
    }

    /** Asks the server for the update of a sector; the image, if any, becomes the sector data. */
    suspend fun syncItem(uid: ByteArray?, key: ByteArray?, type: Int?, sector: Int?): CardSyncItem {
        val response = api.syncCardData(uid, key, type, sector)
        if (response.status != 0) throw ApiException(response.status)
        val update = (response.data as CardSyncResponseData?)?.update ?: throw ApiException(-1)
        val image = update.image
        if (image != null && sector != null) sectorCache[sector] = image
        return CardSyncItem(update.type, update.number, update.id, image != null)
    }

    /** Syncs one sector with its key, loading the key first when it is not cached. */
    suspend fun updateSector(sector: Int): CardSyncItem {
        val key = keyCache[sector] ?: getSectorKey(userId, cardUid, sector)
        return syncItem(cardUid, key, userId, sector)
    }

    companion object {
        @JvmStatic
        suspend fun loadState(repository: CardRepository2, uid: ByteArray?, data: ByteArray?, userId: Int, sector: Int): CardState =
            repository.loadState(uid, data, userId, sector)

        @JvmStatic
        suspend fun loadOptions(repository: CardRepository2, uid: ByteArray?, data: ByteArray?, userId: Int, sector: Int): CardOptions? =
            repository.loadOptions(uid, data, userId, sector)
    }
}
