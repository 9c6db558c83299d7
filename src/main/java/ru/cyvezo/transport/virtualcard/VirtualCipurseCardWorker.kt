/*
 * Declares the card store contract, with most operations keyed by a string vid. It covers reading
 * and replacing VirtualCard records, their visual info, last status and its time, personal data,
 * restore info and error counters. It also covers card selection, user and global vid lists, and
 * the card profile and color catalogs. Plain and suspend functions are mixed, so the suspend ones,
 * such as the profile and personal-data lookups, must be called from a coroutine.
 */
package ru.cyvezo.transport.virtualcard

import ru.cyvezo.transport.api.models.card.CardListItem
import ru.cyvezo.transport.api.models.card.CardStateDescription

interface VirtualCipurseCardWorker {
    fun getCard(vid: String) : VirtualCard
    fun updateCard(card: VirtualCard)
    fun cardDataPresent(vid: String) : Boolean
    fun cardFullDataPresent(vid: String) : Boolean

    /**
     * Looks up by card number rather than vid; findCardVidByNumber and findUserCardVidByNumber
     * return the vid instead of visual info.
     */
    fun findCardByNumber(cardNumber: String) : VirtualCardVisualInfo
    fun findCardVidByNumber(cardNumber: String) : String
    fun findUserCardVidByNumber(cardNumber: String) : String
    fun getCardVisualInfo(vid: String) : VirtualCardVisualInfo
    fun updateCardVisualInfo(vid: String, cardVisualInfo: VirtualCardVisualInfo)
    fun updateCardLastStatus(vid: String, lastStatus: Int)
    fun getCardLastStatus(vid: String) : Int
    /**
     * Takes no time argument, so the stored time that getCardLastStatusTime returns as a Long is
     * chosen by the implementation.
     */
    fun updateCardLastStatusTime(vid: String)
    fun getCardLastStatusTime(vid: String) : Long
    fun getCardProfileInfo(vid: String) : Int
    fun getCardStateDescription(vid: String, stateCode: Int) : CardStateDescription
    fun saveCardStateDescription(vid: String, stateCode: Int, description: String)
    fun updateCardImage(vid: String, data: ByteArray) : Boolean
    fun updateCardData(vid: String, data: String) : Boolean
    fun getPCardDataUpdated(vid: String) : String
    fun getDataForStatus(vid: String) : String
    fun updateCardNumber(vid: String, number: String)
    fun removeCard(vid: String)
    fun updateCardPData(vid: String, photo: String, data: String) : List<String>
    fun updateCardPDataAvailable(vid: String) : Boolean
    /**
     * reserveExpireDate defaults to null, so callers may issue a card with only vid and number.
     */
    fun issueCard(vid: String, number: String, reserveExpireDate: Int? = null)
    fun getCardNumber(vid: String) : String
    fun getCardProfileId(vid: String): Int?
    fun getCardExpdate(vid: String) : String
    fun getUserCardsList() : MutableList<String>
    fun getGlobalCardsList() : MutableList<String>
    fun getRestoreCardVidByNumber(number: String) : String
    fun getRestoreCardInfo(vid: String) : String
    fun saveRestoreCardInfo(vid: String, info: String)
    fun removeRestoreCardInfo(vid: String)
    fun initCard(vid: String, number: String) : Boolean
    fun selectCard(vid: String)
    fun getSelectedCard() : VirtualCard
    fun moveCardToUserSet(vid: String)
    fun refreshUserCardList()
    fun cardsPreload()
    fun getUpdatedCardList() : MutableList<String>
    fun putToUpdatedCardList(vid: String)
    fun removeFromUpdatedCardList(vid: String)
    fun removeCardPData(vid: String)
    fun incrementInitError(vid: String) : Int
    fun incrementDecError(vid: String) : Int
    /**
     * Overload of cardFullDataPresent that takes an already loaded VirtualCard instead of its vid.
     */
    fun cardFullDataPresent(card: VirtualCard): Boolean
    fun getCardFingerprint(vid: String): String
	/**
	 * The nullable result lets a number have no matching CardListItem.
	 */
	fun getCardNumberInfo(number: String): CardListItem?
	suspend fun getCardProfile(id: Int): CardProfile?
	suspend fun getCardProfiles(): List<CardProfile>?
	suspend fun getPresentCardProfiles(): List<CardProfile>?
	suspend fun getCardProfilesIds(onlyUpdateRequired: Boolean): List<Int>?
	suspend fun updateCardProfilesInfo(profiles: List<CardProfile>)
	fun updateCardColorsInfo(colors: List<CardColor>)
	fun checkMissingFields(validFields: List<String>): List<String>
	fun checkUnusedFields(validFields: List<String>)
	fun checkSelectedCardValueValid(): Boolean
	/**
	 * loadSelectedCardPersoExtra stores this result in a Ref, and if the call throws it keeps the
	 * value already held there.
	 */
	suspend fun getPCardInfoDetail(vid: String): PCardInfoDetail?
	suspend fun getPCardPhoto(vid: String): String?
	fun updateFields(fieldInfo: List<PCardInfoField>)
	fun getSelectedCardPersoExtra(): String
	suspend fun getCardColorsUpdateRequireIds(onlyUpdateRequired: Boolean): List<Int>
	/**
	 * The two overloads differ in nullability: looking up by vid may yield no color, while looking
	 * up by numeric id has a non-null CardColor result.
	 */
	fun getCardColor(vid: String): CardColor?
	fun getCardColor(id: Int): CardColor
	fun getCardColors(ids: List<Int>): List<CardColor>
	suspend fun getPresentCardProfilesIds(): List<Int>
	fun cardExpDateValid(vid: String): VirtualCardExpDateStatus
}
