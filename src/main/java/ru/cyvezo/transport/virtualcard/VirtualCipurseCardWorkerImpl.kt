package ru.cyvezo.transport.virtualcard

import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.DateFormats
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.ui.Base64Codec
import com.google.gson.Gson
import ru.cyvezo.transport.api.models.card.CardListItem
import ru.cyvezo.transport.api.models.card.CardProfileColor
import ru.cyvezo.transport.api.models.card.CardStateDescription
import ru.cyvezo.transport.cache.cardprofile.CardProfileDao
import ru.cyvezo.transport.cache.cardprofile.CardProfileItemDB
import ru.cyvezo.transport.utils.SettingsKeys
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The phone's virtual CIPURSE cards, kept in the settings group of the current region
 * (SettingsKeys.getRegionalVCardGroupName). Per-card entries are keyed by a prefix, "-" and the hex
 * digest of the vid (as the card adapters read the status), card lists are "|"-joined vids:
 * "virtual-card-set" (cards known to the account), "virtual-card-user-set" (the user's cards, in
 * their order), "virtual-card-restore-set" (cards to restore) and "virtual-card-updated" (cards
 * written by a reader since the last status). A card's files are stored as hex parts
 * (3F00|5F01 records,|5F02|5F03), its open data (number, visual info, expiry, profile) as JSON.
 * Card profiles come from the Room cache (cardProfileDao, set by the members injector), card
 * colours from the settings ("card-color-" + id).
 */
class VirtualCipurseCardWorkerImpl : VirtualCipurseCardWorker {

    lateinit var cardProfileDao: CardProfileDao

    private val gson = Gson()

    /** What is stored of a card besides its files. */
    private data class OpenData(
        val number: String? = null,
        val name: String? = null,
        val color: Int = 0,
        val expDate: String? = null,
        val type: Int = 0,
        val profile: Int? = null,
        val token: String? = null,
    )

