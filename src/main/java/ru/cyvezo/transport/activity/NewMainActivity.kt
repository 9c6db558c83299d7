package ru.cyvezo.transport.activity

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.screens.DynamicLinkHandler
import app.screens.NfcIntentHandler
import app.screens.PinPadFragment
import app.screens.ShowNewsFragment
import app.screens.ShowOperationFragment
import app.screens.SignupFragment
import app.screens.SplashFragment
import app.screens.TransportCardFragment
import app.settings.Settings
import app.settings.SettingsStore
import app.ui.AboutFragment
import app.ui.DrawerBottomSheetFragment
import app.ui.Base64Codec
import app.ui.FaqFragment
import app.ui.FeedbackFragment
import app.ui.HomeFragment
import app.ui.SupportFragment
import app.ui.dismissRegionMap
import ru.cyvezo.transport.api.models.card.CardCreatedOperation
import app.settings.UiUtils
import app.sync2.loadOperation
import ru.cyvezo.transport.api.models.service.ServiceItem
import ru.cyvezo.transport.api.models.operation.OperationItem
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeeplinkOperationData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.App

/**
 * The launcher: shows the splash, then the PIN pad, the sign-up or the main content (home screen
 * and bottom navigation) in the content container.
 */
@AndroidEntryPoint
class NewMainActivity : Hilt_NewMainActivity() {

    var homeFragment: HomeFragment? = null

    /** The card screen opened over the main content, while it is shown. */
    var detailsPanel: DetailsPanel? = null

    /** Set when the virtual cards were reloaded; the home screen refreshes its cards once. */
    var pendingCardsRefresh = false

    /** Play's in-app review, asked for from the review prompt. */
    @JvmField
    var reviewManager: ReviewManager? = null

