package ru.cyvezo.transport.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.FeatureFlags
import app.settings.SettingsStore
import app.ui.CardColorUpdater
import app.ui.cardListRefreshJob
import app.ui.CardNumberUpdateLambda
import app.ui.CardProfilesLoader
import app.ui.syncCardProfiles
import app.ui.CardSyncLoader
import app.ui.CardsPreloadCoroutine
import app.ui.loadCardProfile
import app.ui.LoadCardProfilesCoroutine
import app.ui.LoadVirtualCardsCoroutine
import app.ui.Base64Codec
import app.ui.ScheduleCardUpdateCoroutine
import app.ui.SelectCardCoroutine
import app.ui.VirtualCardExpiryLoader
import app.ui.VirtualCardFilterJob
import app.ui.CardColorsLoader
import app.ui.VirtualCardIssueCoroutine
import app.ui.VirtualCardLoadCoroutine
import app.ui.VirtualCardLoadJob
import app.ui.VirtualCardRestoreJob
import app.ui.VirtualCardStateUpdater
import app.ui.VirtualCardUsersLoader
import app.ui.removeVirtualCardJob
import app.ui.CardIssueCoroutine
import app.core.AppHelper
import android.content.Context
import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.App
import app.settings.Settings
import ru.cyvezo.transport.WorkerContainer
import ru.cyvezo.transport.api.models.card.CardListItem
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.CardColor
import ru.cyvezo.transport.virtualcard.CardProfile
import ru.cyvezo.transport.virtualcard.PCardInfoDetail
import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutHelper
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutInfo
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo

