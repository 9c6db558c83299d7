package app.sync2

import account.CardApiHolder
import account.CardApiService
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import app.errors.ApiException
import ru.cyvezo.transport.api.models.card.CardIssueResponseData
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.FeatureFlags
import app.ui.Base64Codec
import ru.cyvezo.transport.api.models.card.CardKeysResponseData
import ru.cyvezo.transport.api.models.card.CardListItem
import ru.cyvezo.transport.api.models.card.CardListResponseData
import ru.cyvezo.transport.api.models.card.CardOptions
import ru.cyvezo.transport.api.models.card.CardOptionsResponseData
import ru.cyvezo.transport.api.models.card.CardSectorItem
import ru.cyvezo.transport.api.models.card.CardState
import ru.cyvezo.transport.api.models.card.CardStateResponseData
import ru.cyvezo.transport.api.models.card.CardStatusResponseData
import ru.cyvezo.transport.api.models.card.CardSyncItem
import ru.cyvezo.transport.api.models.card.CardSyncResponseData
import ru.cyvezo.transport.virtualcard.CardColor
import ru.cyvezo.transport.virtualcard.VirtualCard
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.spec.SecretKeySpec

/** Server side of the virtual cards: list, status, issue, restore and image sync. */
class CardManager(
    val cardApiHolder: CardApiHolder,
    val cardStorage: VirtualCipurseCardWorker
) : ApiClient {
    override val cardWorker: VirtualCipurseCardWorker get() = cardStorage
    val cardDao: VirtualCipurseCardWorker get() = cardStorage

    private val api: CardApiService get() = cardApiHolder as CardApiService

    /** The vid of the user's virtual card [cardId]: the id itself when it is a vid, else the vid of the card with that number. */
    private fun userCardVid(cardId: String): String =
        if (cardWorker.getUserCardsList().contains(cardId)) cardId else cardWorker.findUserCardVidByNumber(cardId).ifEmpty { cardId }

    /**
     * The server's options of every configured sector of the virtual card [cardId] (its vid, or
     * its number), keyed by sector, from the card's stored file and records.
     */
    suspend fun getCardOptions(cardId: String): HashMap<Int, ru.cyvezo.transport.api.models.card.CardOptions> {
        val vid = userCardVid(cardId)
        val card = cardWorker.getCard(vid)
        val header = readFile3F00(card)
        val records = readRecordsBytes(card)
        val key = decryptCardKey(vid, header)
        return HashMap(CardSectorMapCoroutine(this, key, header, records).run())
    }

    /**
     * Checks every configured sector of the virtual card [cardId] (its vid, or its number) the way
     * CardSyncCheckJob checks a physical card: a sector whose options ask for a sync gets its
     * update written to the card (when card sync is on), then the options are read again; each
     * sector with a state gets a result. Sync error codes 9, 10, 500, 503, 1 and 8 are kept per
     * sector, any other failure ends the check; no state at all is ApiException(-21).
     */
    suspend fun checkSectors(cardId: String): HashMap<Int, ru.cyvezo.transport.api.models.card.CardCheckResult> {
        val vid = userCardVid(cardId)
        val card = cardWorker.getCard(vid)
        val header = readFile3F00(card)
        val records = readRecordsBytes(card)
        val key = decryptCardKey(vid, header)
        val checkOptions = HashMap<Int, CardOptions>()
        val syncItems = HashMap<Int, CardSyncItem>()
        val activeOperationIds = HashMap<Int, Int>()
        val errorCodes = HashMap<Int, Int>()
        @Suppress("UNCHECKED_CAST")
        for (item in FeatureFlags.getCardSectors() as List<CardSectorItem>) {
            val sector = item.sector
            val options = readSectorOptions(sector, this, key, header, records) ?: continue
            if (options.sync == 1) {
                val activeOpId = options.activeOperation?.id ?: 0
                activeOperationIds[sector] = activeOpId
                if (FeatureFlags.isCardSyncEnabled()) {
                    try {
                        val syncResponse = syncCardImage(vid, sector, key, header, records)
                        // -1 marks a synced sector whose response carries no image.
                        if (!syncResponse.imagePresence) activeOperationIds[sector] = -1
                        syncItems[sector] = syncResponse
                    } catch (e: Exception) {
                        if (e is ApiException && e.code in listOf(9, 10, 500, 503, 1, 8)) {
                            errorCodes[sector] = e.code
                        } else {
                            throw e
                        }
                    }
                    readSectorOptions(sector, this, key, header, records)?.let { checkOptions[sector] = it }
                } else {
                    checkOptions[sector] = options
                }
            } else {
                checkOptions[sector] = options
            }
        }
        val results = HashMap<Int, ru.cyvezo.transport.api.models.card.CardCheckResult>()
        for ((sector, state) in loadSectorStates(this, key, header, records)) {
            // Kept by card number and sector for the widgets (AppHelper.updateWidgets after the card's info).
            cardStorage.saveCardStateDescription(cardStorage.getCardNumber(vid), sector, state.description)
            results[sector] = ru.cyvezo.transport.api.models.card.CardCheckResult(
                state, checkOptions[sector], syncItems[sector], activeOperationIds[sector], errorCodes[sector]
            )
        }
        if (results.isEmpty()) throw ApiException(-21)
        return results
    }

    /**
     * Loads the profiles [ids] (of the user's virtual cards) from the server and stores them with
     * the cards; a profile the server does not return is left out.
     */
    suspend fun updateUserCards(ids: List<Int>) {
        val profiles = ArrayList<ru.cyvezo.transport.virtualcard.CardProfile>()
        for (id in ids) {
            val response = api.loadCardProfile(id)
            if (response.status != 0) throw ApiException(response.status)
            (response.data as ru.cyvezo.transport.virtualcard.CardProfile?)?.let { profiles.add(it) }
        }
        if (profiles.isNotEmpty()) cardStorage.updateCardProfilesInfo(profiles)
    }

    /** Loads the region's issue profiles (card/profile/list) and stores them with the cards' profiles. */
    suspend fun loadProfileList() {
        val response = api.loadCardProfileList()
        if (response.status != 0) throw ApiException(response.status)
        @Suppress("UNCHECKED_CAST")
        (response.data as List<ru.cyvezo.transport.virtualcard.CardProfile>?)?.let { cardStorage.updateCardProfilesInfo(it) }
    }

    override suspend fun prepareAndPurchaseCard(
        cardId: String,
        amount: Int,
        type: Int,
        series: Int,
        paymentType: Int,
        sector: Int,
        remember: Int,
        paymethodId: String?,
    ): ru.cyvezo.transport.api.models.card.CardCreatedOperation {
        val vid = userCardVid(cardId)
        val card = cardWorker.getCard(vid)
        // Same argument order as CardRepository.purchaseOperation (a read card's sector), with the
        // virtual card's file and records as the card's keys and state (mode 2).
        val response = api.purchaseCard(readFile3F00(card), readRecordsBytes(card), sector, type, series, paymentType, amount, remember, paymethodId)
        if (response.status != 0) throw ApiException(response.status)
        return (response.data as ru.cyvezo.transport.api.models.card.CardPurchaseResponseData?)?.createdOperation ?: throw ApiException(-1)
    }

    /** The account's cards; status 7 is an empty list. */
    suspend fun fetchCards(): List<CardListItem> {
        val response = api.loadCardList()
        if (response.status == 7) return emptyList()
        if (response.status != 0) throw ApiException(response.status)
        return (response.data as CardListResponseData?)?.cards ?: emptyList()
    }

    /**
     * Asks the server for the card's status, stores it with the card and returns it. The card's
     * files come with the status of an issued card; with them a card not on the phone yet (just
     * activated or restored here) becomes one of the user's cards.
     */
    suspend fun updateCardStatus(vid: String?): Int {
        val response = api.syncCardStatus(vid, vid?.let { cardStorage.getDataForStatus(it) })
        if (response.status != 0) throw ApiException(response.status)
        val data = response.data as CardStatusResponseData? ?: throw ApiException(-1)
        if (vid != null) {
            cardStorage.updateCardLastStatus(vid, data.status)
            cardStorage.updateCardLastStatusTime(vid)
            val stored = data.data?.let { cardStorage.updateCardData(vid, it) } == true
            if (stored && !cardStorage.getUserCardsList().contains(vid)) cardStorage.issueCard(vid, cardStorage.getCardNumber(vid))
            if (stored) storeProcessingKey(vid)
        }
        return data.status
    }

    /** Issues a new virtual card of a profile, paid with the given type and amount. */
    @JvmName("issueNewCard")
    internal suspend fun issueNewCard(profile: Int, paymentType: Int, amount: Int): CardIssueResponseData =
        issue(null, paymentType, amount, profile)

    /** Restores (re-issues) the virtual card with this number. */
    @JvmName("restoreCard")
    internal suspend fun restoreCard(number: String?, profile: Int?): CardIssueResponseData =
        issue(number, null, null, profile)

    /** Files the global cards into the user set by their status, or drops them (see [CardSyncJob]). */
    suspend fun syncGlobalCards() = CardSyncJob(this).run()

    /**
     * Extends (re-issues) the virtual card with this number in a profile and returns the payment
     * page of the issue; the colour stays a choice of the phone.
     */
    internal suspend fun getIssueUrl(colorId: Int, profile: Int, number: String?): String? =
        restoreCard(number, profile).url

    /** Issues a virtual card for a known card number. */
    @JvmName("issueCardForNumber")
    internal suspend fun issueCardForNumber(number: String?): CardIssueResponseData =
        issue(number, null, null, null)

    private suspend fun issue(number: String?, paymentType: Int?, amount: Int?, profile: Int?): CardIssueResponseData {
        val response = api.issueVirtualCard(number, paymentType, amount, null, profile)
        if (response.status != 0) throw ApiException(response.status)
        return response.data as CardIssueResponseData? ?: throw ApiException(-1)
    }

    /** The key of a virtual card, loaded from the server for the card's 3F00 header. */
    suspend fun decryptCardKey(vid: String, header: ByteArray): ByteArray? {
        val response = api.loadCardKeys(cardStorage.getCard(vid).type, header, null)
        if (response.status != 0) throw ApiException(response.status)
        return (response.data as CardKeysResponseData?)?.cardKey?.key
    }

    /**
     * Puts the card's key (card/keys for its 3F00) into the Android keystore under the alias that the card
     * emulation's crypto worker reads (VirtualCipurseCryptoWorkerImpl); a phone without a keystore keeps none.
     */
    suspend fun storeProcessingKey(vid: String) {
        val keyStore = try {
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        } catch (e: GeneralSecurityException) {
            return
        }
        val key = decryptCardKey(vid, readFile3F00(cardStorage.getCard(vid))) ?: return
        keyStore.setEntry(
            ByteUtils.toHex(Base64Codec.encode(ByteCodec.toBytes(vid))) + "-PROCESSING",
            KeyStore.SecretKeyEntry(SecretKeySpec(key, "AES")),
            KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).setRandomizedEncryptionRequired(false).build(),
        )
    }

    suspend fun syncCardImage(vid: String?, sector: Int, key: ByteArray?, header: ByteArray?, records: Any?): CardSyncItem =
        syncCardImage(this, vid, sector, key, header, records)

    companion object {
        /** The 3F00 (header) file of a virtual card. */
        @JvmStatic
        fun readFile3F00(card: VirtualCard): ByteArray = card.file3F00.data

        /** The records of the card's 5F01 file, joined. */
        @JvmStatic
        fun readRecordsBytes(card: VirtualCard): ByteArray =
            card.file5F01?.records?.fold(ByteArray(0)) { all, record -> all + record } ?: ByteArray(0)

        /** The server's options for one sector of a virtual card. */
        @JvmStatic
        suspend fun readSectorOptions(sector: Int, manager: CardManager, key: ByteArray?, header: ByteArray?, records: ByteArray?): CardOptions? {
            val response = manager.api.loadCardOptions(header, records, sector)
            if (response.status != 0 && response.status != 7) throw ApiException(response.status)
            val options = (response.data as CardOptionsResponseData?)?.options ?: return null
            return CardOptions(2, options.sync, options.activeOperation, options.availableOperations, sector, null, header, records)
        }

        /** The server's states of every configured sector of a virtual card. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun loadSectorStates(manager: CardManager, key: ByteArray?, header: ByteArray?, records: ByteArray?): Map<Int, CardState> {
            val states = HashMap<Int, CardState>()
            for (item in FeatureFlags.getCardSectors() as List<CardSectorItem>) {
                val response = manager.api.loadCardState(header, records, item.sector)
                if (response.status != 0) throw ApiException(response.status)
                val state = (response.data as CardStateResponseData?)?.state ?: continue
                states[item.sector] = CardState(item.sector, state.number, state.description)
            }
            return states
        }

        /** Loads a card colour and stores it with the virtual cards. */
        @JvmStatic
        suspend fun fetchCardColor(manager: CardManager, cardId: Int): CardColor {
            val response = manager.api.loadCardColor(cardId)
            if (response.status != 0) throw ApiException(response.status)
            val color = response.data as CardColor? ?: throw ApiException(-1)
            manager.cardStorage.updateCardColorsInfo(listOf(color))
            return color
        }

        /** Loads the card's update for a sector from the server and writes its image to the card. */
        @JvmStatic
        suspend fun syncCardImage(
            manager: CardManager,
            vid: String?,
            sector: Int,
            key: ByteArray?,
            uid: ByteArray?,
            records: Any?
        ): CardSyncItem {
            val response = manager.api.syncCardData(uid, key, sector, null)
            if (response.status != 0) throw ApiException(response.status)
            val update = (response.data as CardSyncResponseData?)?.update ?: throw ApiException(-1)
            val image = update.image
            val written = vid != null && image != null && manager.cardStorage.updateCardImage(vid, image)
            return CardSyncItem(update.type, update.number, update.id, written)
        }
    }
}