    lateinit var navigation: NavigationBarView
    lateinit var loadingOverlay: View
    private val statusController = StatusController(this)
    private var startupChecked = false
    private var toolbarMenuEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        reviewManager = ReviewManagerFactory.create(this)
        contentView = findViewById(ru.rustore.geo.R.id.content)
        navigation = findViewById(R.id.navigation)
        loadingOverlay = findViewById(R.id.loadingOverlay)
        navigation.setOnItemSelectedListener { handleNavigationItem(it) }
        // A recreated activity shows the navigation as it was (onSaveInstanceState).
        navBarVisibility(savedInstanceState?.getBoolean("navigationShown") == true)
        onBackPressedDispatcher.addCallback(this, backCallback)
        // The connection-back sheet (default type) and the reload after it (2); the menu follows the FAQ, banners and news (1, 3, 4).
        serverConnectViewModel.isLoading.observe(this, app.screens.MainActivityObserver(this, 8))
        serverConnectViewModel.isLoading.observe(this, app.screens.MainActivityObserver(this, 2))
        faqViewModel.loading.observe(this, app.screens.MainActivityObserver(this, 1))
        bannersViewModel.loading.observe(this, app.screens.MainActivityObserver(this, 3))
        newsViewModel.hasNewNews.observe(this, app.screens.MainActivityObserver(this, 4))
        observeCardWorks()
        if (savedInstanceState == null) {
            replaceContent(SplashFragment(), "splash_fragment")
        } else {
            // Back takes a restored news item or operation back to its list, and closes a restored
            // service page, through these fields.
            newsFragment = supportFragmentManager.findFragmentByTag("news_fragment") as? app.ui.NewsFragment
            newsListFragment = supportFragmentManager.findFragmentByTag("news_list_fragment") as? app.ui.NewsListFragment
            operationFragment = supportFragmentManager.findFragmentByTag("operation_fragment") as? app.ui.OperationFragment
            operationsListFragment = supportFragmentManager.findFragmentByTag("operations_list_fragment") as? app.ui.OperationsListFragment
            servicesFragment?.webServiceFragment = servicesFragment?.childFragmentManager?.findFragmentByTag("web_service_fragment") as? app.ui.WebServiceFragment
            isWebServiceShown = servicesFragment?.webServiceFragment != null
            // A restored PIN pad gives the navigation back as it was before the pad when it goes.
            navBarBeforePinPad = savedInstanceState.getBoolean("navigationBeforePinPad")
        }
        // A dynamic link that opened the app may carry a promo campaign (PromoCampaignHelper).
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this, DynamicLinkHandler.primary::invoke)
    }

    /** The states of the virtual-card works (status check, card sync, hourly update) reach the card list (MainActivityObserver types 5, 6, 7). */
    @Suppress("UNCHECKED_CAST")
    private fun observeCardWorks() {
        val works = androidx.work.WorkManager.getInstance(this)
        listOf(workers.WorkNames.secondWorkName(), workers.WorkNames.thirdWorkName(), workers.WorkNames.firstWorkName()).forEachIndexed { i, name ->
            works.getWorkInfosForUniqueWorkLiveData(name).observe(this, app.screens.MainActivityObserver(this, 5 + i) as androidx.lifecycle.Observer<List<androidx.work.WorkInfo>>)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("navigationShown", navigation.visibility == View.VISIBLE)
        outState.putBoolean("navigationBeforePinPad", navBarBeforePinPad)
    }

    /** NFC foreground dispatch and a second launch deliver their intents here (NfcIntentHandler routes tags). */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A tag goes to NfcIntentHandler only: the pending read is the launch tag's (else the card screen reads it twice).
        if (intent.action != NfcAdapter.ACTION_TECH_DISCOVERED) setIntent(intent)
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this, DynamicLinkHandler.secondary::invoke)
        if (intent.data?.scheme == "android-app") openMenuLink(intent.data!!)
        else if (!handleLaunchExtras(intent)) lifecycleScope.launch { NfcIntentHandler(intent, this@NewMainActivity).handle() }
    }

    /** The app's own menu link (the services screen's "go to card" button): `/menu/card` selects the card tab. */
    private fun openMenuLink(link: android.net.Uri) {
        if (link.path == "/menu/card") navigation.selectedItemId = R.id.mainActivity
    }

    /**
     * A notification's extras, once the main content shows: `nid` opens that news item, `number`
     * the card (with its operation `oid`). False when the intent has neither.
     */
    private fun handleLaunchExtras(intent: Intent): Boolean {
        if (!canHandlePush()) return false
        val extras = intent.extras ?: return false
        val nid = extras.getInt("nid", -1)
        val number = extras.getString("number")
        intent.removeExtra("nid")
        intent.removeExtra("number")
        when {
            nid >= 0 -> lifecycleScope.launch(block = ShowNewsFragment(this, nid, null) as suspend CoroutineScope.() -> Unit)
            // As the card screen reads them: `oid` a string (Firebase's own notification) or an int, none below 0.
            number != null -> openCardByNumber(number, (extras.getString("oid")?.takeIf { it.isNotEmpty() }?.toIntOrNull() ?: extras.getInt("oid", -1)).takeIf { it >= 0 })
            else -> return false
        }
        return true
    }

    /** The drawer's button in the app bar, while the main content shows with its navigation. */
    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        if (navigation.visibility == View.VISIBLE) menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == android.R.id.home && upIsBack) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        if (item.itemId != R.id.drawerIconMenu) return super.onOptionsItemSelected(item)
        openDrawer()
        return true
    }

    /** The top-level screens whose up arrow ([openScreen] 8) no screen of theirs handles: up does what back does. */
    private val upIsBack: Boolean
        get() = when (val content = contentFragment) {
            is app.screens.ProfileFragment -> !content.navigationLocked
            is app.ui.OperationsListFragment, is app.ui.NewsListFragment, is app.ui.MapFragment, is FaqFragment -> true
            else -> false
        }

    /** Opens the drawer menu sheet, its item for the shown screen selected. */
    fun openDrawer() {
        val selection = when (contentFragment) {
            is HomeFragment -> DrawerBottomSheetFragment.SELECT_HOME
            is TransportCardFragment -> DrawerBottomSheetFragment.SELECT_CARD
            is app.screens.ProfileFragment -> DrawerBottomSheetFragment.SELECT_PROFILE
            is app.ui.OperationsListFragment -> DrawerBottomSheetFragment.SELECT_HISTORY
            is app.ui.NewsListFragment -> DrawerBottomSheetFragment.SELECT_NEWS
            is app.ui.MapFragment -> DrawerBottomSheetFragment.SELECT_LOCATION
            is FaqFragment -> DrawerBottomSheetFragment.SELECT_FAQ
            is AboutFragment -> DrawerBottomSheetFragment.SELECT_ABOUT
            is SupportFragment -> DrawerBottomSheetFragment.SELECT_SUPPORT
            else -> 0
        }
        DrawerBottomSheetFragment(getContentHeight(), selection, regionMapViewModel.selectedCityName.value ?: "")
            .show(supportFragmentManager, DrawerBottomSheetFragment.TAG)
    }

    /** Back: the screen that the shown one was opened from, the main content, then out of the app. */
    private val backCallback = object : androidx.activity.OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val home = contentFragment as? HomeFragment
            when {
                isWebServiceShown && servicesFragment?.webServiceFragment != null -> servicesFragment!!.webServiceFragment!!.goBackOrExit()
                // A virtual card's payment page: its own two-press warning before it leaves.
                childFragmentHost?.childFragment?.isVisible == true -> childFragmentHost!!.handleExitPress()
                newsFragment?.isVisible == true && newsListFragment?.isHidden == true -> showNewsList()
                operationFragment?.isVisible == true && operationsListFragment?.isHidden == true ->
                    lifecycleScope.launch(block = app.screens.ShowOperationsListFragment2(this@NewMainActivity, null, null) as suspend CoroutineScope.() -> Unit)
                // The card screens' own steps; from the card read screen (NFC), where they start, back goes home.
                transportCardFragment?.isVisible == true && transportCardFragment!!.cardInfoFragment?.isVisible != true ->
                    transportCardFragment!!.handleBackPressed()
                home != null && home.isDialogVisible() -> home.dismissRegionMap()
                supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
                home == null && (navigation.visibility == View.VISIBLE || transportCardFragment?.isVisible == true) -> openMainScreen()
                else -> finish()
            }
        }
    }

    /** Hands the result of the in-app update flow to the splash, which started it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SplashFragment.IN_APP_UPDATE_CODE) {
            (supportFragmentManager.findFragmentByTag("splash_fragment") as? SplashFragment)?.onUpdateResult(resultCode)
        }
    }

    /** A service page's geolocation prompt waits for the answer to its location permission request. */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == locationPermissionRequestCode) {
            servicesFragment?.onLocationPermission(grantResults.firstOrNull() == android.content.pm.PackageManager.PERMISSION_GRANTED)
        }
    }

    fun getStatusController(): StatusController = statusController

    /** Leaves the splash: the main content for a registered or guest user, the sign-up otherwise. */
    fun showMainScreen() {
        if (SettingsStore.isRegistered() || !Settings.firstLaunch && SettingsStore.isUnregisteredMode(false)) {
            resetNavigation()
            checkServerConnection()
            // After the splash's other calls of this in the same pass, which would rebuild home over the opened screen.
            navigation.post { handleLaunchExtras(intent) }
        } else {
            openRegionSelection()
        }
    }

    /** Whether the bottom navigation showed before requestPinCode put the PIN pad over the screen. */
    private var navBarBeforePinPad = false

    /**
     * Shows the PIN pad over the current screen: 8901 sets a PIN, 8902 asks for it to turn it off,
     * 8903 sets it during the sign-up; [biometric] also turns the fingerprint on with a new PIN.
     */
    fun requestPinCode(code: Int, biometric: Boolean) {
        navBarBeforePinPad = navigation.visibility == View.VISIBLE
        navBarVisibility(false)
        supportFragmentManager.beginTransaction()
            .add(ru.rustore.geo.R.id.content, PinPadFragment(code, biometric), "pin_pad_fragment")
            .addToBackStack("pin_pad")
            .commitAllowingStateLoss()
    }

    /** Removes the PIN pad shown by requestPinCode, back to the screen that asked for it. */
    fun hidePinPad() {
        supportFragmentManager.popBackStack("pin_pad", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        navBarVisibility(navBarBeforePinPad)
    }

    /** The PIN was set or turned off: the PIN pad goes; with [refresh] the screen under it is rebuilt. */
    fun finishPinPad(refresh: Boolean) {
        hidePinPad()
        if (refresh) navigation.post { refreshContent() }
    }

    /**
     * The PIN set during the sign-up is stored: the sign-up goes on past its security step once
     * PinPadFragment has hidden the pad (it does so right after this call).
     */
    fun onPinCreated() {
        navigation.post { (supportFragmentManager.findFragmentByTag("signup_fragment") as? SignupFragment)?.observeVirtualCard() }
    }

    /**
     * The start-up PIN was accepted (or the app was reset after too many wrong ones): the main
     * content as after the splash; with [clearStack] the sub-screens left below go too.
     */
    fun showMainContent(clearStack: Boolean) {
        if (clearStack) supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The start's PIN pad took the splash's place before its loads: the splash runs them (and the update check) now.
        if (contentFragment is PinPadFragment) reconnect() else showMainScreen()
    }

    /** Opens the screen for [code] (8900: the PIN pad, with the biometric prompt when [biometric]). */
    fun showScreen(code: Int, biometric: Boolean) {
        if (!openInfoScreen(code)) openScreen(code, null, null, this, biometric)
    }

    /** Clears the sub-screens and shows the home screen with the bottom navigation. */
    fun resetNavigation() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        detailsPanel = null
        // Home's title is the chosen city's name, as its region map's dismiss sets it.
        val home = HomeFragment(regionMapViewModel.selectedCityName.value ?: "", false)
        homeFragment = home
        replaceContent(home, "home_fragment")
        navBarVisibility(true)
        selectNavigationItem(R.id.navigation_home)
    }

    /** Marks the bottom-navigation item [id] as the shown one, without opening its screen again. */
    fun selectNavigationItem(id: Int) {
        navigation.menu.findItem(id)?.isChecked = true
    }

    fun updateMenu() {
        invalidateOptionsMenu()
    }

    /** Shows the region choice of the sign-up flow. */
    fun openRegionSelection() {
        homeFragment = null
        navBarVisibility(false)
        replaceContent(SignupFragment(), "signup_fragment")
    }

    /** The user must sign in (again): the sign-up flow opens, starting with the region choice. */
    fun openAuthorization() = openRegionSelection()

    /**
     * The session expired where the card screens work without signing in: the main content is
     * built again, and its requests open a new session.
     */
    fun refreshAuthorization() = showMainContent(true)

    /** Ends the session and starts again from the sign-up. */
    fun logout() {
        Base64Codec.clear()
        Settings.clearSettings(false)
        Settings.pin = null
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        detailsPanel = null
        openRegionSelection()
    }

    fun navBarVisibility(visible: Boolean) {
        if ((navigation.visibility == View.VISIBLE) != visible) updateMenu()
        navigation.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Space the bottom navigation takes below bottom sheets. */
    fun getBottomSheetOffset(): Int = if (navigation.visibility == View.VISIBLE) navigation.height else 0

    fun updateVirtualCards() {
        pendingCardsRefresh = true
    }

    fun setLoading(loading: Boolean) {
        loadingOverlay.visibility = if (loading) View.VISIBLE else View.GONE
        // The splash ends its first-launch wait (regions loaded, dots shown) with setLoading(false).
        if (!loading && supportFragmentManager.findFragmentByTag("splash_fragment") != null) showMainScreen()
    }

    /** Rebuilds the view of the screen in the content container. */
    fun refreshContent() {
        val current = contentFragment ?: return
        supportFragmentManager.beginTransaction().detach(current).commitNow()
        supportFragmentManager.beginTransaction().attach(current).commitNow()
    }

    /** The sign-up's back arrow is on. */
    var actionBarEnabled = false

    fun setToolbarVisible(visible: Boolean) {
        supportActionBar?.let { if (visible) it.show() else it.hide() }
    }

    /** The sign-up's region is chosen: the menu follows the new region's features. */
    fun onRegionConfirmed() = updateMenu()

    fun setBackButtonVisible(visible: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(visible)
    }

    fun setupToolbar(title: String?, subtitle: String?, visible: Boolean, menuEnabled: Boolean) {
        val actionBar = supportActionBar ?: return
        actionBar.title = title
        actionBar.subtitle = subtitle
        if (visible) actionBar.show() else actionBar.hide()
        if (toolbarMenuEnabled != menuEnabled) {
            toolbarMenuEnabled = menuEnabled
            updateMenu()
        }
    }

    /** The app bar of a page opened over a screen (a service's page), as [updateAppBar]; [flag] is not used. */
    fun updateToolbar(title: String?, subtitle: String?, menuEnabled: Boolean, flag: Boolean) = updateAppBar(title, subtitle, menuEnabled)

    /** Sets the app bar of a sub-screen: [title], [subtitle] and the back arrow; [menuEnabled] keeps the menu. */
    fun updateAppBar(title: String?, subtitle: String?, menuEnabled: Boolean) {
        setupToolbar(title, subtitle, true, menuEnabled)
        setBackButtonVisible(true)
    }

    /** Drops the message the screen [code] left before another one opens. */
    fun showStatusMessage(code: Int, message: String?) {
        if (code != 0) dismissSnackbar()
        message?.let { showMessage(it) }
    }

    /** While [locked], the bottom navigation is hidden so the user finishes the shown screen. */
    fun setNavigationLocked(locked: Boolean) = navBarVisibility(!locked)

    /** A screen opened over the main content: the home screen is no longer the one shown. */
    fun onChildScreenShown() {
        homeFragment = null
    }

    /** The screen shown in the content container. */
    private val contentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(ru.rustore.geo.R.id.content)

    /** The card screens, while they are the content shown. */
    val transportCardFragment: TransportCardFragment?
        get() = contentFragment as? TransportCardFragment

    /** The services screen, while it is the content shown. */
    val servicesFragment: app.ui.ServicesFragment2?
        get() = contentFragment as? app.ui.ServicesFragment2

    /**
     * The bottom-navigation item whose screen shows, or none (0) while another screen is in its place:
     * selecting it again keeps the screen shown.
     */
    val selectedItemId: Int
        get() = navigation.selectedItemId.takeIf { itemScreenShown(it) } ?: 0

    private fun itemScreenShown(itemId: Int): Boolean = when (itemId) {
        R.id.navigation_home -> contentFragment is HomeFragment
        R.id.mainActivity -> transportCardFragment != null
        R.id.navigation_services -> servicesFragment != null
        R.id.navigation_profile -> profileFragment != null
        else -> false
    }

    /** The bottom-navigation item of the services screen. */
    val servicesItemId: Int
        get() = R.id.navigation_services

    /** The bottom sheet shown over the screen, if any. */
    @JvmField
    var bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment? = null

    /** Hides the loading overlay over the screen. */
    fun hideOverlays() = setLoading(false)

    /** Closes the dialogs and sheets shown over the screen. */
    fun hideSheets() {
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }

    /** A launcher shortcut of a virtual card: the fast payment screen for it. */
    fun handleShortcut(intent: Intent) {
        startActivity(Intent(this, FastPayActivity::class.java).setAction(Intent.ACTION_VIEW).putExtras(intent))
    }

    /** Opens the screen of [operation] (not a purchase); [title] is not used. */
    fun showOperation(operation: OperationItem, title: String?) {
        lifecycleScope.launch(block = ShowOperationFragment(this, operation.id, false, null) as suspend CoroutineScope.() -> Unit)
    }

    /** True until runStartupCheck has run once for this activity. */
    fun needsStartupCheck(): Boolean = !startupChecked

    /** Checks once that Play services are usable and tells the user when they are not. */
    fun runStartupCheck() {
        startupChecked = true
        if (!isPlayServicesAvailable()) showPlayServicesError()
    }

    fun showProgress() = setLoading(true)

    /** Shows that the session is no longer authorized (a screen's save was refused). */
    val showUnauthorizedError: () -> Unit = { showMessage(getString(R.string.snackbarErrorUnauthorized)) }

    /** Shows the no-connection message. */
    fun showErrorConnection() = showMessage(getString(R.string.snackbarErrorConnection))

    /** The card attach session's time ran out: its screen closes, as back does. */
    fun finishSession() = navigateBack()

    fun hideProgress() = setLoading(false)

    /** Shows [e] as a snackbar: the connection message while offline, else the error text. */
    fun showError(e: Exception) {
        hideProgress()
        showMessage(getString(if (!UiUtils.hasInternetAccess()) R.string.snackbarErrorConnection else R.string.snackbarErrorException))
    }

    fun setAppBarTitle(title: String?) {
        supportActionBar?.title = title
    }

    /** The home screen with the bottom navigation, from any screen. */
    fun openMainScreen() = resetNavigation()

    fun openHome(keepSubScreens: Boolean = false) {
        if (!keepSubScreens || homeFragment == null) resetNavigation()
    }

    /** Opens the screen of [code] as [showScreen] does (14 news, 15 FAQ, 16 about, 17 support, 18 cards). */
    fun openPage(code: Int) = showScreen(code, false)

    /** The card screens (18). */
    fun openCards() = openPage(18)

    /** The operations history (ShowOperationsListFragment2), unfiltered. */
    fun openHistory() {
        lifecycleScope.launch(block = app.screens.ShowOperationsListFragment2(this, null, null) as suspend CoroutineScope.() -> Unit)
        navBarVisibility(true)
    }

    /** The profile (settings and its sub-screens) in place of the main content, with the bottom navigation. */
    fun openProfile() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        homeFragment = null
        detailsPanel = null
        replaceContent(app.screens.ProfileFragment(), "profile_fragment")
        navBarVisibility(true)
        selectNavigationItem(R.id.navigation_profile)
    }

    /**
     * The info of an operation picked in a history list of the main content, over that list (back
     * returns to it; ShowOperationItemFragment); [filter] is the card number the list was filtered by, if any.
     */
    fun openOperation(item: ru.cyvezo.transport.api.models.operation.OperationItem, filter: String?) {
        lifecycleScope.launch(block = app.screens.ShowOperationItemFragment(this, item, filter, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The NFC settings may have changed (the user was sent to them): the virtual card screens get
     * the phone's NFC state again.
     */
    fun refreshNfcState() {
        val model = androidx.lifecycle.ViewModelProvider(this)[ru.cyvezo.transport.fragment.VirtualCardViewModel::class.java]
        model.nfcActive.value = NfcAdapter.getDefaultAdapter(this)?.isEnabled == true
        model.nfcStateChanged.value = true
    }

    /** A feedback message was sent (its confirmation dialog is shown): the progress goes. */
    fun onFeedbackSent() = hideProgress()

    /** The payment of a virtual card's issue (PayHostFragment) over the shown screen; back returns to it. */
    fun openVirtualCardIssue() {
        val host = app.screens.PayHostFragment()
        supportFragmentManager.beginTransaction()
            .add(ru.rustore.geo.R.id.content, host, "pay_host_fragment")
            .addToBackStack("pay_host_fragment")
            .commit()
        supportFragmentManager.executePendingTransactions()
        host.openPayFragment()
    }

    /** The services screen (ServicesFragment2), which opens the page of [service]. */
    fun openService(service: ServiceItem?) {
        homeFragment = null
        replaceContent(app.ui.ServicesFragment2(service), "services_fragment")
        navBarVisibility(true)
        selectNavigationItem(R.id.navigation_services)
    }

    /** A virtual card issue was paid for: the cards are reloaded when home shows again. */
    fun onCardIssueStarted() = updateVirtualCards()

    /** A card action of the virtual-card screen failed: its loading state is taken away. */
    fun resetCardFlow() = setLoading(false)

    /** The virtual-card screen got its issue operation: loading ends and the issue goes on. */
    fun completeCardFlow() {
        setLoading(false)
        onCardIssueStarted()
        openVirtualCardIssue()
    }

    /** Set when a setting changed on the profile screens. */
    var settingsChanged = false

    /** Set when the region was changed on the map. */
    var regionChanged = false

    /** Set when a region or city was confirmed on the location screen. */
    var hasPendingRegionUpdate = false

    /** The service-points map while it is the screen shown (ShowMapFragment). */
    @JvmField
    var mapFragment: app.ui.MapFragment? = null

    /** A screen could not be opened: the loading goes and the general error shows. */
    fun showErrorState() {
        hideProgress()
        showMessage(getString(R.string.snackbarErrorException))
    }

    /** The map screen has its view: the app bar shows its title, with the map menu. */
    fun onMapFragmentCreated() = setupToolbar(getString(R.string.appBarTitleServicePoints), null, true, true)

    /** Map data arrived on the map screen: the loading shows while the markers are built. */
    fun onMapDataReceived() = showProgress()

    /**
     * Leaves the location screen after a region change: the sign-up when [toOnboarding], else the
     * main content with the bottom-navigation item at [visibleItem] selected.
     */
    fun openScreen(toOnboarding: Boolean, visibleItem: Int) {
        if (toOnboarding) {
            openRegionSelection()
            return
        }
        resetNavigation()
        val menu = navigation.menu
        if (visibleItem in 0 until menu.size()) navigation.selectedItemId = menu.getItem(visibleItem).itemId
    }

    /** The shown screen's toolbar has the news menu. */
    private var newsMenuShown = false

    fun setNewsMenuShown(shown: Boolean) {
        newsMenuShown = shown
    }

    /** The data of the main content has loaded since start-up. */
    private var dataLoaded = false

    fun setDataLoaded(loaded: Boolean) {
        dataLoaded = loaded
    }

    /** Back from a sub-screen: the screen below it, or the main content when none is left. */
    /** The home screen's greeting was tapped: the profile opens. */
    fun onNavFirstClick() = openProfile()

    /** The home screen's location button was tapped: the region choice opens. */
    fun onNavSecondClick() = openRegionSelection()

    /** The virtual card's pay host screen (app.screens.PayHostFragment), while one is shown. */
    val childFragmentHost: app.screens.PayHostFragment?
        get() = supportFragmentManager.fragments.firstOrNull { it is app.screens.PayHostFragment } as app.screens.PayHostFragment?

    /** While set, the back key goes to the activity even from a dialog (an operation runs). */
    var isBlocked = false

    /** Whether back is the activity's to handle: a screen was opened over the one below it. */
    fun handleBackPress(): Boolean = supportFragmentManager.backStackEntryCount > 0

    /** Back, as the back key goes (the shown screens' own handling first, then [backCallback]). */
    fun navigateBack() = onBackPressedDispatcher.onBackPressed()

    /** Back from an operation opened from the main content to the card screens. */
    fun navigateBackWithCardMode() = processIntent(this, null, null, false, false, null, false, null, 0)

    /** Starts this activity again from the splash (a new language or server state applies to every screen). */
    fun restart() {
        finish()
        startActivity(Intent(this, NewMainActivity::class.java))
    }

    /** The offline mode's polling of the server (ServerConnectionChecker), while it runs. */
    private var connectionCheck: kotlinx.coroutines.Job? = null

    /** In offline mode, polls the server until it answers; the connection-back sheet then shows. */
    private fun checkServerConnection() {
        if (App.isOnline || connectionCheck?.isActive == true) return
        connectionCheck = lifecycleScope.launch { app.screens.ServerConnectionChecker(serverConnectViewModel).check() }
    }

    /** The server answers again (the connection-back sheet's action): the splash goes online and loads the server's content. */
    fun reconnect() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        homeFragment = null
        detailsPanel = null
        navBarVisibility(false)
        replaceContent(SplashFragment(), "splash_fragment")
    }

    /** The support screen. */
    fun showHelp() = showScreen(17, false)

    /** Opens the card screens for the card [number] (of a push or a widget) with its operation [oid], loaded from the server. */
    fun openCardByNumber(number: String, oid: Int?) {
        lifecycleScope.launch {
            val model = androidx.lifecycle.ViewModelProvider(this@NewMainActivity)[SharedCardInfoViewModel::class.java]
            val operation = oid?.let { runCatching { model.cityExport.operationsRunner.loadOperation(it) }.onFailure { e -> if (e is kotlinx.coroutines.CancellationException) throw e }.getOrNull() }
            val selected = operation?.let { ru.cyvezo.transport.api.models.card.CardOperationItem(it.type, it.series, it.amount, it.amount, it.description) }
            processIntent(this@NewMainActivity, null, DeeplinkOperationData(number, "", false, false, selected, operation?.let { CardCreatedOperation(it.id) }), false, false, null, false, null, 0)
        }
    }

    /** Opens the card screens for the card of [operation], or their start without one; the flags are not used. */
    fun startCardFragment(operation: OperationItem?, replaceStack: Boolean, fromMain: Boolean) =
        processIntent(this, null, operation?.let { DeeplinkOperationData(it.number, "", false, false, null, null) }, false, false, null, false, null, 0)

    /** The activity was started by an NFC tag that is not read yet. */
    fun isCardReadPending(): Boolean = intent?.action == NfcAdapter.ACTION_TECH_DISCOVERED

    /** Reads the card of the pending NFC tag in the card screens. */
    fun startCardRead() {
        val tagIntent = intent
        intent = Intent(tagIntent).setAction(null)
        transportCardFragment?.openIntentScreen(tagIntent, true)
    }

    /** The card screens' NFC screen is shown: its app bar title, and its reader on while the phone's NFC is (its nfcEnabled starts off). */
    fun onCardNfcViewCreated() {
        setAppBarTitle(getString(R.string.appBarTitleTransportCard))
        val screen = transportCardFragment?.cardInfoFragment ?: return
        androidx.lifecycle.ViewModelProvider(screen)[ru.cyvezo.transport.fragment.CardNfcFragmentViewModel::class.java].nfcEnabled.value =
            app.ui.LocalStatsStorage.isNfcAvailable() && app.ui.LocalStatsStorage.isNfcEnabled()
    }

    /** The screen that takes a push for a card while it is shown. */
    val pushFragment: Fragment?
        get() = transportCardFragment

    /** A push can open its card here once the main content shows (not during the sign-up or the PIN pad). */
    fun canHandlePush(): Boolean = navigation.visibility == View.VISIBLE

    /** Opens the card of a push. */
    fun handlePush(number: String, oid: Int?) = openCardByNumber(number, oid)

    private val photoPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val bytes = uri?.let { contentResolver.openInputStream(it)?.use { s -> s.readBytes() } } ?: return@registerForActivityResult
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<FeedbackFragment>().firstOrNull()?.showPhoto(bytes)
    }

    /** Picks an image for the feedback form, which then shows it. */
    fun openPhotoPicker() = photoPicker.launch("image/*")

    /** A service's web page is open over the services screen (OpenWebServiceTask / ExitWebServiceCoroutine). */
    @JvmField
    var isWebServiceShown = false

    fun setWebServiceShown(shown: Boolean) {
        isWebServiceShown = shown
    }

    /** Request code of the location permission that a service's web page asks for (its geolocation prompt). */
    val locationPermissionRequestCode = 0x4c0c

    private val fileChooser = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        // The services screen hands the files (none when cancelled) to the page's file input.
        supportFragmentManager.fragments.filterIsInstance<app.ui.ServicesFragment>().firstOrNull()?.onFileChosen(uris.toTypedArray())
    }

    /** Opens the file picker for a service's web page file input. */
    fun showFileChooser() = fileChooser.launch("*/*")

    /** The news list while it is the screen shown (ShowNewsFragment2). */
    @JvmField
    var newsListFragment: app.ui.NewsListFragment? = null

    /** The news item shown over the list (ShowNewsFragment). */
    @JvmField
    var newsFragment: app.ui.NewsFragment? = null

    /** The FAQ while it is the screen shown (ShowFaqFragment). */
    @JvmField
    var faqFragment: FaqFragment? = null

    /** Set while a news item is open, so a second tap in the list does not open another. */
    var newsOpened = false

    /** The news list (ShowNewsFragment2), back from its item or anew; its items can be opened again. */
    fun showNewsList() {
        newsOpened = false
        lifecycleScope.launch(block = app.screens.ShowNewsFragment2(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The news of the region, shared by the screens of this activity. */
    val newsViewModel: ru.cyvezo.transport.fragment.NewsViewModel by viewModels()

    /** The operation info screen while it is shown (ShowOperationFragment, ShowOperationItemFragment). */
    @JvmField
    var operationFragment: app.ui.OperationFragment? = null

    /** The operations history list while it is shown (ShowOperationsListFragment2). */
    @JvmField
    var operationsListFragment: app.ui.OperationsListFragment? = null

    /** The mode a top-level screen opens in (nothing pending). */
    @JvmField
    var defaultScreenMode: Int = DEFAULT_STATE

    /** The same mode, under the name the FAQ opener reads. */
    @JvmField
    var toolbar: Int = DEFAULT_STATE

    /** The mode of the screen shown and its argument. */
    var screenMode: Int = DEFAULT_STATE
    var screenModeArg: Any? = null

    fun setScreenMode(mode: Int, arg: Any?) {
        screenMode = mode
        screenModeArg = arg
    }

    fun setToolbarMode(mode: Int, arg: Any?) = setScreenMode(mode, arg)

    /** Drops what the screen shown left pending (its message and its mode). */
    fun resetState() {
        dismissSnackbar()
        setScreenMode(defaultScreenMode, null)
    }

    /** The view over the content that shows the loading state. */
    fun getMessageView(): View = loadingOverlay

    /** Hides the soft keyboard and clears the focused field. */
    fun hideKeyboard() {
        val focused = currentFocus ?: return
        (getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
        focused.clearFocus()
    }

    fun clearFocus() = hideKeyboard()

    /** Closes the drawer menu sheet when it is shown. */
    fun closeDrawer() {
        supportFragmentManager.fragments.filter { it is app.ui.DrawerBottomSheetFragment }
            .forEach { (it as? DialogFragment)?.dismissAllowingStateLoss() }
    }

    fun closeNavigation() = closeDrawer()

    /** Drops every screen opened over the main content. */
    fun clearBackStack() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        homeFragment = null
    }

    fun showBackButton(visible: Boolean) = setBackButtonVisible(visible)

    fun setToolbarEnabled(visible: Boolean) = setBackButtonVisible(visible)

    /** Back from a screen that finished (the feedback was sent). */
    fun navigateUp() = navigateBack()

    /** A push for the news item [id] came: the news and the bells refresh (LoadNewsAction), and the item, when shown, loads again. */
    suspend fun loadNews(id: Int) {
        lifecycleScope.launch(block = app.screens.LoadNewsAction(this, id, null) as suspend CoroutineScope.() -> Unit)
        val shown = newsFragment
        if (shown != null && shown.isAdded && shown.newsId == id) {
            app.ui.NewsLoader(shown.newsViewModel, id).loadNews()
        }
    }

    /** The profile container, while it is the content shown. */
    val profileFragment: app.screens.ProfileFragment?
        get() = contentFragment as? app.screens.ProfileFragment

    /** The support screen, while it is the content shown. */
    val supportFragment: SupportFragment?
        get() = contentFragment as? SupportFragment

    /** The about screen, while it is the content shown. */
    val aboutFragment: app.ui.NewsMenuFragment?
        get() = contentFragment as? AboutFragment

    /** Set while ToggleLoadingViewsCoroutine shows the loading views; HideLoadingViewsCoroutine clears it. */
    @JvmField
    var isLoading = false

    /** The tinted loading cover shown instead of the spinner; activity_main has none, so it stays unset. */
    @JvmField
    var loadViewBlue: View? = null

    /** The operation message banner that b_2 slides in and out; activity_main has none, so it stays unset. */
    @JvmField
    var operationMessage: android.widget.LinearLayout? = null

    /** The last list observed by MainActivityObserver type 0. */
    @JvmField
    var loadedItems: List<*>? = null

    /** The data of the main content loads again when the connection returns, once it had loaded. */
    val shouldReload: Boolean
        get() = dataLoaded

    val bannersViewModel: ru.cyvezo.transport.fragment.BannersViewModel by viewModels()
    val faqViewModel: ru.cyvezo.transport.fragment.FaqViewModel by viewModels()
    private val regionMapViewModel: ru.cyvezo.transport.fragment.RegionMapViewModel by viewModels()
    val serverConnectViewModel: ServerConnectViewModel by viewModels()

    /** The virtual cards' state, shared with the screens of this activity. */
    val virtualCardViewModel: ru.cyvezo.transport.fragment.VirtualCardViewModel by viewModels()

    /** A bottom-navigation item was picked: its screen opens unless it is the one shown. */
    fun handleNavigationItem(item: android.view.MenuItem): Boolean {
        if (itemScreenShown(item.itemId)) return true
        when (item.itemId) {
            R.id.navigation_home -> resetNavigation()
            R.id.mainActivity -> openCards()
            R.id.navigation_services -> openService(null)
            R.id.navigation_profile -> openProfile()
        }
        return true
    }

    /** The views of the regions the home screen can switch between; none are shown yet. */
    @JvmField
    var geoObjectViewList: List<View>? = null

    /** Switches to another region: the region choice opens. */
    fun switchGeoObject() = openRegionSelection()

    /** Opens the service-points map in place of the content. */
    fun openMaps() {
        lifecycleScope.launch(block = app.screens.ShowMapFragment(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Opens the feedback form over the shown screen; [fromMain] when opened from the main content. */
    fun openFeedback(fromMain: Boolean) {
        supportFragmentManager.beginTransaction()
            .add(ru.rustore.geo.R.id.content, FeedbackFragment(fromMain), "feedback_fragment")
            .addToBackStack("feedback_fragment")
            .commitAllowingStateLoss()
    }

    /** The support screen's feedback button: the feedback form ([fromMain] as openFeedback takes it). */
    fun goBack(fromMain: Boolean) = openFeedback(fromMain)

    /** Opens the FAQ (15), about (16) or support (17) screen; false for other codes. */
    private fun openInfoScreen(code: Int): Boolean {
        val fragment = when (code) {
            15 -> null
            16 -> AboutFragment()
            17 -> SupportFragment()
            else -> return false
        }
        homeFragment = null
        if (fragment == null) {
            closeDrawer()
            lifecycleScope.launch(block = app.screens.ShowFaqFragment(this, null) as suspend CoroutineScope.() -> Unit)
        } else {
            replaceContent(fragment, "info_fragment_$code")
            setupToolbar(getString(if (code == 16) R.string.appBarTitleAbout else R.string.appBarTitleSupport), null, true, false)
            setBackButtonVisible(false)
        }
        navBarVisibility(true)
        return true
    }

    private fun replaceContent(fragment: Fragment, tag: String) {
        closeDrawer()
        supportFragmentManager.beginTransaction()
            .replace(ru.rustore.geo.R.id.content, fragment, tag)
            .commitAllowingStateLoss()
    }

    companion object {
        /** The state of a screen with nothing pending. */
        const val DEFAULT_STATE = BaseActivity.STATE_NONE

        /** Read by the callbacks of the main screen only to load this class first (a static of the original). */
        const val ACTIVITY_FLAG = 0

        /**
         * Opens the card screens for a launch [intent] (an NFC tag) or the deep-link arguments;
         * [mask] is the defaults mask of the callers and is not used.
         */
        @JvmStatic
        fun processIntent(
            activity: NewMainActivity, intent: Intent?, cardArgs: DeeplinkOperationData?, fromDeeplink: Boolean,
            replaceStack: Boolean, actionArg: String?, forceRefresh: Boolean, cardTitle: String?, mask: Int,
        ) {
            activity.homeFragment = null
            activity.replaceContent(
                TransportCardFragment(intent, cardArgs, fromDeeplink, replaceStack, actionArg, forceRefresh, cardTitle),
                "transport_card_fragment",
            )
            activity.navBarVisibility(true)
            activity.selectNavigationItem(R.id.mainActivity)
        }

        /** Sets the app bar of a top-level screen as [openScreen] does for [code] (8: a titled screen). */
        @JvmStatic
        fun setAppBarTitle(code: Int, title: String?, arg: Any?, activity: NewMainActivity, flag: Boolean) =
            openScreen(code, title, arg, activity, flag)

        /** Sets the app bar for [code] as [setAppBarTitle] does (ShowMapFragment's name for it). */
        @JvmStatic
        fun updateToolbar(code: Int, title: String?, arg: Any?, activity: NewMainActivity, flag: Boolean) =
            setAppBarTitle(code, title, arg, activity, flag)

        /** Opens the page for [code] as [openScreen] does. */
        @JvmStatic
        fun showPage(code: Int, title: String?, arg: Any?, activity: NewMainActivity, flag: Boolean) =
            openScreen(code, title, arg, activity, flag)

        /** Leaves the shown screen for the main content ([code] 15: back to the card screen's start). */
        @JvmStatic
        fun goBack(code: Int, title: String?, arg: Any?, activity: NewMainActivity, flag: Boolean) =
            activity.openMainScreen()

        /** Back to the main content after a flow ended; [clearStack] drops the sub-screens too. */
        @JvmStatic
        fun openStartScreen(activity: NewMainActivity, clearStack: Boolean, code: Int) =
            activity.showMainContent(clearStack)

        /**
         * Opens the screen for [code] in the content container (8900: the PIN pad, with the
         * biometric prompt when [flag]; 7 a virtual card to activate, by its number [arg]; 11 the
         * virtual-card list; 12 the history; 14 the news; 15 the virtual-card screen, [arg] a card
         * number to load and [flag] the issue sheet; 18 the card screens).
         */
        @JvmStatic
        fun openScreen(code: Int, title: String?, arg: Any?, activity: NewMainActivity, flag: Boolean) {
            when (code) {
                7 -> processIntent(activity, null, null, true, false, arg as String?, false, null, 0)
                11 -> {
                    activity.openProfile()
                    activity.supportFragmentManager.executePendingTransactions()
                    app.screens.VirtualCardsScreenOpener(activity.profileFragment!!).open()
                }
                12 -> activity.openHistory()
                14 -> activity.showNewsList()
                // Also called from the HCE service's binder thread.
                15 -> activity.runOnUiThread { processIntent(activity, null, null, true, false, arg as String?, flag, null, 0) }
                18 -> processIntent(activity, null, null, false, false, null, false, null, 0)
                8900 -> {
                    activity.homeFragment = null
                    activity.navBarVisibility(false)
                    activity.replaceContent(PinPadFragment(code, flag), "pin_pad_fragment")
                }
                8903 -> activity.requestPinCode(code, flag)
                // A titled sub-screen: its title (and subtitle in arg) with the back arrow.
                8 -> {
                    activity.setupToolbar(title, arg as? String, true, false)
                    activity.setBackButtonVisible(true)
                }
            }
        }
    }
}