    private fun group(): String = SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region)

    private fun key(prefix: String, vid: String): String =
        prefix + "-" + ByteUtils.toHex(Base64Codec.encode(ByteCodec.toBytes(vid)))

    private fun getList(name: String): MutableList<String> {
        val value = Base64Codec.getString(group(), name, null)
        return if (value.isNullOrEmpty()) ArrayList() else value.split("|").filter { it.isNotEmpty() }.toMutableList()
    }

    private fun putList(name: String, list: List<String>) {
        Base64Codec.putString(group(), name, list.distinct().joinToString("|"))
    }

    private fun addToList(name: String, vid: String) {
        val list = getList(name)
        if (!list.contains(vid)) {
            list.add(vid)
            putList(name, list)
        }
    }

    private fun removeFromList(name: String, vid: String) {
        val list = getList(name)
        if (list.remove(vid)) putList(name, list)
    }

    private fun openData(vid: String): OpenData {
        val json = Base64Codec.getString(group(), key(SettingsKeys.VCARD_OPENDATA_PREFIX, vid), null)
        return if (json.isNullOrEmpty()) OpenData() else try {
            gson.fromJson(json, OpenData::class.java) ?: OpenData()
        } catch (e: Exception) {
            OpenData()
        }
    }

    private fun saveOpenData(vid: String, data: OpenData) {
        Base64Codec.putString(group(), key(SettingsKeys.VCARD_OPENDATA_PREFIX, vid), gson.toJson(data))
    }

    private fun filesData(vid: String): String? =
        Base64Codec.getString(group(), key(SettingsKeys.VCARD_DATA_PREFIX, vid), null)?.takeIf { it.isNotEmpty() }

    private fun hex(data: ByteArray?): String = if (data == null) "" else ByteUtils.toHex(data)

    private fun bytes(hex: String): ByteArray = if (hex.isEmpty()) ByteArray(0) else ByteCodec.hexToBytes(hex)

    /** The files of a card as stored: 3F00, the 5F01 records ("," between them), 5F02 and 5F03, in hex, "|" between. */
    private fun encodeFiles(card: VirtualCard): String = listOf(
        hex(card.file3F00.data),
        card.file5F01?.records?.joinToString(",") { hex(it) } ?: "",
        hex(card.file5F02?.data),
        hex(card.file5F03?.data),
    ).joinToString("|")

    private fun decodeFiles(vid: String, data: String, open: OpenData): VirtualCard {
        val parts = data.split("|")
        val records = parts.getOrNull(1)?.takeIf { it.isNotEmpty() }?.split(",")?.map { bytes(it) }
        return VirtualCard(
            vid = vid,
            number = open.number,
            visualInfo = VirtualCardVisualInfo(open.name ?: "", open.color),
            expDate = open.expDate ?: "",
            file3F00 = BinaryFile(bytes(parts.getOrNull(0) ?: "")),
            file5F01 = records?.let { LinearRecordFile(it) },
            file5F02 = parts.getOrNull(2)?.takeIf { it.isNotEmpty() }?.let { BinaryFile(bytes(it)) },
            file5F03 = parts.getOrNull(3)?.takeIf { it.isNotEmpty() }?.let { ValueRecordFile(bytes(it)) },
            token = open.token,
            type = open.type,
        )
    }

    private fun allVids(): List<String> =
        (getList(SettingsKeys.VCARD_USER_IDS) + getList(SettingsKeys.VCARD_IDS)).distinct()

    // ---- cards ----

    /** Throws when the card has no data on the phone. */
    override fun getCard(vid: String): VirtualCard {
        val data = filesData(vid) ?: throw IllegalStateException("no data of virtual card $vid")
        return decodeFiles(vid, data, openData(vid))
    }

    /** Stores the card's files (a reader wrote them); the open data stays as it is. */
    override fun updateCard(card: VirtualCard) {
        Base64Codec.putString(group(), key(SettingsKeys.VCARD_DATA_PREFIX, card.vid), encodeFiles(card))
    }

    override fun cardDataPresent(vid: String): Boolean = filesData(vid) != null

    override fun cardFullDataPresent(vid: String): Boolean = try {
        cardFullDataPresent(getCard(vid))
    } catch (e: Exception) {
        false
    }

    /** The card has its number and all four files, so a reader can work with it. */
    override fun cardFullDataPresent(card: VirtualCard): Boolean =
        card.file3F00.data.isNotEmpty() && card.file5F01 != null && card.file5F02 != null &&
            card.file5F03 != null && !getCardNumber(card.vid).isEmpty()

    override fun findCardByNumber(cardNumber: String): VirtualCardVisualInfo =
        getCardVisualInfo(findCardVidByNumber(cardNumber).ifEmpty { throw IllegalArgumentException("no card $cardNumber") })

    /** The vid of the phone's card with this number, or "". */
    override fun findCardVidByNumber(cardNumber: String): String =
        allVids().firstOrNull { openData(it).number == cardNumber } ?: ""

    override fun findUserCardVidByNumber(cardNumber: String): String =
        getList(SettingsKeys.VCARD_USER_IDS).firstOrNull { openData(it).number == cardNumber } ?: ""

    override fun getCardVisualInfo(vid: String): VirtualCardVisualInfo {
        val data = openData(vid)
        return VirtualCardVisualInfo(data.name ?: "", data.color)
    }

    override fun updateCardVisualInfo(vid: String, cardVisualInfo: VirtualCardVisualInfo) {
        saveOpenData(vid, openData(vid).copy(name = cardVisualInfo.name, color = cardVisualInfo.color))
    }

    override fun updateCardLastStatus(vid: String, lastStatus: Int) {
        Base64Codec.putInt(lastStatus, group(), key(SettingsKeys.VCARD_STATUS_PREFIX, vid))
    }

    /** -1 when no status was stored. */
    override fun getCardLastStatus(vid: String): Int =
        Base64Codec.getInt(-1, group(), key(SettingsKeys.VCARD_STATUS_PREFIX, vid))

    override fun updateCardLastStatusTime(vid: String) {
        Base64Codec.putLong(group(), key(SettingsKeys.VCARD_STATUS_TIME_PREFIX, vid), System.currentTimeMillis())
        removeFromUpdatedCardList(vid)
    }

    override fun getCardLastStatusTime(vid: String): Long =
        Base64Codec.getLong(group(), key(SettingsKeys.VCARD_STATUS_TIME_PREFIX, vid))

    /** The card's profile id, 0 when unknown. */
    override fun getCardProfileInfo(vid: String): Int = getCardProfileId(vid) ?: 0

    override fun getCardProfileId(vid: String): Int? = openData(vid).profile

    override fun getCardStateDescription(vid: String, stateCode: Int): CardStateDescription {
        val text = Base64Codec.getString(group(), key(SettingsKeys.VCARD_STATE_PREFIX, vid) + "-" + stateCode, "") ?: ""
        return CardStateDescription(stateCode.toString(), text)
    }

    override fun saveCardStateDescription(vid: String, stateCode: Int, description: String) {
        Base64Codec.putString(group(), key(SettingsKeys.VCARD_STATE_PREFIX, vid) + "-" + stateCode, description)
    }

    /** A new image of the card's files from the server ([data]: the stored text form in UTF-8). */
    override fun updateCardImage(vid: String, data: ByteArray): Boolean =
        updateCardData(vid, String(data, Charsets.UTF_8))

    /** The card's files as the server sent them with its status; kept only when they can be read. */
    override fun updateCardData(vid: String, data: String): Boolean = try {
        decodeFiles(vid, data, openData(vid))
        Base64Codec.putString(group(), key(SettingsKeys.VCARD_DATA_PREFIX, vid), data)
        Base64Codec.putString(group(), key(SettingsKeys.VCARD_FINGERPRINT_PREFIX, vid), fingerprint(data))
        selectedCardValid = false
        true
    } catch (e: Exception) {
        false
    }

    private fun fingerprint(data: String): String =
        ByteUtils.toHex(MessageDigest.getInstance("SHA-256").digest(data.toByteArray(Charsets.UTF_8)))

    override fun getPCardDataUpdated(vid: String): String = PCardInfoHelper.INSTANCE.getPCardInfoUpdated(vid) ?: ""

    /** The card's files as the server gets them with a status request: the stored text form, "" without data. */
    override fun getDataForStatus(vid: String): String = filesData(vid) ?: ""

    override fun updateCardNumber(vid: String, number: String) {
        saveOpenData(vid, openData(vid).copy(number = number))
    }

    /** Drops every entry of the card. */
    override fun removeCard(vid: String) {
        val group = group()
        for (prefix in listOf(
            SettingsKeys.VCARD_DATA_PREFIX, SettingsKeys.VCARD_OPENDATA_PREFIX, SettingsKeys.VCARD_STATUS_PREFIX,
            SettingsKeys.VCARD_STATUS_TIME_PREFIX, SettingsKeys.VCARD_FINGERPRINT_PREFIX,
            SettingsKeys.VCARD_INIT_ERROR_PREFIX, SettingsKeys.VCARD_DEC_ERROR_PREFIX,
        )) {
            Base64Codec.remove(group, key(prefix, vid))
        }
        removeFromList(SettingsKeys.VCARD_IDS, vid)
        removeFromList(SettingsKeys.VCARD_USER_IDS, vid)
        removeFromList(SettingsKeys.VCARD_UPDATED_LIST, vid)
        removeCardPData(vid)
        selectedCardValid = false
        if (Base64Codec.getString(group, SettingsKeys.VCARD_SELECTED, "") == vid) {
            Base64Codec.putString(group, SettingsKeys.VCARD_SELECTED, getList(SettingsKeys.VCARD_USER_IDS).firstOrNull() ?: "")
        }
    }

    /** Stores the card's personal data and photo; returns the profile fields its data lacks. */
    override fun updateCardPData(vid: String, photo: String, data: String): List<String> {
        PCardInfoHelper.INSTANCE.savePCardInfo(vid, PCardInfo(data, now()))
        Base64Codec.putString(group(), key(SettingsKeys.PCARD_PHOTO, vid), photo)
        val fields = try {
            gson.fromJson(data, PCardInfoData::class.java)?.fields?.mapNotNull { it.name } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        return PCardInfoHelper.INSTANCE.checkMissingFields(fields)
    }

    override fun updateCardPDataAvailable(vid: String): Boolean =
        !PCardInfoHelper.INSTANCE.getPCardInfoData(vid).isNullOrEmpty()

    /** A card issued to this phone: it gets its number (and the reserve's expiry) and becomes the user's selected card. */
    override fun issueCard(vid: String, number: String, reserveExpireDate: Int?) {
        initCard(vid, number)
        if (reserveExpireDate != null && reserveExpireDate > 0) {
            val expDate = SimpleDateFormat(DateFormats.getServerFullFormat())
                .format(Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(reserveExpireDate.toLong())))
            saveOpenData(vid, openData(vid).copy(expDate = expDate))
        }
        moveCardToUserSet(vid)
        selectCard(vid)
    }

    override fun getCardNumber(vid: String): String = openData(vid).number ?: ""

    override fun getCardExpdate(vid: String): String = openData(vid).expDate ?: ""

    override fun getUserCardsList(): MutableList<String> = getList(SettingsKeys.VCARD_USER_IDS)

    override fun getGlobalCardsList(): MutableList<String> = getList(SettingsKeys.VCARD_IDS)

    override fun getRestoreCardVidByNumber(number: String): String =
        getList(SettingsKeys.VCARD_RESTORE_CARDS).firstOrNull { getRestoreCardInfo(it) == number } ?: ""

    /** The number (mask) a card to restore was saved with, "" if none. */
    override fun getRestoreCardInfo(vid: String): String =
        Base64Codec.getString(group(), key(SettingsKeys.VCARD_RESTORE_CARDS, vid), "") ?: ""

    override fun saveRestoreCardInfo(vid: String, info: String) {
        Base64Codec.putString(group(), key(SettingsKeys.VCARD_RESTORE_CARDS, vid), info)
        addToList(SettingsKeys.VCARD_RESTORE_CARDS, vid)
    }

    override fun removeRestoreCardInfo(vid: String) {
        Base64Codec.remove(group(), key(SettingsKeys.VCARD_RESTORE_CARDS, vid))
        removeFromList(SettingsKeys.VCARD_RESTORE_CARDS, vid)
    }

    /** Puts a card known to the account on the phone (global set); false when it was there already. */
    override fun initCard(vid: String, number: String): Boolean {
        val known = cardDataPresent(vid) || allVids().contains(vid)
        if (number.isNotEmpty()) updateCardNumber(vid, number)
        if (!cardDataPresent(vid)) {
            Base64Codec.putString(group(), key(SettingsKeys.VCARD_DATA_PREFIX, vid), "|||")
        }
        if (!getList(SettingsKeys.VCARD_USER_IDS).contains(vid)) addToList(SettingsKeys.VCARD_IDS, vid)
        return !known
    }

    override fun selectCard(vid: String) {
        Base64Codec.putString(group(), SettingsKeys.VCARD_SELECTED, vid)
        selectedCardValid = false
    }

    /** The card a reader gets: the stored selection, or the user's first card. */
    override fun getSelectedCard(): VirtualCard {
        val selected = Base64Codec.getString(group(), SettingsKeys.VCARD_SELECTED, "") ?: ""
        val vid = selected.ifEmpty { getList(SettingsKeys.VCARD_USER_IDS).firstOrNull() ?: "" }
        val card = getCard(vid)
        selectedCardValid = true
        return card
    }

    override fun moveCardToUserSet(vid: String) {
        removeFromList(SettingsKeys.VCARD_IDS, vid)
        addToList(SettingsKeys.VCARD_USER_IDS, vid)
        removeRestoreCardInfo(vid)
    }

    /** Drops from the user's set the cards whose data is gone. */
    override fun refreshUserCardList() {
        val list = getList(SettingsKeys.VCARD_USER_IDS)
        if (list.removeAll { !cardDataPresent(it) }) putList(SettingsKeys.VCARD_USER_IDS, list)
    }

    override fun cardsPreload() {
        refreshUserCardList()
    }

    override fun getUpdatedCardList(): MutableList<String> = getList(SettingsKeys.VCARD_UPDATED_LIST)

    override fun putToUpdatedCardList(vid: String) = addToList(SettingsKeys.VCARD_UPDATED_LIST, vid)

    override fun removeFromUpdatedCardList(vid: String) = removeFromList(SettingsKeys.VCARD_UPDATED_LIST, vid)

    override fun removeCardPData(vid: String) {
        PCardInfoHelper.INSTANCE.removePCardInfo(vid)
        Base64Codec.remove(group(), key(SettingsKeys.PCARD_PHOTO, vid))
    }

    override fun incrementInitError(vid: String): Int = increment(SettingsKeys.VCARD_INIT_ERROR_PREFIX, SettingsKeys.VCARD_INIT_ERROR_TIME_PREFIX, vid)

    override fun incrementDecError(vid: String): Int = increment(SettingsKeys.VCARD_DEC_ERROR_PREFIX, SettingsKeys.VCARD_DEC_ERROR_TIME_PREFIX, vid)

    private fun increment(prefix: String, timePrefix: String, vid: String): Int {
        val count = Base64Codec.getInt(0, group(), key(prefix, vid)) + 1
        Base64Codec.putInt(count, group(), key(prefix, vid))
        Base64Codec.putLong(group(), key(timePrefix, vid), System.currentTimeMillis())
        return count
    }

    override fun getCardFingerprint(vid: String): String =
        Base64Codec.getString(group(), key(SettingsKeys.VCARD_FINGERPRINT_PREFIX, vid), null)
            ?: filesData(vid)?.let { fingerprint(it) } ?: ""

    override fun getCardNumberInfo(number: String): CardListItem? {
        val vid = findCardVidByNumber(number).ifEmpty { return null }
        val data = openData(vid)
        return CardListItem(data.number ?: number, data.expDate, getCardLastStatus(vid), data.profile)
    }

    // ---- profiles and colours ----

    private suspend fun daoProfiles(region: Int): List<CardProfileItemDB> =
        cardProfileDao.getProfiles(UiUtils.loadLanguage(), region) ?: emptyList()

    private suspend fun daoProfile(id: Int): List<CardProfileItemDB> =
        cardProfileDao.getProfile(id, UiUtils.loadLanguage(), Settings.region) ?: emptyList()

    private fun toProfile(item: CardProfileItemDB): CardProfile = CardProfile(
        item.id, item.name, item.period, item.issuePrice, item.extendPrice,
        getCardColorOrNull(item.color)?.let { CardProfileColor(it.id, it.updated) } ?: CardProfileColor(item.color, ""),
    )

    override suspend fun getCardProfile(id: Int): CardProfile? = daoProfile(id).firstOrNull()?.let { toProfile(it) }

    override suspend fun getCardProfiles(): List<CardProfile>? = daoProfiles(Settings.region).map { toProfile(it) }

    /** The profiles present in the cache for the region: the issue profiles (card/profile/list) and those of the user's cards. */
    override suspend fun getPresentCardProfiles(): List<CardProfile>? = getCardProfiles()

    /** Profile ids of the user's cards; with [onlyUpdateRequired], only those not in the cache yet. */
    override suspend fun getCardProfilesIds(onlyUpdateRequired: Boolean): List<Int>? {
        val ids = getUserCardsList().mapNotNull { getCardProfileId(it) }.distinct()
        if (!onlyUpdateRequired) return ids
        val cached = daoProfiles(Settings.region).map { it.id }
        return ids.filter { !cached.contains(it) }
    }

    override suspend fun updateCardProfilesInfo(profiles: List<CardProfile>) {
        val items = profiles.map {
            CardProfileItemDB(
                it.id, it.name ?: "", it.period, it.issuePrice ?: 0, it.extendPrice ?: 0, it.color?.id ?: 0,
                UiUtils.loadLanguage(), Settings.region,
            )
        }
        for (profile in profiles) {
            profile.color?.let { Base64Codec.putInt(it.id, group(), PROFILE_COLOR_PREFIX + profile.id) }
        }
        cardProfileDao.insertProfiles(items)
    }

    override fun updateCardColorsInfo(colors: List<CardColor>) {
        val ids = getList(SettingsKeys.VCARD_PROFILE_COLOR_ID_LIST)
        for (color in colors) {
            Base64Codec.putString(group(), SettingsKeys.VCARD_COLOR_PREFIX + "-" + color.id, gson.toJson(color))
            if (!ids.contains(color.id.toString())) ids.add(color.id.toString())
        }
        putList(SettingsKeys.VCARD_PROFILE_COLOR_ID_LIST, ids)
    }

    private fun getCardColorOrNull(id: Int): CardColor? {
        val json = Base64Codec.getString(group(), SettingsKeys.VCARD_COLOR_PREFIX + "-" + id, null) ?: return null
        return try {
            gson.fromJson(json, CardColor::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** The colour of the card's profile; null when the card has no profile or its colour is not stored. */
    override fun getCardColor(vid: String): CardColor? {
        val profileId = getCardProfileId(vid) ?: return null
        return getCardColorOrNull(Base64Codec.getInt(0, group(), PROFILE_COLOR_PREFIX + profileId))
    }

    override fun getCardColor(id: Int): CardColor = getCardColorOrNull(id) ?: throw IllegalStateException("no colour $id")

    override fun getCardColors(ids: List<Int>): List<CardColor> = ids.mapNotNull { getCardColorOrNull(it) }

    /** Colour ids of the cached profiles; with [onlyUpdateRequired], only those not stored yet. */
    override suspend fun getCardColorsUpdateRequireIds(onlyUpdateRequired: Boolean): List<Int> {
        val ids = daoProfiles(Settings.region).map { it.color }.filter { it != 0 }.distinct()
        return if (onlyUpdateRequired) ids.filter { getCardColorOrNull(it) == null } else ids
    }

    override suspend fun getPresentCardProfilesIds(): List<Int> =
        getUserCardsList().mapNotNull { getCardProfileId(it) }.distinct()

    // ---- personal data ----

    override fun checkMissingFields(validFields: List<String>): List<String> =
        PCardInfoHelper.INSTANCE.checkMissingFields(validFields)

    override fun checkUnusedFields(validFields: List<String>) = PCardInfoHelper.INSTANCE.checkUnusedFields(validFields)

    /**
     * The selected card a reader got last is still the stored one: no other card was selected and
     * no new data of it came from the server since (getSelectedCard reads it again otherwise).
     */
    override fun checkSelectedCardValueValid(): Boolean = selectedCardValid

    private fun pCardData(vid: String): PCardInfoData? {
        val json = PCardInfoHelper.INSTANCE.getPCardInfoData(vid) ?: return null
        return try {
            gson.fromJson(json, PCardInfoData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getPCardInfoDetail(vid: String): PCardInfoDetail? {
        val data = pCardData(vid) ?: return null
        return PCardInfoDetail(data.fields, data.perso?.expdate, data.perso?.extra)
    }

    override suspend fun getPCardPhoto(vid: String): String? =
        Base64Codec.getString(group(), key(SettingsKeys.PCARD_PHOTO, vid), null)

    override fun updateFields(fieldInfo: List<PCardInfoField>) = PCardInfoHelper.INSTANCE.updateFields(fieldInfo)

    override fun getSelectedCardPersoExtra(): String {
        val vid = Base64Codec.getString(group(), SettingsKeys.VCARD_SELECTED, "") ?: ""
        return pCardData(vid)?.perso?.extra ?: ""
    }

    /**
     * The state of an expiry date (server full format): no date ("", "0" or a zero date) has no
     * limit, a past one is expired, one within 30 days is limited.
     */
    override fun cardExpDateValid(vid: String): VirtualCardExpDateStatus {
        val expDate = vid
        if (expDate.isEmpty() || expDate == "0" || expDate == "19700101000000" || expDate == "00000000000000") {
            return VirtualCardExpDateStatus.NO_LIMIT
        }
        val millis = SettingsStore.parseDateToMillis(expDate)
        if (millis < 0) return VirtualCardExpDateStatus.NO_LIMIT
        val now = Calendar.getInstance().timeInMillis
        return when {
            now >= millis -> VirtualCardExpDateStatus.EXPIRED
            millis - now <= TimeUnit.DAYS.toMillis(30) -> VirtualCardExpDateStatus.LIMITED
            else -> VirtualCardExpDateStatus.AVAILABLE
        }
    }

    private fun now(): String = SimpleDateFormat(DateFormats.getServerFullFormat()).format(Date())

    private companion object {
        /** Colour id of a card profile, by profile id. */
        const val PROFILE_COLOR_PREFIX = "card-profile-color-"

        /** Shared by every worker of the process (the HCE services build their own). */
        @Volatile
        var selectedCardValid = false
    }
}