class VirtualCardViewModel(
    @JvmField val cityExport: WorkerContainer
) : ViewModel() {

    var isRefreshing = false
    var isBusy = false
    @set:JvmName("assignSyncing")
    var isSyncing = false
    var isLoadingProfiles = false
    var retryCount = 0

    var currentTicket: Job? = null

    var selectedVid: String? = null

    var isCardLoading = false
    var isWaitingResult = false
    var isCheckPending = false
    /** Whether the card-number screen has opened a card; CardNumberFragment clears it on each view. */
    var cardNumberOpened = false

    var lastRefreshTime = 0L
    var lastStatusTime = 0L
    var lastCardsLoadTime = 0L

    var isLoadingCards = false
    var cachedCards: List<CardListItem>? = emptyList()
    var isBackgroundChecking = false
    var isFirstLoad = true
    var lastRequestId: Int = 0x075BCD15

    @JvmField val stateActive = 2
    @JvmField val stateInactive = 1

    val cardsLiveData = MutableLiveData<Any>()
    val isLoadingLiveData = MutableLiveData<Any>(false)
    val isRefreshingLiveData = MutableLiveData<Any>(false)
    val isBusyLiveData = MutableLiveData<Any>(false)
    val isProcessingLiveData = MutableLiveData<Any>(false)
    @JvmField val cardNumbersLiveData = MutableLiveData<HashMap<String, VirtualCardVisualInfo>>(HashMap())

    val mapLiveData = MutableLiveData<Any>(true)
    @JvmField val cardStatusMapLiveData = MutableLiveData<HashMap<String, Any?>>(HashMap())
    val cardListLiveData = MutableLiveData<HashMap<String, CardListItem>>(HashMap())
    val cardColorsLiveData = MutableLiveData<HashMap<String, PCardInfoDetail>>(HashMap())

    val cardProfilesLiveData = MutableLiveData<HashMap<String, String>>(HashMap())
    val cardVisualsLiveData = MutableLiveData<HashMap<String, VirtualCardVisualInfo>>(HashMap())

    val visibleCardsLiveData = MutableLiveData<List<Any>>(emptyList())
    val userCardsLiveData = MutableLiveData<List<Any>>(emptyList())
    val shortcutCardsLiveData = MutableLiveData<Any>(emptyList<String>())

    val isExpiredLiveData = MutableLiveData<Any>(false)
    @JvmField val cardErrorLiveData = MutableLiveData<Any?>()
    val isUpdatingLiveData = MutableLiveData<Any>(false)

    val profileLiveData = MutableLiveData<Any?>()
    val cardDetailLiveData = MutableLiveData<Any?>()
    val cardNumberLiveData = MutableLiveData<Any?>()
    val ticketsLiveData = MutableLiveData<Any>(emptyList<Nothing>())
    val isNfcLiveData = MutableLiveData<Boolean>(false)
    val eventLiveData = MutableLiveData<Any?>()
    val messageLiveData = MutableLiveData<Any?>()
    val isSuccessLiveData = MutableLiveData<Any>(false)
    @JvmField val profileListLiveData = MutableLiveData<List<CardProfile>>(emptyList())
    @JvmField val profilePricesLiveData = MutableLiveData<HashMap<Int, CardColor>>(HashMap())
    val profileMapLiveData = MutableLiveData<HashMap<Int, CardProfile>>()
    /** Card colours of the profiles, by colour id. */
    val balanceLiveData = MutableLiveData<HashMap<Int, CardColor>>()
    @JvmField val profileIdsLiveData = MutableLiveData<HashMap<String, Int>>(HashMap())
    /** Expiry state of each of the user's cards, by vid (VirtualCardExpiryLoader sets it). */
    @JvmField val expDateStatuses = MutableLiveData<HashMap<String, VirtualCardExpDateStatus>>(HashMap())

    /** Card type and profile of the issue started last by issueVirtualCard. */
    var issueCardType = 0
    var issueProfileId = 0
    val hasCardsLiveData = MutableLiveData<Any>(false)
    /** Whether the virtual-card screen holds a card (TransportCardFragment reads it under this name). */
    val hasCard get() = hasCardsLiveData

    // Names the operations list and the settings screen read these maps under.
    /** vid -> card list item. */
    val virtualCards get() = cardListLiveData
    /** vid -> visual info (name, colour). */
    val visualInfos get() = cardNumbersLiveData
    /** vid -> profile id. */
    val cardDetails get() = profileIdsLiveData
    /** profile id -> profile. */
    val cardStates get() = profileMapLiveData
    /** colour id -> colour. */
    val cardExtras get() = profilePricesLiveData

    // Константы
    val backgroundCheckIntervalMs = 30L * 60L * 1000L
    val statusTimeoutMs = 30L * 1000L
    val maxRetries = 5

    /** State of the card screen (VirtualCardFragment2): overlay, NFC reader state, restore hint, actions. */
    var isViewOverlayVisible = false
    /** Set to stop the periodic card status refresh (VirtualCardRefresher). */
    var isStopped = false
    val nfcState = MutableLiveData<Int>()
    val nfcStateChanged = MutableLiveData(false)
    val nfcActive = MutableLiveData(true)
    val selectedCard = MutableLiveData<String>()
    val restoreDescription = MutableLiveData<String>()
    val restoreDescriptionVisible = MutableLiveData(false)
    val actionsEnabled = MutableLiveData(true)
    val isReady = MutableLiveData(true)

    /** Issue profiles and colours that replace the fetched ones in VirtualCardLoadCoroutine2, by id. */
    val profilesRerun = HashMap<Int, CardProfile>()
    val colorsRerun = HashMap<Int, CardColor>()

    /** Profiles loaded for the user's cards, by profile id (syncCardProfiles). */
    val cardNumberMap = HashMap<Int, CardProfile>()
    /** Colours of those profiles, by colour id. */
    val cardStatusMap = HashMap<Int, CardColor>()

    companion object {

        @JvmStatic
        fun launchRefresh(manager: VirtualCardViewModel) {
            // The job runs in the given model's scope and is cancelled when that model is cleared.
            manager.viewModelScope.launch { manager.syncCardProfiles() }
        }

        @JvmStatic
        suspend fun loadCards(manager: VirtualCardViewModel, force: Boolean) {
            // Polls every 100 ms until no other load runs. Every caller then fetches in turn
            // unless the freshness check below lets it return early.
            while (manager.isLoadingCards) {
                delay(100)
            }

            // Свежий (не старше 5 секунд) список для того же запроса загружать заново не нужно
            if (!force && manager.cachedCards != null && manager.cachedCards!!.isNotEmpty()) {
                // abs makes a clock set backwards still count as elapsed time. A list loaded
                // within the last 5000 ms is reused.
                val elapsed = Math.abs(System.currentTimeMillis() - manager.lastCardsLoadTime)
                if (elapsed <= 5000) {
                    val lastReq: Int = manager.lastRequestId
                    // Reuse applies only if the last successful load was for the current region.
                    if (lastReq == Settings.region) return
                }
            }

            try {
                manager.isLoadingCards = true
                // If the fetch throws, the previous list, request id and load time stay as they
                // were. If it returns an empty list, the next call always fetches again.
                manager.cachedCards = manager.cityExport.cardRepository.getCardManager().fetchCards()
                manager.lastRequestId = Settings.region
                manager.lastCardsLoadTime = System.currentTimeMillis()
            } catch (e: Exception) { }
            // Cleared after the try as well, so callers waiting in the loop above resume even
            // after a failure.
            manager.isLoadingCards = false
        }

        // Ждёт, пока не завершатся все операции с картами
        @JvmStatic
        suspend fun pollStatus(manager: VirtualCardViewModel) {
            while (true) {
                // Returns only when all six busy flags are false and the version label is null or
                // empty. Otherwise it re-checks every 200 ms.
                if (!manager.isCardLoading && !manager.isWaitingResult && !manager.isBusy && !manager.isSyncing && !manager.isLoadingProfiles && !manager.isCheckPending) {
                    // The label is read while holding the lock on App.lifecycleTracker.
                    val version = synchronized(App.lifecycleTracker) { App.versionLabel }
                    if (version == null || (version as String).length <= 0) break
                }
                delay(200)
            }
        }

        @JvmStatic
        fun shouldShowBackgroundWarning(): Boolean {
            var count = Base64Codec.getInt(0, "settings", "virtual-card-background-warning-required-counter")
            // The required flag is cleared once counted, so each request adds one to the counter,
            // and the check time is recorded.
            if (Base64Codec.getBoolean("settings", "virtual-card-background-warning-required", false)) {
                count++
                Base64Codec.putInt(count, "settings", "virtual-card-background-warning-required-counter")
                Base64Codec.putBoolean("settings", "virtual-card-background-warning-required", false)
                Base64Codec.putLong("settings", "virtual-card-last-background-check", System.currentTimeMillis())
            }
            // Counter values 0, 1 and 2 give true. After the third counted request the warning is
            // no longer shown.
            return count < 3
        }
    }

    /** The app's services (the worker container the model was made with). */
    @JvmField val appServices: WorkerContainer = cityExport

    /** Waits until no other card operation runs (see [pollStatus]). */
    suspend fun pollStatus() = pollStatus(this)

    /** Loads the user's card list from the server unless a fresh one is held (see [loadCards]). */
    suspend fun reloadCards(force: Boolean) = loadCards(this, force)

    /** Syncs the card profiles in the model's scope (see [launchRefresh]). */
    fun launchRefresh() = launchRefresh(this)

    /** Shows or hides the loading state of the card screens. */
    fun setLoading(loading: Boolean) {
        isLoadingLiveData.value = loading
    }

    // State of the background card work groups (WorkNames primary, secondary, tertiary), kept by
    // cardListRefreshJob (setCardStatus) [added by C].
    var primaryWorkActive = false
    var secondaryWorkActive = false
    var tertiaryWorkActive = false

    /** True while any of the card work groups runs. */
    val workActiveState = androidx.lifecycle.j0_2<Boolean>(false)

    /** Card list sync rounds run since the primary work ended (see cardListRefreshJob). */
    var syncAttempts = 0
    val maxSyncAttempts = 3

    /** Last status the server gave the card [vid] (200: active). */
    fun cardStatusCode(vid: String): Int = getCardLastStatus(vid)

    /** The card [vid] has new card data (P-data) waiting to be taken over from the server. */
    fun isCardUpdated(vid: String): Boolean = cityExport.virtualCipurseCardWorker.updateCardPDataAvailable(vid)

    /** Drops the held card list, so the next load fetches it from the server. */
    fun resetCards() {
        cachedCards = emptyList()
        lastCardsLoadTime = 0L
    }

    /** Marks a card list sync as running (other card operations wait for it, see [pollStatus]). */
    fun setSyncing(syncing: Boolean) {
        isSyncing = syncing
        isRefreshingLiveData.value = syncing
    }

    /** Loads the user's card list from the server (see [loadCards]). */
    suspend fun loadCards() = loadCards(this, true)

    /**
     * Ends the card list sync of a work group: the sync rounds start again from 0 and the card
     * screens reload; [secondary] tells that the secondary group ended it.
     */
    fun finishSync(secondary: Boolean) {
        syncAttempts = 0
        setSyncing(false)
        refreshAll(!secondary)
    }

    // Публичные методы

    fun loadCardByNumber(number: String) {
        viewModelScope.launch { CardNumberUpdateLambda(this@VirtualCardViewModel, number, this) }
    }

    fun loadCardByVid(vid: String) {
        viewModelScope.launch(block = SelectCardCoroutine(this@VirtualCardViewModel, vid, null) as suspend CoroutineScope.() -> Unit)
    }

    fun canUseVirtualCard(): Boolean {
        return try {
            // Registration and purchase mode are both needed. Then any existing user card or
            // available issuing allows use. Any exception gives false.
            if (!SettingsStore.isRegistered()) return false
            if (!FeatureFlags.isCardPurchaseMode()) return false
            val cards = cityExport.virtualCipurseCardWorker.getUserCardsList()
            cards.isNotEmpty() || FeatureFlags.isIssueAvailable()
        } catch (e: Exception) { false }
    }

    /** Extends (re-issues) the card with this number in a colour and profile; the operation arrives in postLiveData. */
    fun issueCard(number: String, colorId: Int, profileId: Int) {
        viewModelScope.launch { CardIssueCoroutine(this, this@VirtualCardViewModel, number, colorId, profileId) }
    }

    fun removeCard(vid: String) {
        viewModelScope.launch { removeVirtualCardJob(this@VirtualCardViewModel, vid) }
    }

    /** True when the app may run in the background (battery optimisation is off for it). */
    fun isBackgroundWorkAllowed(): Boolean {
        val context = AppHelper.getAppContext()
        return (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)
    }

    fun syncCards(isManual: Boolean) {
        viewModelScope.launch { VirtualCardRestoreJob(this@VirtualCardViewModel, isManual).run(this) }
    }

    fun setCardStatus(state: Int, tag: String) {
        viewModelScope.launch { cardListRefreshJob(tag, this@VirtualCardViewModel, state) }
    }

    fun reloadProfile(profileId: Int) {
        viewModelScope.launch(block = VirtualCardStateUpdater(profileId, null, this@VirtualCardViewModel) as suspend CoroutineScope.() -> Unit)
    }

    /** Loads the issue profile [profileId] into the card lists, as reloadProfile does, in the caller's coroutine. */
    suspend fun loadCardProfile(profileId: Int) = coroutineScope {
        (VirtualCardStateUpdater(profileId, null, this@VirtualCardViewModel) as suspend CoroutineScope.() -> Unit)(this)
    }

    /** Loads the colours of the issue profiles into profilePricesLiveData (colour id to colour). */
    suspend fun loadCardColors() = coroutineScope {
        (CardColorsLoader(this@VirtualCardViewModel, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    /**
     * Issues a virtual card of profile [profileId] for [amount], paid with [cardType] (0 bank card, 1 SBP);
     * the issue operation arrives in cardsLiveData.
     */
    suspend fun issueVirtualCard(cardType: Int, amount: Int, profileId: Int) = coroutineScope {
        issueCardType = cardType
        issueProfileId = profileId
        VirtualCardIssueCoroutine(this@VirtualCardViewModel, cardType, amount, profileId)(this)
    }

    /**
     * Sets the card type of the issue under way and returns the price of its profile: above 0
     * the issue goes on to its payment.
     */
    fun setCardType(cardType: Int): Int {
        issueCardType = cardType
        return getIssuePrice(issueProfileId)
    }

    fun loadBalance() {
        viewModelScope.launch { VirtualCardLoadCoroutine(this@VirtualCardViewModel).run() }
    }

    fun refreshAll(force: Boolean) {
        if (force) {
            FeatureFlags.isCardPurchaseMode()
        }
        // All six jobs run concurrently. Launch order does not decide which finishes first.
        viewModelScope.launch(block = VirtualCardUsersLoader(this@VirtualCardViewModel, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch(block = LoadCardProfilesCoroutine(this@VirtualCardViewModel, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch(block = VirtualCardExpiryLoader(this@VirtualCardViewModel, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch { VirtualCardLoadJob(this@VirtualCardViewModel)() }
        viewModelScope.launch(block = LoadVirtualCardsCoroutine(this@VirtualCardViewModel, null) as suspend CoroutineScope.() -> Unit)
        refreshCardList(true)
    }

    fun refreshCardList(force: Boolean) {
        viewModelScope.launch { CardProfilesLoader(this@VirtualCardViewModel, force).load() }
    }

    fun hasUserCards(): Boolean {
        return try {
            cityExport.virtualCipurseCardWorker.getUserCardsList().isNotEmpty()
        } catch (e: Exception) { false }
    }

    fun findVidByNumber(number: String): String? {
        // This is the first match in HashMap order. If two entries share a number, which vid comes
        // back is unspecified. It is null if the list was never set.
        return cardListLiveData.value?.entries?.firstOrNull { it.value.number == number }?.key
    }

    fun isCardFullDataPresent(vid: String?): Boolean {
        return try {
            cityExport.virtualCipurseCardWorker.cardFullDataPresent(vid!!)
        } catch (e: Exception) { false }
    }

    fun isCardActive(number: String): Boolean {
        if (!FeatureFlags.isCardPurchaseMode()) return false
        val matchVid = cardListLiveData.value?.entries?.firstOrNull { it.value.number == number }?.key ?: return false
        // A card counts as active only when its last status is 200.
        return getCardLastStatus(matchVid) == 200
    }

    fun openCardInfo(activity: FragmentActivity?, vid: String) {
        viewModelScope.launch { with(CardSyncLoader(this@VirtualCardViewModel, vid, activity!!)) { load() } }
    }

    fun loadProfiles() {
        viewModelScope.launch(block = CardsPreloadCoroutine(this@VirtualCardViewModel, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch { app.ui.VirtualCardLoadContinuation(this@VirtualCardViewModel)(this) }
    }

    fun loadCardDetails() {
        viewModelScope.launch(block = ScheduleCardUpdateCoroutine(this@VirtualCardViewModel, null) as suspend CoroutineScope.() -> Unit)
    }

    fun syncLocalCards() {
        viewModelScope.launch { VirtualCardFilterJob(this@VirtualCardViewModel)() }
    }

    fun getExpDateStatus(vid: String): VirtualCardExpDateStatus {
        val worker = cityExport.virtualCipurseCardWorker
        return worker.cardExpDateValid(worker.getCardExpdate(vid))
    }

    fun getCardExpdate(vid: String): String {
        return cityExport.virtualCipurseCardWorker.getCardExpdate(vid)
    }

    fun getCardLastStatus(vid: String): Int {
        return cityExport.virtualCipurseCardWorker.getCardLastStatus(vid)
    }

    fun createShortcuts() {
        if (!VirtualCardShortcutHelper.INSTANCE.initializeRequire()) return
        val list = LinkedList<VirtualCardShortcutInfo>() as LinkedList<VirtualCardShortcutInfo>
        val regionGroup = Settings.regionGroupId
        val regionId = Settings.region
        // Vids are kept per region group and region as one "|"-separated string. If nothing is
        // stored, initShortcuts still gets an empty list.
        val rawVids = Base64Codec.getString(SettingsKeys.getRegionalVCardGroupName(regionGroup, regionId), "virtual-card-user-set", null as String?)
        val vidList = if (rawVids != null) {
            rawVids.split("|")
        } else {
            emptyList()
        }
        // Iterates over a copy of the split list.
        for (vid in ArrayList(vidList)) {
            val visual = cityExport.virtualCipurseCardWorker.getCardVisualInfo(vid)
            val color = cityExport.virtualCipurseCardWorker.getCardColor(vid)
            val iconUrl = color?.default
            val number = cityExport.virtualCipurseCardWorker.getCardNumber(vid)
            list.add(VirtualCardShortcutInfo(vid, number, visual.color, visual.name, iconUrl))
        }
        VirtualCardShortcutHelper.INSTANCE.initShortcuts(list)
    }

    // Статус устаревает через 48 часов от начала дня последней проверки
    fun isStatusOutdated(vid: String?): Boolean {
        val statusTime = cityExport.virtualCipurseCardWorker.getCardLastStatusTime(vid!!)
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the time is cut to
        // local midnight. A check at 23:00 goes stale 25 h later; one at 01:00 goes stale after 47
        // h.
        val cal = java.util.Calendar.getInstance().apply {
            timeInMillis = statusTime
            set(11, 0)
            set(12, 0)
            set(13, 0)
            set(14, 0)
        }
        // abs also marks a status time 48 h or more in the future as outdated.
        return Math.abs(System.currentTimeMillis() - cal.timeInMillis) >= TimeUnit.HOURS.toMillis(48L)
    }

    fun getCardColor(number: Int?): CardColor? {
        if (number == null) return null
        val color = Ref.ObjectRef<CardColor?>()
        // Blocks the calling thread until CardColorUpdater finishes. The result is null if it sets
        // no color.
        runBlocking { CardColorUpdater(color, this@VirtualCardViewModel, number)() }
        return color.element
    }

    /**
     * A null or empty vid, or a worker exception, gives an empty string.
     */
    fun getCardNumber(vid: String?): String = if (vid != null && vid.isNotEmpty()) {
        try { cityExport.virtualCipurseCardWorker.getCardNumber(vid) } catch (e: Exception) { "" }
    } else ""

    fun getCardProfile(profileId: Int?): CardProfile? {
        if (profileId == null) return null
        val profile = Ref.ObjectRef<CardProfile?>()
        // Blocks the calling thread until the profile load finishes. The result is null if nothing
        // was found.
        runBlocking { loadCardProfile(profile, this@VirtualCardViewModel, profileId) }
        return profile.element
    }

    fun findVisualInfo(number: String): VirtualCardVisualInfo {
        return try {
            cityExport.virtualCipurseCardWorker.findCardByNumber(number)
        } catch (e: Exception) {
            // Fallback when the lookup throws: empty name and 0.
            VirtualCardVisualInfo("", 0)
        }
    }

    fun getProfilePeriod(profileId: Int): Int {
        val profiles = profileListLiveData.value
        // Returns 0 if the list is unset or no profile has this id.
        return profiles?.firstOrNull { it.id == profileId }?.period ?: 0
    }

    fun getIssuePrice(profileId: Int): Int {
        val profiles = profileListLiveData.value
        return profiles?.firstOrNull { it.id == profileId }?.issuePrice ?: 0
    }

    fun getExtendPrice(profileId: Int): Int {
        // Reads the id-keyed map rather than the list. The map has no initial value, so 0 is
        // returned until it is posted.
        return profileMapLiveData.value?.get(profileId)?.extendPrice ?: 0
    }
}
