/*
 * Runs the splash screen: it checks for an in-app update, starts the data loads the main screen
 * needs, and either opens the main screen or shows a snackbar sheet for offline and error states.
 * Control runs from onUpdateResult through finishUpdate to startLoading, which requests a push
 * token, enters offline mode or calls handleError. refreshData starts every load on the shared
 * activity view models, and checkUpdate waits until none of their loading flags is still set.
 * State is shared through mutable fields such as checkEnabled, firstLaunch, needsStart and
 * connectionState, and through static fields of App and SnackBarManager that are filled before a
 * sheet is shown.
 */
package app.screens

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import net.payiq.ekarta.R
import app.errors.ApiException
import app.dialog.SnackBarManager
import app.bridge.AppUtils
import app.ui.Base64Codec
import workers.WorkTags
import app.settings.DebugLog
import app.settings.FeatureFlags
import app.settings.MifareHelper
import app.settings.Settings
import app.settings.UiUtils
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.BannersViewModel
import ru.cyvezo.transport.fragment.FaqViewModel
import ru.cyvezo.transport.fragment.InfoViewModel
import ru.cyvezo.transport.fragment.NewsViewModel
import ru.cyvezo.transport.fragment.ProfileViewModel
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.fragment.ServicesViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.activity.LocationViewModel
import ru.cyvezo.transport.activity.SplashFragmentViewModel
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutHelper

/**
 * Methods cast the host activity to BaseActivity or NewMainActivity without checking, so a
 * different host makes those casts throw ClassCastException.
 */
class SplashFragment : HiltBaseFragment(2) {

    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Set only by onUpdateResult; onStart and onRequestPermissionsResult call startLoading only
     * when it is true, so those two callbacks start loading only after the update step has
     * reported a result.
     */
    @JvmField var needsStart: Boolean = false
    /**
     * saveUpdateTime writes this value only when it is above zero, so the UNSET_CODE default of 0
     * leaves the stored version untouched.
     */
    var updateVersion: Int = UNSET_CODE
    lateinit var dotsFront: View
    lateinit var dotsBack: View
    lateinit var subtitleView: TextView
    /**
     * True between onPause and onResume, and cleared again just before each BackgroundTask thread
     * is started.
     */
    var paused: Boolean = false
    var lastUpdateTime: Long = 0
    /**
     * checkUpdate returns at once while this is false; refreshData keeps it false while it starts
     * the loads and sets it true afterwards.
     */
    @JvmField var checkEnabled: Boolean = false
    var canRetry: Boolean = true
    /**
     * Cleared only in openAfterSplash, so the online branch of checkUpdate opens the main screen
     * at most once; the offline branch leaves it set, so that branch can run again.
     */
    @JvmField var firstLaunch: Boolean = true
    var pendingNav: Boolean = false
    var errorHandled: Boolean = false
    lateinit var appUpdateListener: InstallStateUpdatedListener

    val splashViewModel: SplashFragmentViewModel by viewModels()
    val regionMapViewModel: RegionMapViewModel by activityViewModels()
    private val faqViewModel: FaqViewModel by activityViewModels()
    private val newsViewModel: NewsViewModel by activityViewModels()
    private val infoViewModel: InfoViewModel by activityViewModels()
    private val profileViewModel: ProfileViewModel by activityViewModels()
    private val bannersViewModel: BannersViewModel by activityViewModels()
    private val servicesViewModel: ServicesViewModel by activityViewModels()
    private val locationViewModel: LocationViewModel by activityViewModels()
    private val virtualCardViewModel: VirtualCardViewModel by activityViewModels()

    // Connection state used when the server, not the internet, is unreachable
    val noServerState = 1
    val retryLimit = 7
    /**
     * 0, the UNSET_CODE default, means no internet, and noServerState means the server could not
     * be reached; checkUpdate picks its offline message from it, and onResume goes straight to the
     * main screen when it is noServerState.
     */
    @JvmField var connectionState = UNSET_CODE

