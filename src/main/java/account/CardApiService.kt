/*
 * Wraps card-related request objects in suspend calls that each follow one pattern: make sure a
 * session exists, send one request, and, for a registered user who gets status 6 back, log in
 * again and run the whole call once more. A nonzero status from ensureSession(true) or from login
 * is returned at once as a bare ApiResponse.result, so the request is only sent after a status of
 * 0. Most requests come in three shapes: mode 2 with key and state bytes, mode 1 with the same
 * bytes plus one more caller value, and mode 0 with a card number string instead of bytes.
 * issueVirtualCard also builds an identifier string from region settings and may attach a payment
 * item with promo data.
 */
package account

import card.api.CardColorRepository
import card.api.CardDataRequest
import card.api.CardFieldRequest
import card.api.CardIssueRequest
import card.api.CardKeysRequest
import card.api.CardListRequest
import card.api.CardOptionsRequest
import card.api.CardProfileListRequest
import card.api.CardProfileRequest
import card.api.CardPurchaseRepository
import card.api.CardStateRepository
import card.api.CardStatusRepository
import card.api.CardSyncRequest
import javax.inject.Inject
import javax.inject.Singleton
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.BuildConfig
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardIssueCardRequestParam
import ru.cyvezo.transport.api.models.card.CardIssuePaymentItem
import ru.cyvezo.transport.utils.PromoCampaignHelper
import app.settings.ApiUtils
import app.settings.ByteUtils
import app.settings.Settings
import app.ui.Base64Codec
import format.toEvenLengthUpperHex

/**
 * Injected singleton. Of the members shown, only loadCardStateById carries override, so it is the
 * only one implementing a CardApiHolder member. cardDataRequest and cardFieldRequest are plain
 * constructor parameters without val, so they are not kept as fields.
 */