    /**
     * onStart checks these one by one and, when needed, requests all nine together with request
     * code 0.
     */
    val permissions = arrayOf(
        "android.permission.INTERNET",
        "android.permission.CAMERA",
        "android.permission.ACCESS_WIFI_STATE",
        "android.permission.ACCESS_NETWORK_STATE",
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_NOTIFICATION_POLICY",
        "android.permission.FOREGROUND_SERVICE",
        "android.permission.POST_NOTIFICATIONS"
    )

    companion object {
        const val UNSET_CODE = 0
        const val IN_APP_UPDATE_CODE = 376981
    }

    /**
     * Creates the AppUpdateManager that onResume and onUpdateResult later read, then asks for
     * update info; the success handler uses selector 0, while onResume registers the same handler
     * class with selector 1.
     */
    fun startAppUpdateCheck() {
        // onUpdateResult sets the dots back to View.VISIBLE.
        dotsFront.visibility = View.INVISIBLE
        dotsBack.visibility = View.INVISIBLE
        appUpdateManager = AppUpdateManagerFactory.create(App.appContext)
        appUpdateManager.getAppUpdateInfo()
            .addOnSuccessListener(UpdateInfoHandler(this, 0))
            .addOnFailureListener(LoadFailureListener(this))
    }

    /**
     * Returns while any shared load is still running, and treats newsViewModel.hasNewNews as one
     * more busy flag. It continues only while firstLaunch is still set, then opens the main screen
     * when online or shows the offline sheet otherwise.
     */
    fun checkUpdate() {
        "CHECK UPDATE - START=${checkEnabled}|${regionMapViewModel.isLoading.value}|${faqViewModel.loading.value}|${newsViewModel.hasNewNews.value}|${infoViewModel.isLoading.value}|${profileViewModel.isLoading.value}"
        if (!checkEnabled) return
        if (regionMapViewModel.isLoading.value == true || faqViewModel.loading.value == true) return
        if (bannersViewModel.loading.value == true) return
        if (servicesViewModel.isLoading.value == true) return
        if (newsViewModel.hasNewNews.value == true) return
        if (infoViewModel.isLoading.value == true) return
        if (profileViewModel.isLoading.value == true) return
        // A persistent snackbar is already on screen
        if ((activity as BaseActivity).snackbar?.currentSheet?.isVisible == true) {
            // Duration -2 is the value this class gives to sheets that stay up, so this check
            // keeps a second offline sheet from being stacked on one that is already showing.
            if ((activity as BaseActivity).snackbar?.duration == -2) {
                return
            }
        }
        if (!firstLaunch) return
        if (App.isOnline) {
            openAfterSplash()
        } else {
            (activity as BaseActivity).snackbar = Base64Codec.createSnackbar(parentFragmentManager)
            if ((activity as BaseActivity).snackbar != null) {
                val s = getString(R.string.snackbarOfflineModeButton)
                SnackBarManager.clickListener = ButtonClickListener(this, 0)
                SnackBarManager.actionText = s
            }
            (activity as BaseActivity).snackbar?.duration = -2
            if ((activity as BaseActivity).snackbar != null) {
                // Example: after handleError(ApiException(-2)) on a first launch, connectionState
                // is noServerState (1) and the no-server text is used; after startLoading finds no
                // internet it is 0 and the no-internet text is used.
                val text = if (connectionState == noServerState) {
                    getString(R.string.snackbarOfflineModeNoServerConnection)
                } else {
                    getString(R.string.snackbarOfflineModeNoInternet)
                }
                SnackBarManager.message = text
            }
            (activity as BaseActivity).snackbar?.showSheet()
            lifecycleScope.launch(block = HideDotsCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            // Only the no-internet state starts a BackgroundTask thread, here with selector 1; the
            // no-server state shows the sheet without starting one.
            if (connectionState == 0) {
                val runnable = BackgroundTask(this, 1)
                paused = false
                Thread(runnable).start()
            }
        }
    }

    /**
     * Widget update failures are swallowed so they cannot block leaving the splash. Clearing
     * firstLaunch closes checkUpdate for later calls, and the update check runs 3000 ms later on
     * the main looper.
     */
    fun openAfterSplash() {
        try {
            app.core.AppHelper.updateWidgets()
        } catch (ignored: Exception) {
        }
        lifecycleScope.launch(block = ShowDotsAction(this, null) as suspend CoroutineScope.() -> Unit)
        firstLaunch = false
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            startAppUpdateCheck()
        }, 3000L)
    }

    /**
     * Does nothing unless hceAvailable holds exactly false; null and true both skip. With
     * internet, it requests the push token and passes the result to ScreenObserver with selector
     * 12. Without internet, a returning user who is registered or in unregistered mode goes to
     * offline mode, and any other user gets handleError with code -2.
     */
    fun startLoading() {
        try {
            // Location updates start only on the first launch; a failure here is ignored so
            // loading still goes ahead.
            if (Settings.firstLaunch) {
                locationViewModel.startLocationUpdates()
            }
        } catch (ignored: Exception) {}
        try {
            DebugLog.logIf("SPLASH_PROBLEM", "START LOAD", false)
            if (splashViewModel.hceAvailable.value == false) {
                if (UiUtils.hasInternetAccess()) {
                    DebugLog.logIf("SPLASH_PROBLEM", "INTERNET OK", false)
                    FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(ScreenObserver(this, 12))
                } else {
                    connectionState = 0
                    DebugLog.logIf("SPLASH_PROBLEM", "INTERNET KO", false)
                    if (!Settings.firstLaunch && (Settings.isUnregisteredMode(false) || Settings.isRegistered())) {
                        DebugLog.logIf("SPLASH_PROBLEM", "OFFLINE MODE", false)
                        enterOfflineMode()
                    } else {
                        DebugLog.logIf("SPLASH_PROBLEM", "PROCESS ERROR", false)
                        handleError(ApiException(-2))
                    }
                }
            }
        } catch (e: Exception) {
            // Anything handleError itself throws is swallowed as well, so startLoading does not
            // pass an Exception on to its caller.
            try { handleError(ApiException(-1)) } catch (ignored: Exception) {}
        }
    }

    /**
     * Reading viewLifecycleOwner throws while there is no view, and in that case the noNfc
     * observer is silently not added.
     */
    fun observeState() {
        try {
            val owner = viewLifecycleOwner
            splashViewModel.noNfc.observe(owner, SplashObserver(this, owner, 0))
        } catch (ignored: Exception) {}
    }

    /**
     * Marks the app offline in the shared App flags, then starts the loads through refreshData.
     */
    fun enterOfflineMode() {
        lifecycleScope.launch(block = ShowDotsResetCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        App.offlineMode = true
        App.isOnline = false
        refreshData()
    }

    /**
     * Undoes offline mode: it resets connectionState to 0, dismisses any sheet, sets App.isOnline
     * and starts the migration job in viewModelScope rather than lifecycleScope. Any failure is
     * reported as code -2.
     */
    fun goOnline() {
        try {
            connectionState = 0
            lifecycleScope.launch(block = ShowDotsCoroutine2(this, null) as suspend CoroutineScope.() -> Unit)
            try {
                if ((activity as BaseActivity).snackbar != null) {
                    (activity as BaseActivity).snackbar!!.dismissSheet()
                }
            } catch (ignored: Exception) {}
            App.isOnline = true
            val viewModel = splashViewModel
            viewModel.viewModelScope.launch { SplashMigrationJob(viewModel)() }
        } catch (e: Exception) {
            handleError(ApiException(-2))
        }
    }

    /**
     * Without internet the exception is not examined: a persistent connection-error sheet is shown
     * and a BackgroundTask thread with selector 0 starts. With internet, ApiException codes map to
     * the actions below, and any other exception gets the generic retry sheet.
     */
    fun handleError(exception: Exception) {
        lifecycleScope.launch(block = HideDotsFrontBackCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        if (!UiUtils.hasInternetAccess()) {
            (activity as BaseActivity).showSnackbar(-2, getString(R.string.snackbarErrorConnection))
            val runnable = BackgroundTask(this, 0)
            paused = false
            Thread(runnable).start()
            return
        }
        if (exception is ApiException) {
            val code = exception.code
            // Codes 3, 4 and 5 clear local settings before opening the main screen. Codes 7 and 8
            // use duration 0 rather than -2, and 8 also calls Base64Codec.clear before its sheet.
            when (code) {
                2 -> (activity as BaseActivity).showSupportError()
                3 -> {
                    Settings.clearSettings(false)
                    openMainActivity()
                }
                4 -> {
                    Settings.clearSettings(false)
                    openMainActivity()
                }
                5 -> {
                    Settings.clearSettings(false)
                    openMainActivity()
                }
                7 -> (activity as BaseActivity).showSnackbar(0, getString(R.string.snackbarError007))
                8 -> {
                    Base64Codec.clear()
                    (activity as BaseActivity).showSnackbar(0, getString(R.string.snackbarError008))
                }
                else -> {
                    // Codes 1XX carry the wait time in minutes
                    if (code in 100..199) {
                        // Example: code 130 adds 30 minutes to the current time and formats the
                        // result as dd.MM.yyyy HH:mm; code 100 gives the current time and 199 adds
                        // 99 minutes.
                        val format = String.format(
                            getString(R.string.snackbarError1XX),
                            SimpleDateFormat("dd.MM.yyyy HH:mm").format(
                                Calendar.getInstance().also { it.add(Calendar.MINUTE, code - 100) }.getTime())
                        )
                        showRetrySnackbar(format)
                        return
                    }
                    if (code == 500) {
                        showRetrySnackbar(getString(R.string.snackbarError500))
                        return
                    }
                    if (code == 503) {
                        showRetrySnackbar(getString(R.string.snackbarError503))
                        return
                    }
                    // On a first launch, code -2 records noServerState, which makes a later
                    // onResume open the main screen and gives checkUpdate the no-server text. On
                    // later launches this method shows no sheet and only resets the dots.
                    if (code == -2) {
                        if (Settings.firstLaunch) {
                            connectionState = noServerState
                            showRetrySnackbar(getString(R.string.snackbarOfflineModeNoServerConnection))
                        } else {
                            getString(R.string.snackbarOfflineModeNoServerConnection)
                            lifecycleScope.launch(block = ShowDotsResetCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
                        }
                        return
                    }
                    // Every other ApiException code, including -1, ends here with the generic
                    // retry message.
                    showRetrySnackbar(getString(R.string.snackbarErrorException))
                }
            }
        } else {
            showRetrySnackbar(getString(R.string.snackbarErrorException))
        }
    }

    /**
     * Result -1 only saves the check time and leaves loading alone. Any other result unregisters
     * the install listener, saves the time only for 0, sets needsStart and calls finishUpdate;
     * startLoading then comes from finishUpdate when offline or from here when online. If anything
     * throws, including reading an appUpdateListener that was never assigned, the catch saves the
     * time and continues the same way without setting needsStart.
     */
    fun onUpdateResult(result: Int) {
        try {
            dotsFront.visibility = View.VISIBLE
            dotsBack.visibility = View.VISIBLE
            "RESULT CODE $result"
            if (result == -1) {
                saveUpdateTime()
            } else {
                appUpdateManager.unregisterListener(appUpdateListener)
                if (result == 0) {
                    saveUpdateTime()
                }
                needsStart = true
                finishUpdate()
                if (UiUtils.hasInternetAccess()) {
                    startLoading()
                }
            }
        } catch (e: Exception) {
            saveUpdateTime()
            finishUpdate()
            if (UiUtils.hasInternetAccess()) {
                startLoading()
            }
        }
    }

    /**
     * A failed NewMainActivity cast or a failure in showMainScreen becomes handleError with code
     * -1, which maps to the generic retry sheet and does not lead back here.
     */
    fun openMainActivity() {
        pendingNav = false
        try {
            (activity as NewMainActivity).showMainScreen()
        } catch (e: Exception) {
            try {
                handleError(ApiException(-1))
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Writes the version under settings/update-version only when it is positive, and always writes
     * the current time in milliseconds under settings/update-time; storage errors are ignored.
     */
    fun saveUpdateTime() {
        try {
            if (updateVersion > 0) {
                Base64Codec.putInt(updateVersion, "settings", "update-version")
            }
            Base64Codec.putLong("settings", "update-time", System.currentTimeMillis())
        } catch (ignored: Exception) {}
    }

    /**
     * Any sheet already showing is dismissed first, so the retry sheet replaces it. Its button
     * uses ButtonClickListener with selector 1, where the offline sheet in checkUpdate uses 0, and
     * the dots are shown again after the sheet.
     */
    fun showRetrySnackbar(message: String) {
        try {
            (activity as BaseActivity).snackbar?.dismissSheet()
        } catch (ignored: Exception) {}
        (activity as BaseActivity).snackbar = Base64Codec.createSnackbar(parentFragmentManager)
        if ((activity as BaseActivity).snackbar != null) {
            val s = getString(R.string.snackbarRetryButton)
            SnackBarManager.clickListener = ButtonClickListener(this, 1)
            SnackBarManager.actionText = s
        }
        (activity as BaseActivity).snackbar?.duration = -2
        if ((activity as BaseActivity).snackbar != null) {
            SnackBarManager.message = message
        }
        (activity as BaseActivity).snackbar?.showSheet()
        lifecycleScope.launch(block = ShowDotsFrontBackCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The MigrationRunner is launched without waiting for it, so the flag update, the removal of
     * the mifare setting and startLoading run while the migration may still be in progress.
     */
    fun finishUpdate() {
        val viewModel = splashViewModel
        viewModel.viewModelScope.launch { MigrationRunner(viewModel).run() }
        viewModel.logAndUpdateFlags()
        try {
            Base64Codec.removeValue("settings", "mifare")
        } catch (ignored: Exception) {}
        try {
            App.showTripWarning = true
        } catch (ignored: Exception) {}
        // Only the offline case starts loading here; onUpdateResult starts it after this call when
        // there is internet.
        if (!UiUtils.hasInternetAccess()) {
            startLoading()
        }
    }

    /**
     * Starts every data load, using the same gate as startLoading: hceAvailable must be exactly
     * false. Because checkEnabled is false while the loads are started, any checkUpdate triggered
     * in between returns at once. The isLoading observer with selector 13 is attached only after
     * checkEnabled is true again.
     */
    fun refreshData() {
        if (splashViewModel.hceAvailable.value != false) return
        // App.isOnline must already be false when this is reached from enterOfflineMode, so this
        // no-NFC return cannot stop the offline refresh.
        if (splashViewModel.noNfc.value != false && App.isOnline && splashViewModel.firstLaunch.value != false) return
        checkEnabled = false
        regionMapViewModel.startLoadingCities()
        profileViewModel.loadProfile()
        faqViewModel.loadFaq()
        newsViewModel.loadNews()
        infoViewModel.loadInfo()
        bannersViewModel.loadBanners()
        servicesViewModel.loadServices()
        checkEnabled = true
        regionMapViewModel.isLoading.observe(viewLifecycleOwner, ScreenObserver(this, 13))
        VirtualCardShortcutHelper.INSTANCE.checkShortcuts()
        // Virtual card profiles and shortcuts are loaded only for registered users in card
        // purchase mode, and that step casts the host to NewMainActivity.
        if (!Settings.isRegistered()) return
        if (FeatureFlags.isCardPurchaseMode()) {
            virtualCardViewModel.loadProfiles()
            virtualCardViewModel.createShortcuts()
            (requireActivity() as NewMainActivity).updateVirtualCards()
        }
    }

    /**
     * Binds the dot and subtitle views and attaches ScreenObserver instances with selectors 0 to
     * 11 to the shared LiveData, each tied to the view's lifetime. regionName is observed only
     * after the first launch.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        requireContext()
        val view = inflater.inflate(R.layout.activity_splash, container, false)
        dotsFront = view.findViewById(R.id.dotsLoaderFront)
        dotsBack = view.findViewById(R.id.dotsLoaderBack)
        subtitleView = view.findViewById<View>(R.id.appSubtitle) as TextView
        view.getRootView()
        try {
            regionMapViewModel.pendingRegions.observe(viewLifecycleOwner, ScreenObserver(this, 0))
            splashViewModel.firstLaunch.observe(viewLifecycleOwner, ScreenObserver(this, 3))
            profileViewModel.profile.observe(viewLifecycleOwner, ScreenObserver(this, 4))
            splashViewModel.regions.observe(viewLifecycleOwner, ScreenObserver(this, 5))
            newsViewModel.hasNewNews.observe(viewLifecycleOwner, ScreenObserver(this, 6))
            faqViewModel.loading.observe(viewLifecycleOwner, ScreenObserver(this, 7))
            profileViewModel.isLoading.observe(viewLifecycleOwner, ScreenObserver(this, 8))
            infoViewModel.isLoading.observe(viewLifecycleOwner, ScreenObserver(this, 9))
            bannersViewModel.loading.observe(viewLifecycleOwner, ScreenObserver(this, 10))
            servicesViewModel.isLoading.observe(viewLifecycleOwner, ScreenObserver(this, 11))
            if (!Settings.firstLaunch) {
                regionMapViewModel.regionName.observe(viewLifecycleOwner, ScreenObserver(this, 1))
            }
            splashViewModel.hceAvailable.observe(viewLifecycleOwner, ScreenObserver(this, 2))
        } catch (e: NoClassDefFoundError) {
            handleError(ApiException(-1))
        } catch (e: Exception) {
            handleError(ApiException(-1))
        }
        return view
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * The grant results are not read: loading resumes the same way whether permissions were
     * granted or denied, and only when needsStart is already set.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            if (needsStart) {
                startLoading()
            }
        } catch (e: NoClassDefFoundError) {
            handleError(ApiException(-1))
        }
    }

    /**
     * Re-reads update info with selector 1 on every resume; before startAppUpdateCheck has run,
     * appUpdateManager is unassigned, reading it throws, and the check is skipped. A noServerState
     * left by handleError sends the user straight to the main screen.
     */
    override fun onResume() {
        super.onResume()
        try {
            appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(UpdateInfoHandler(this, 1))
        } catch (ignored: Exception) {}
        paused = false
        try {
            val activity = requireActivity()
            MifareHelper.enableForegroundDispatch(activity)
        } catch (ignored: Exception) {}
        if (connectionState == noServerState) {
            try {
                openMainActivity()
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Only the first permission that is not granted decides. On a first launch where isPinSecure
     * is false or isCtrlMagicEmpty is false, the whole array is requested and this method returns
     * before loading. Otherwise the loop stops and loading continues. Example: with CAMERA missing
     * on a first launch and a PIN that is not secure, all nine permissions are requested with code
     * 0.
     */
    override fun onStart() {
        super.onStart()
        for (permission in permissions) {
            val granted = ContextCompat.checkSelfPermission(App.appContext, permission)
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (granted == 0) {
                continue
            }
            if (Settings.firstLaunch && (!Settings.isPinSecure() || !Settings.isCtrlMagicEmpty())) {
                requestPermissions(permissions, 0)
                return
            }
            break
        }
        if (needsStart) {
            startLoading()
        }
    }

    /**
     * workInfos.element works as a one-shot latch. It stays null until the first emission in which
     * no work with the virtual card tag is RUNNING, and an empty list counts as nothing running.
     * It then holds that list, so later emissions are ignored. BackgroundTask with selector 2 runs
     * directly on the observing thread rather than in a new Thread, and the observer uses the
     * fragment itself as its lifecycle owner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val workInfos = kotlin.jvm.internal.Ref.ObjectRef<List<WorkInfo>>()
        // Loading starts once, when no background card update is running.
        WorkManager.getInstance(App.appContext).getWorkInfosByTagLiveData(WorkTags.getVirtualCardTag())
            .observe(this) { infos -> if (workInfos.element == null && infos.none { it.state == WorkInfo.State.RUNNING }) { workInfos.element = infos; BackgroundTask(this, 2).run() } }
    }
}