@Singleton
class CardApiService @Inject internal constructor(
    private val sessionHelper: SessionHelper,
    private val cardKeysRequest: CardKeysRequest,
    private val cardStateRequest: CardStateRepository,
    private val cardOptionsRequest: CardOptionsRequest,
    private val cardPurchaseRequest: CardPurchaseRepository,
    private val cardSyncRequest: CardSyncRequest,
    private val cardIssueRequest: CardIssueRequest,
    private val cardStatusRequest: CardStatusRepository,
    private val cardListRequest: CardListRequest,
    cardDataRequest: CardDataRequest,
    cardFieldRequest: CardFieldRequest,
    private val cardColorRequest: CardColorRepository,
    private val cardProfileRequest: CardProfileRequest,
    private val cardProfileListRequest: CardProfileListRequest,
) : CardApiHolder {

    // region Constants
    private val modePrimary = 1
    /**
     * The first argument of the purchase, options and state requests picks the shape. With
     * modeSecondary (2) the slot after the bytes is fixed by this class. With modePrimary (1) the
     * caller supplies it. The literal 0 is used for the card-number shape, where the byte slots
     * are null.
     */
    private val modeSecondary = 2
    // endregion

    // region Public Methods
    suspend fun purchaseCard(
        cardKeys: ByteArray?,
        cardState: ByteArray?,
        version: Int?,
        lang: Int,
        accountTo: Int,
        amount: Int,
        accountFrom: Int,
        profileId: Int,
        paymentPassword: String?,
    ): ApiResponse<*> {
        // Every public call starts here. The true flag is passed unchanged on every path, and a
        // nonzero status skips the request entirely.
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        // Mode 2 purchase with cardBalance fixed at 2. Arguments map by position: version goes to
        // cardProfile, lang to cardType, accountTo to cardService, amount to serviceType,
        // accountFrom to cardCapacity, profileId to cardRegion, and paymentPassword to
        // serviceCode.
        response = cardPurchaseRequest.purchaseCard(
            cardId = modeSecondary,
            cardNumber = null,
            cardKey = cardKeys,
            cardIv = cardState,
            cardBalance = 2,
            cardProfile = version,
            cardType = lang,
            cardService = accountTo,
            serviceType = amount,
            cardCapacity = accountFrom,
            cardRegion = profileId,
            serviceCode = paymentPassword
        )
        // A registered user's session has expired: log in again and retry
        if (Settings.isRegistered() && response.status == 6) {
            // A failed login ends the call with the login status, so the purchase is not sent a
            // second time.
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            // The retry repeats the whole method, including ensureSession. No attempt count is
            // kept, so another status 6 after a successful login leads to yet another login and
            // call.
            response = purchaseCard(
                cardKeys,
                cardState,
                version,
                lang,
                accountTo,
                amount,
                accountFrom,
                profileId,
                paymentPassword
            )
        }

        // This holds either the first request's response or whatever the retry returned.
        // Unregistered users get status 6 back as is.
        return response
    }

    /**
     * Same flow as purchaseCard, but in mode 1, so cardSecurity fills cardBalance instead of the
     * fixed 2.
     */
    suspend fun purchaseCardSecure(
        cardKeys: ByteArray?,
        cardState: ByteArray?,
        cardSecurity: Int?,
        version: Int?,
        lang: Int,
        accountTo: Int,
        amount: Int,
        accountFrom: Int,
        profileId: Int,
        paymentPassword: String?,
    ): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        // Apart from mode and cardBalance, the argument mapping is the same as in purchaseCard.
        response = cardPurchaseRequest.purchaseCard(
            cardId = modePrimary,
            cardNumber = null,
            cardKey = cardKeys,
            cardIv = cardState,
            cardBalance = cardSecurity,
            cardProfile = version,
            cardType = lang,
            cardService = accountTo,
            serviceType = amount,
            cardCapacity = accountFrom,
            cardRegion = profileId,
            serviceCode = paymentPassword
        )
        // Same relogin-and-retry step as in purchaseCard. The recursive call keeps cardSecurity.
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = purchaseCardSecure(
                cardKeys,
                cardState,
                cardSecurity,
                version,
                lang,
                accountTo,
                amount,
                accountFrom,
                profileId,
                paymentPassword
            )
        }

        return response
    }

    /**
     * Purchase by card number. cardId is a String here and is sent as cardNumber, while the
     * request's cardId slot gets the literal mode 0, and keys, IV and balance are null.
     */
    suspend fun issueCard(
        cardId: String?,
        version: Int?,
        lang: Int,
        accountTo: Int,
        amount: Int,
        accountFrom: Int,
        profileId: Int,
        paymentPassword: String?,
    ): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        // The remaining arguments map just as in purchaseCard.
        response = cardPurchaseRequest.purchaseCard(
            cardId = 0,
            cardNumber = cardId,
            cardKey = null,
            cardIv = null,
            cardBalance = null,
            cardProfile = version,
            cardType = lang,
            cardService = accountTo,
            serviceType = amount,
            cardCapacity = accountFrom,
            cardRegion = profileId,
            serviceCode = paymentPassword
        )
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = issueCard(
                cardId,
                version,
                lang,
                accountTo,
                amount,
                accountFrom,
                profileId,
                paymentPassword
            )
        }

        return response
    }

    /**
     * Single-id lookup. It uses the shared session and retry pattern, with the int id passed
     * straight through.
     */
    suspend fun loadCardColor(cardId: Int): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        response = cardColorRequest.fetchColor(cardId)
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = loadCardColor(cardId)
        }

        return response
    }

    /**
     * Unlike most calls, systemId is sent in the first slot rather than a mode constant.
     */
    suspend fun loadCardKeys(systemId: Int, deviceId: ByteArray?, clientText: Int?): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        // deviceId!! throws a NullPointerException for a null deviceId, but only after
        // ensureSession has already run.
        response = cardKeysRequest.loadKeys(systemId, deviceId!!, clientText)
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response =
                loadCardKeys(systemId, deviceId, clientText)
        }

        return response
    }

    /**
     * Mode 2 options request. optionsType is fixed at 2 and version is sent as optionsIndex. This
     * mirrors loadCardState's fixed 2 in the same position.
     */
    suspend fun loadCardOptions(cardKeys: ByteArray?, cardState: ByteArray?, version: Int?): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        response = cardOptionsRequest.loadOptions(
            type = modeSecondary,
            number = null,
            uid = cardKeys,
            optionsData = cardState,
            optionsType = 2,
            optionsIndex = version
        )
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = loadCardOptions(
                cardKeys,
                cardState,
                version
            )
        }

        return response
    }

    suspend fun loadCardSettings(
        cardKeys: ByteArray?,
        cardState: ByteArray?,
        version: Int?,
        lang: Int?,
    ): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        // Mode 1 variant of loadCardOptions. version becomes optionsType and lang becomes
        // optionsIndex. For example, version=3 and lang=1 send optionsType=3 and optionsIndex=1.
        response = cardOptionsRequest.loadOptions(
            type = modePrimary,
            number = null,
            uid = cardKeys,
            optionsData = cardState,
            optionsType = version,
            optionsIndex = lang
        )
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = loadCardSettings(
                cardKeys,
                cardState,
                version,
                lang
            )
        }

        return response
    }

    suspend fun loadCardSettingsById(cardId: String?, version: Int?): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        // Mode 0: the card is identified only by the number string, and version goes to
        // optionsIndex.
        response = cardOptionsRequest.loadOptions(type = 0, number = cardId, uid = null, optionsData = null, optionsType = null, optionsIndex = version)
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = loadCardSettingsById(cardId, version)
        }

        return response
    }

    /**
     * Profile lookup by int id, with the shared session and retry pattern.
     */
    suspend fun loadCardProfile(cardId: Int): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        response = cardProfileRequest.fetchProfile(cardId)
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = loadCardProfile(cardId)
        }

        return response
    }

    /**
     * No arguments, so the retry simply calls this method again.
     */
    suspend fun loadCardProfileList(): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        response = cardProfileListRequest.fetchProfiles()
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = loadCardProfileList()
        }

        return response
    }

    suspend fun loadCardState(cardKeys: ByteArray?, cardState: ByteArray?, version: Int?): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        ByteUtils.toHex(cardState)

        // Mode 2 state request with cardBalance fixed at 2 and version in cardProfile.
        response = cardStateRequest.fetchState(
            cardId = modeSecondary,
            cardNumber = null,
            cardKey = cardKeys,
            cardIv = cardState,
            cardBalance = 2,
            cardProfile = version
        )
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = loadCardState(cardKeys, cardState, version)
        }

        return response
    }

    suspend fun updateCardState(
        cardKeys: ByteArray?,
        cardState: ByteArray?,
        version: Int?,
        lang: Int?
    ): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        ByteUtils.toHex(cardState)

        // Same fetchState request as loadCardState, but in mode 1. version fills cardBalance and
        // lang fills cardProfile. For example, version=4 and lang=0 send cardBalance=4 and
        // cardProfile=0.
        response =
            cardStateRequest.fetchState(
                cardId = modePrimary,
                cardNumber = null,
                cardKey = cardKeys,
                cardIv = cardState,
                cardBalance = version,
                cardProfile = lang
            )
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = updateCardState(
                cardKeys,
                cardState,
                version,
                lang
            )
        }

        return response
    }

    /**
     * Mode 0 state lookup by card number string, with version in cardProfile.
     */
    override suspend fun loadCardStateById(cardId: String?, version: Int?): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        response = cardStateRequest.fetchState(cardId = 0, cardNumber = cardId, cardKey = null, cardIv = null, cardBalance = null, cardProfile = version)
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = loadCardStateById(cardId, version)
        }

        return response
    }

    suspend fun syncCardData(
        cardKeys: ByteArray?,
        cardState: ByteArray?,
        version: Int?,
        lang: Int?
    ): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        // Both byte arrays are forced non-null, so a null cardKeys or cardState throws after the
        // session step. version and lang may be null.
        response = cardSyncRequest.syncCard(cardKeys!!, cardState!!, version, lang)
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = syncCardData(
                cardKeys,
                cardState,
                version,
                lang
            )
        }

        return response
    }

    /**
     * Loads the card list with the shared pattern. There is nothing to pass on the retry.
     */
    suspend fun loadCardList(): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        response = cardListRequest.loadCards()
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = loadCardList()
        }

        return response
    }

    /**
     * Both strings are passed through as they are, nulls included.
     */
    suspend fun syncCardStatus(cardId: String?, clientText: String?): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        response = cardStatusRequest.fetchStatus(cardId, clientText)
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = syncCardStatus(cardId, clientText)
        }

        return response
    }

    /**
     * Builds an identifier, attaches an optional payment item and sends an issue request. systemId
     * is appended as text, and deviceId is passed in the request parameters.
     */
    suspend fun issueVirtualCard(
        cardId: String?,
        version: Int?,
        lang: Int?,
        systemId: String?,
        deviceId: Int?
    ): ApiResponse<*> {
        var response = sessionHelper.ensureSession(true)
        if (response.status != 0) return ApiResponse.result(response.status)

        // Region 43 differs from every other region only in the string resource used. In both
        // cases, regionId as hex, that resource, the FormatedValue result and the hex of
        // defaultBytes.sum() are concatenated, turned into bytes, Base64-encoded and hex-encoded.
        // A null or empty systemId adds nothing at the end.
        val aid = when (Settings.region) {
            43 -> ByteUtils.toHex(
                Base64Codec.encode(
                    ApiUtils.toBytes(
                        Settings.regionId.toEvenLengthUpperHex() + App.appContext.getString(
                            R.string.VIRTUAL_AID_ADDITIONAL_01
                        ) + ApiUtils.FormatedValue("UM_VIRTUAL_CARD") + BuildConfig.defaultBytes.sum()
                            .toEvenLengthUpperHex()
                    )
                )
            ) +
                    if (systemId.isNullOrEmpty()) "" else systemId

            else -> ByteUtils.toHex(
                Base64Codec.encode(
                    ApiUtils.toBytes(
                        Settings.regionId.toEvenLengthUpperHex() + App.appContext.getString(
                            R.string.VIRTUAL_AID
                        ) + ApiUtils.FormatedValue("UM_VIRTUAL_CARD") + BuildConfig.defaultBytes.sum()
                            .toEvenLengthUpperHex()
                    )
                )
            ) +
                    if (systemId.isNullOrEmpty()) "" else systemId
        }
        // aid, cardId and deviceId go into the request parameters. deviceId may be null.
        val params = CardIssueCardRequestParam(aid, cardId, deviceId)
        // The promo lookup may return null, in which case campaign and referrer below are null.
        val promoCode = PromoCampaignHelper.loadPromo(PromoCampaignHelper.getACTION_ISSUE())
        // A payment item is sent only when both version and lang are non-null. For example,
        // version=5 with lang=null sends null instead of an item.
        response = cardIssueRequest.issueCard(
            params, if (version != null && lang != null) {
                CardIssuePaymentItem(
                    version,
                    lang,
                    promoCode?.campaign,
                    promoCode?.referrer
                )
            } else null
        )
        // The retry rebuilds aid and reloads the promo from current settings rather than reusing
        // the values computed above.
        if (Settings.isRegistered() && response.status == 6) {
            response = sessionHelper.login()
            if(response.status != 0) return ApiResponse.result(response.status)
            response = issueVirtualCard(
                cardId,
                version,
                lang,
                systemId,
                deviceId
            )
        }

        // This is the issue response, or the retry's response after a relogin.
        return response
    }

    // endregion
}
