/*
 * Hosts the transport card flow as a container fragment that keeps references to its child screens
 * and opens them by launching view model work on a coroutine scope, one request per navigation
 * method. onCreate attaches the fragment to its view model before onCreateView picks the first
 * screen from the constructor arguments: a deeplink, carried card data, the launch intent or the
 * default screen. The activity-scoped shared card view model carries the card, its selected
 * operation and its created operation between the screens, and feature flags choose among
 * alternative paths. handleBackPressed routes back to the screen below, depending on which child
 * is visible, and showError turns failures into snackbars or a logout by status code.
 */
package app.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.jobs.ContextDrawables
import app.errors.ApiException
import app.settings.FeatureFlags
import app.settings.UiUtils
import app.settings.SettingsStore
import app.ui.AttachCardFragment
import app.ui.Base64Codec
import app.ui.CardAmountFragment
import app.ui.CardBalanceFragment
import app.ui.CardNumberFragment
import app.ui.ChangeRateFragment
import app.ui.NfcCardFragment
import app.ui.OperationFragment
import app.ui.OperationsListFragment
import app.ui.PayErrorFragment
import app.ui.PayWaitingFragment
import app.ui.PayWebFragment
import app.ui.PurchaseFragment
import app.ui.SelectPaymentFragment
import app.ui.TripsListFragment
import app.ui.VirtualCardFragment
import app.ui.WriteCardTerminalFragment
import deeplink.DeeplinkOperationData
import ru.cyvezo.transport.api.models.operation.OperationItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import ru.cyvezo.transport.activity.TransportCardFragmentViewModel
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * onCreateView reads the constructor arguments in this order: fromDeeplink wins, then cardArgs,
 * then launchIntent, which is used only when the card mode one flag is on. replaceStack,
 * actionArg, forceRefresh and cardTitle are read only on the deeplink path, where they are passed
 * to startTransportAction.
 */
class TransportCardFragment(
    val launchIntent: Intent? = null,
    val cardArgs: DeeplinkOperationData? = null,
    val fromDeeplink: Boolean = false,
    val replaceStack: Boolean = false,
    val actionArg: String? = null,
    val forceRefresh: Boolean = false,
    val cardTitle: String? = null,
) : HiltBaseFragment(3) {
    /**
     * Both loader views are assigned in onCreateView; as lateinit fields, reading them before the
     * view is created throws.
     */
    lateinit var loadView: View
    lateinit var loadViewBlue: View
    /**
     * handleBackPressed checks the child screen references below with isVisible through safe
     * calls, so a reference that was never set counts as not visible and its branch is skipped.
     * showPayError assigns this one.
     */
    @JvmField
    var pinFragment: PayErrorFragment? = null
    @JvmField
    var cardInfoFragment: NfcCardFragment? = null
    var backExitFragment: AttachCardFragment? = null
    var cardListFragment: TripsListFragment? = null
    var paymentFragment: OperationsListFragment? = null
    @JvmField
    var balanceFragment: CardNumberFragment? = null
    @JvmField
    var cardDetailsFragment: SelectPaymentFragment? = null
    @JvmField
    var transferFragment: CardBalanceFragment? = null
    var historyFragment: OperationFragment? = null
    @JvmField
    var settingsFragment: WriteCardTerminalFragment? = null
    var dashboardFragment: VirtualCardFragment? = null
    @JvmField
    var cardSelectFragment: CardAmountFragment? = null
    var changeRateFragment: ChangeRateFragment? = null
    @JvmField
    var operationFragment: PurchaseFragment? = null
    var webFragment: PayWebFragment? = null
    @JvmField
    var recoveryFragment: PayWaitingFragment? = null

    /** Set while a loader is shown over the card screens: their taps do not navigate. */
    @JvmField
    var skipNavigation = false

    // While set, back presses on the card forms do not leave the screen
    var backNavigationLocked = false

    /**
     * The first back press on the payment page arms this flag, and a second press within 3 seconds
     * leaves the page. The flag is cleared by clearPayExit, by that second press and by onPause.
     */
    var payExitPending = false

    /**
     * A single handler on the main looper lets removeCallbacks cancel an earlier pending clear
     * before a new one is posted, so the reset always runs on the UI thread.
     */
    private val payExitHandler = Handler(Looper.getMainLooper())
    private val clearPayExit = Runnable { payExitPending = false }

    /**
     * showPayError sends primaryCode (through mode) to the activity's status message, and
     * showPayFragment sends secondaryCode.
     */
    val primaryCode = 1
    val secondaryCode = 2

    private val viewModel: TransportCardFragmentViewModel by viewModels()
    /**
     * The lazy delegate is kept as a field so that getSharedCardInfoViewModel can read its value.
     * The property below uses the same instance, and its JvmName keeps its generated getter from
     * clashing with that function.
     */
    val sharedCardInfoLazy: Lazy<SharedCardInfoViewModel> = activityViewModels()
    @get:JvmName("sharedCardInfoViewModelProperty")
    val sharedCardInfoViewModel: SharedCardInfoViewModel by sharedCardInfoLazy

    /** Code of the card screens, handed to the activity when one opens. */
    val mode: Int get() = primaryCode
    private val favoriteCardsViewModel: FavoriteCardsViewModel by activityViewModels()

    /**
     * This method and the other navigation methods below launch one coroutine and return at once,
     * so the screen has not yet changed when they return.
     */
    fun loadTransportData() {
        ContextDrawables.scope(this).launch {
            viewModel.loadTransportData()
        }
    }

    fun goToDefaultScreen() {
        ContextDrawables.scope(this).launch {
            viewModel.checkActiveState()
        }
    }

    /**
     * First clears isBalanceError. Worked case: purchase two on, zero and one off, paymentMethod
     * 5. The zero check fails, so isBalanceError is set to true and the default screen opens. With
     * purchase two off, the default screen opens directly.
     */
    fun checkCardOperation(
        isAttachCard: Boolean,
    ) {
        getSharedCardInfoViewModel().isBalanceError = false
        if (FeatureFlags.hasPurchaseTwo()) {
            val model = getSharedCardInfoViewModel()
            val card = model.paymentMethod
            // A null paymentMethod does not take this exit and goes on to the flag checks; only a
            // method equal to 0 returns to the default screen.
            if (card != null && card == 0) {
                goToDefaultScreen()
                return
            }
            if (FeatureFlags.hasPurchaseZero() || FeatureFlags.hasPurchaseOne()) {
                ContextDrawables.scope(this).launch {
                    viewModel.checkSelectPayment(
                        referralCode = null,
                        isAttachCard,
                    )
                }
            } else {
                getSharedCardInfoViewModel().isBalanceError = true
                goToDefaultScreen()
            }
        } else {
            goToDefaultScreen()
        }
    }

    fun attachCardLoop(isReconnect: Boolean) {
        ContextDrawables.scope(this).launch {
            viewModel.attachCard(isReconnect)
        }
    }

    fun openCardSelector(isReload: Boolean) {
        ContextDrawables.scope(this).launch {
            viewModel.openCardSelector(isReload)
        }
    }

    /**
     * The first open passes the launch intent, and back navigation passes null with a reload flag.
     */
    fun openIntentScreen(newIntent: Intent?, isReload: Boolean) {
        ContextDrawables.scope(this).launch {
            viewModel.openCardInfo(newIntent, isReload)
        }
    }

    fun openMainScreen(isReload: Boolean) {
        ContextDrawables.scope(this).launch {
            viewModel.openDefaultScreen(isReload)
        }
    }

    fun openCardList(isReload: Boolean) {
        ContextDrawables.scope(this).launch {
            viewModel.openCardDetails(isReload, null)
        }
    }

    fun openCardHistory(isReload: Boolean) {
        ContextDrawables.scope(this).launch {
            viewModel.openCardHistory(isReload)
        }
    }

    fun reloadCardsState() {
        ContextDrawables.scope(this).launch {
            viewModel.hideLoader()
        }
    }

    /**
     * The cast requires the fragment to be attached to a NewMainActivity; it throws if the
     * fragment is attached elsewhere or detached.
     */
    fun setTabVisibility(visible: Boolean) {
        (activity as NewMainActivity).navBarVisibility(visible)
    }

    fun showMessageCode(messageId: Int) {
        (activity as NewMainActivity).showStatusMessage(messageId, null)
    }

    /**
     * reloadCardsState runs first, so loaders are hidden whatever message follows.
     */
    fun showError(
        e: Exception,
    ) {
        reloadCardsState()
        // The connection check comes before any code: an ApiException raised while offline still
        // shows the connection message.
        if (!UiUtils.hasInternetAccess()) {
            showSnackbar(getString(R.string.snackbarErrorConnection))
        } else if (e is ApiException) {
            when (val errorCode = e.code) {
                2 -> (activity as BaseActivity).showSupportError()
                3 -> showSnackbar(getString(R.string.snackbarError003))
                4 -> {
                    SettingsStore.setAuthorized(false)
                    navigateToMainActivity()
                }

                5 -> {
                    SettingsStore.setAuthorized(false)
                    navigateToMainActivity()
                }

                7 -> showSnackbar(getString(R.string.snackbarError007))
                8 -> {
                    showSnackbar(getString(R.string.snackbarError008))
                    Base64Codec.clear()
                }

                in 100..199 -> {
                    // Codes 100 to 199 show a time in the future: the current time plus (code -
                    // 100) minutes.
                    val baseActivity = activity as BaseActivity
                    val errorText = getString(R.string.snackbarError1XX)
                    val calendar = Calendar.getInstance()
                    // For example, code 130 adds 30 minutes, so a request at 10:00 shows 10:30 in
                    // the snackbar text.
                    calendar.add(Calendar.MINUTE, errorCode - 100)
                    // Uses the default locale and time zone of the device.
                    val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
                    val dateStr = dateFormat.format(calendar.time)
                    baseActivity.showSnackbar(
                        0, String.format(
                            errorText,
                            dateStr
                        )
                    )
                }

                500 -> showSnackbar(getString(R.string.snackbarError500))
                503 -> showSnackbar(getString(R.string.snackbarError503))
                -2 -> showSnackbar(getString(R.string.snackbarErrorConnection))
                -23 -> showSnackbar(getString(R.string.snackbarMifareUnsupported))
                else -> showSnackbar(getString(R.string.snackbarErrorException))
            }
        } else {
            showSnackbar(getString(R.string.snackbarErrorException))
        }
    }

    /**
     * Hides the keyboard, ignoring any failure, then checks the visible children in a fixed order.
     * Most matching branches act and return, so the order decides which screen wins.
     */
    fun handleBackPressed() {
        try {
            val inputMethodService = requireActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            inputMethodService.hideSoftInputFromWindow(
                requireActivity().currentFocus?.windowToken, 0
            )
        } catch (_: Exception) {
        }
        // With a card, back restarts the card action with isGoBack set; without one, the
        // activity's main screen opens.
        if (dashboardFragment?.isVisible == true) {
            if (dashboardFragment?.viewModel?.hasCard?.value == true) {
                startTransportAction(this, isGoBack = true)
                return
            }
            (activity as NewMainActivity).openMainScreen()
            return
        }
        // While loading or on NFC this goes to the main screen. With any card mode it goes to the
        // card info screen. Otherwise there is no return, and the later checks still run.
        if (balanceFragment?.isVisible == true) {
            if (balanceFragment?.cardNumberViewModel?.loading?.value == true) {
                openMainScreen(false)
                return
            }
            if (balanceFragment?.virtualCardViewModel?.isNfcLiveData?.value == true) {
                openMainScreen(false)
                return
            }
            if (FeatureFlags.hasAnyCardMode()) {
                openIntentScreen(null, true)
                return
            }
        }
        // On the NFC path with backNavigationLocked set, nothing opens, but the method still
        // returns.
        if (transferFragment?.isVisible == true) {
            if (getSharedCardInfoViewModel().isVirtualCard) {
                startTransportAction(this)
            } else if (getSharedCardInfoViewModel().isNfc) {
                if (!backNavigationLocked) {
                    openIntentScreen(null, false)
                }
            } else {
                openMainScreen(false)
            }
            return
        }
        if (changeRateFragment?.isVisible == true) {
            openCardSelector(true)
            return
        }
        if (cardSelectFragment?.isVisible == true) {
            if (getSharedCardInfoViewModel().selectedOperation?.type == 0) {
                openCardSelector(true)
            } else {
                openCardList(true)
            }
            return
        }
        // This condition repeats the path in checkCardOperation that leads to the payment choice
        // step: purchase two on, zero or one on, and a paymentMethod that is not 0.
        if (operationFragment?.isVisible == true) {
            val card = getSharedCardInfoViewModel().paymentMethod
            if (FeatureFlags.hasPurchaseTwo() && (FeatureFlags.hasPurchaseZero() || FeatureFlags.hasPurchaseOne()) &&
                (card == null || card != 0)
            ) {
                // No return here: the remaining screens are still checked afterwards
                checkCardOperation(true)
            } else {
                // A null selectedOperation gives null min and max, which compare equal, while its
                // type is not 0. It therefore opens the card list with reload.
                if (getSharedCardInfoViewModel().selectedOperation?.type == 0) {
                    // When min equals max, back goes to the selector or to the list, according to
                    // type; otherwise it reruns attachCardLoop with reconnect.
                    if (getSharedCardInfoViewModel().selectedOperation?.min == getSharedCardInfoViewModel().selectedOperation?.max) {
                        openCardSelector(true)
                    } else {
                        attachCardLoop(true)
                    }
                } else {
                    if (getSharedCardInfoViewModel().selectedOperation?.min == getSharedCardInfoViewModel().selectedOperation?.max) {
                        openCardList(true)
                    } else {
                        attachCardLoop(true)
                    }
                }
                return
            }
        }
        // Follows the same type and min/max rules as the purchase branch above.
        if (cardDetailsFragment?.isVisible == true) {
            if (getSharedCardInfoViewModel().selectedOperation?.type == 0) {
                if (getSharedCardInfoViewModel().selectedOperation?.min == getSharedCardInfoViewModel().selectedOperation?.max) {
                    openCardSelector(true)
                } else {
                    attachCardLoop(true)
                }
            } else {
                if (getSharedCardInfoViewModel().selectedOperation?.min == getSharedCardInfoViewModel().selectedOperation?.max) {
                    openCardList(true)
                } else {
                    attachCardLoop(true)
                }
            }
            return
        }
        if (settingsFragment?.isVisible == true || pinFragment?.isVisible == true || recoveryFragment?.isVisible == true) {
            // Stops the waiting screen's timer, if that screen exists, before leaving.
            recoveryFragment?.cancelTimer()
            if (FeatureFlags.hasCardModeOne()) {
                openIntentScreen(null, false)
            } else {
                openMainScreen(false)
            }
            return
        }
        if (cardListFragment?.isVisible == true || paymentFragment?.isVisible == true) {
            openCardSelector(false)
            return
        }
        // A null transferFragment makes isHidden not true, so the history opens with reload.
        if (historyFragment?.isVisible == true) {
            if (transferFragment?.isHidden == true) {
                openCardSelector(true)
            } else {
                openCardHistory(true)
            }
            return
        }
        // When backNavigationLocked is set, the press is consumed without any action.
        if (backExitFragment?.isVisible == true) {
            if (!backNavigationLocked) {
                val attachFragment = backExitFragment
                if (attachFragment != null) {
                    try {
                        // A second back press within the snackbar delay leaves the screen
                        if (attachFragment.dismissCardExit) {
                            attachFragment.dismissCardExit = false
                            (attachFragment.requireActivity() as BaseActivity).dismissSnackbar()
                            try {
                                attachFragment.timer?.cancel()
                            } catch (_: Exception) {
                            }
                            (attachFragment.activity as NewMainActivity).openMainScreen()
                        } else {
                            // The first press arms dismissCardExit and shows a hint, and a posted
                            // task disarms it after 3000 ms. Exceptions from a detached fragment
                            // are ignored.
                            attachFragment.dismissCardExit = true
                            val mainActivity: BaseActivity = attachFragment.activity as NewMainActivity
                            val message = attachFragment.getString(R.string.snackbarAttachCardExit)
                            mainActivity.showSnackbar(0, message)
                            Handler(Looper.getMainLooper()).postDelayed({
                                attachFragment.dismissCardExit = false
                            }, 3000L)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            return
        }
        // The page's own web history is consumed first. Only when the web view cannot go back does
        // the double-press exit apply.
        if (webFragment?.isVisible == true) {
            val webView = webFragment?.webView
            if (webView != null && webView.canGoBack()) {
                try {
                    val web = webFragment?.webView
                    web?.goBack()
                } catch (_: Exception) {
                }
            } else if (payExitPending) {
                payExitPending = false
                (requireActivity() as BaseActivity).dismissSnackbar()
                if (FeatureFlags.hasCardModeOne()) {
                    openIntentScreen(null, false)
                } else {
                    openMainScreen(false)
                }
            } else {
                payExitPending = true
                val message = getString(R.string.snackbarPayExit)
                val baseActivity = activity as BaseActivity
                baseActivity.showSnackbar(0, message)
                // Removing the pending clear before posting a new one makes only the latest
                // 3-second window reset the flag.
                payExitHandler.removeCallbacks(clearPayExit)
                payExitHandler.postDelayed(clearPayExit, 3000L)
            }
        }
    }

    /**
     * reloadData and showLoading both run the companion reloadData with the same arguments.
     */
    fun reloadData() = reloadData(this)

    fun showLoading() = reloadData(this)

    /**
     * showLogs reaches ShowVirtualCard as isDemo.
     */
    fun startTransportAction(showLogs: Boolean = false) = startTransportAction(this, showLogs)

    /**
     * coroutineScope suspends the caller until the opener and any coroutines it launches in that
     * scope finish.
     */
    suspend fun openPayWaitingFragment() = coroutineScope { PayWaitingFragmentOpener(this@TransportCardFragment).open(this) }

    fun attachCard() = AttachCardLauncher(this).launch()

    suspend fun showWriteTerminal() = ShowWriteTerminal(this)()

    fun openAmountInput(fromLeft: Boolean) = AmountFragmentLauncher(this, fromLeft).launch()

    /** The purchase step (the amount is fixed); [fromLeft] is not used by its opener. */
    fun openPayment(fromLeft: Boolean) {
        // Unlike the suspend openers above, this one launches its work and returns immediately.
        ContextDrawables.scope(this).launch { PurchaseFragmentOpener(this@TransportCardFragment).open(this) }
    }

    /** Shows the payment error screen over the card screens. */
    fun showPayError() {
        // mode is primaryCode, so the activity receives 1.
        showMessageCode(mode)
        pinFragment = PayErrorFragment()
        // The error screen is added on top of the content children, so the screens below stay in
        // the child fragment manager. The payment page uses replace instead.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim)
            .add(ru.rustore.geo.R.id.content, pinFragment!!, "pay_error_fragment")
            .commit()
        setTabVisibility(false)
    }

    /** The info of operation [id] (or of the operation [item]) over the balance screen. */
    suspend fun showOperationInfo(id: Int, item: OperationItem?) = ShowOperationInfo(this, id, item).run()

    /** Back from an operation's info to the balance screen kept below it. */
    fun closeOperationInfo(fromLeft: Boolean) = openCardSelector(true)

    /**
     * The operations (payments) history of the card, from its balance screen (the balance's
     * history control, FavoriteCardClickListener).
     */
    fun startPayment(fromLeft: Boolean) = openCardHistory(fromLeft)

    /** The card was drawn again with its new state: the loaders go. */
    fun refreshCardState() = reloadCardsState()

    /** Set while a loader is shown over the card screens (an operation is under way). */
    val isOperationActive: Boolean
        get() = skipNavigation

    /**
     * The bank's payment page of the created operation. Without a created operation or its URL
     * the purchase step opens again.
     */
    fun showPayFragment() {
        // Loaders are hidden before either outcome.
        reloadCardsState()
        try {
            // A created operation without a URL, or no created operation at all, sends the flow
            // back to the default screen. Exceptions thrown here go to showError.
            if (getSharedCardInfoViewModel().createdOperation?.url != null) {
                showMessageCode(secondaryCode)
                webFragment = PayWebFragment()
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim)
                    .replace(ru.rustore.geo.R.id.content, webFragment!!, "pay_fragment")
                    .commit()
                setTabVisibility(false)
                (activity as NewMainActivity).updateAppBar(getString(R.string.appBarTitlePay), null, false)
            } else {
                goToDefaultScreen()
            }
        } catch (e: Exception) {
            showError(e)
        }
    }

    /** The hidden payment page finished loading: it is shown (see [showPayFragment]). */
    fun openNoCardScreen() = showPayFragment()

    /** Hides the loader shown over the card screens (the pay-waiting screen calls it once shown). */
    fun hideProgress() = reloadCardsState()

    /**
     * Attaching the fragment to its view model here, before onCreateView, lets the first screen
     * requests made there reach the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model opens the child screens on this fragment.
        viewModel.attach(this)
    }

    fun navigateToMainActivity() {
        (activity as NewMainActivity).openMainScreen()
    }

    /**
     * The first call fetches the activity-scoped instance, so it needs the fragment to be attached
     * to an activity.
     */
    fun getSharedCardInfoViewModel(): SharedCardInfoViewModel {
        return sharedCardInfoLazy.value
    }

    /**
     * With card mode one, the card info screen counts as the card screen; without it, the balance
     * screen does. In every other case the result is false.
     */
    fun isCardScreenActive(): Boolean {
        if (FeatureFlags.hasCardModeOne() && cardInfoFragment?.isVisible == true) {
            return true
        }
        if (!FeatureFlags.hasCardModeOne()) {
            if (balanceFragment?.isVisible == true) {
                return true
            }
        }
        return false
    }

    /** Shows or hides the app bar actions of the card screens. */
    fun toggleAppBarActions(enabled: Boolean) = setMenuVisibility(enabled)

    /**
     * Passes 0 as the first argument, as the other snackbar call sites in this file do.
     */
    fun showSnackbar(message: String) {
        (activity as BaseActivity).showSnackbar(0, message)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The shared card state is cleared on each view creation, before any path below fills it
        // or opens a screen.
        getSharedCardInfoViewModel().reset()

        val root = inflater.inflate(R.layout.activity_transport_card, container, false)

        loadView = root.findViewById(R.id.loadView)
        loadViewBlue = root.findViewById(R.id.loadViewBlue)
        val rootView: View = root.findViewById(R.id.root)
        // The deeplink path maps the arguments onto startTransportAction: replaceStack becomes
        // isPautTeller and forceRefresh becomes showBottomSheet.
        if (fromDeeplink) {
            startTransportAction(
                this,
                isPautTeller = replaceStack,
                deeplinkValue = actionArg,
                showBottomSheet = forceRefresh,
                name = cardTitle
            )
        } else {
            // The card fields are copied into the shared model before loadTransportData runs, so
            // the load sees the carried card and operations.
            if (cardArgs != null) {
                val model = getSharedCardInfoViewModel()
                model.reset()
                model.cardNumber = cardArgs.cardNumber
                model.cardName = cardArgs.cardName
                model.isNfc = cardArgs.isNfc
                model.isVirtualCard = cardArgs.isVirtualCard
                model.selectedOperation = cardArgs.selectedOperation
                model.createdOperation = cardArgs.createdOperation
                loadTransportData()
            } else {
                if (FeatureFlags.hasCardModeOne()) {
                    openIntentScreen(launchIntent, false)
                } else {
                    openMainScreen(false)
                }
            }
        }
        // The observer is bound to the view lifecycle, so it stops with the view. If
        // cardCheckResult already holds an operation, LiveData delivers it when the view starts;
        // its status opens the payment waiting, the card write or the balance (c_2 case 10).
        getSharedCardInfoViewModel().cardCheckResult.observe(viewLifecycleOwner, androidx.core.view.inputmethod.c_2(this, 10))

        // Turning on the options menu lets onOptionsItemSelected receive the home button, which
        // then acts as back.
        setHasOptionsMenu(true)
        (requireActivity() as NewMainActivity).updateMenu()

        return root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // super is called first, and its result is returned unchanged even when the home button
        // was handled here.
        val superVal = super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            handleBackPressed()
        }
        return superVal
    }

    fun isBalanceFragmentShown(): Boolean {
        return balanceFragment?.isVisible ?: false
    }

    fun isBalanceVisible(): Boolean {
        return webFragment?.isVisible ?: false
    }

    /**
     * Disarms both double-press exits and dismisses their snackbar, so the first press after
     * returning starts over. A failing cast or a detached activity is ignored.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (webFragment?.isVisible == true) {
                payExitPending = false
                (requireActivity() as NewMainActivity).dismissSnackbar()
            }
            if (backExitFragment?.isVisible == true) {
                backExitFragment?.dismissCardExit = false
                (requireActivity() as NewMainActivity).dismissSnackbar()
            }
        } catch (_: Exception) {
        }
    }

    companion object {
        const val ZERO_VALUE = 0
        private const val deeplink = "transportcard"
        /**
         * Maps its arguments onto ShowVirtualCard: isShowLogs becomes isDemo, isPautTeller becomes
         * isLagacy, deeplinkValue becomes id, showBottomSheet becomes isRegistered, isGoBack
         * becomes skipIntro and name becomes tabId. A null id or name becomes an empty string. For
         * example, the dashboard back press passes only isGoBack, which gives skipIntro true.
         */
        fun startTransportAction(
            fragment: TransportCardFragment,
            isShowLogs: Boolean = false,
            isPautTeller: Boolean = false,
            isGoBack: Boolean = false,
            deeplinkValue: String? = null,
            showBottomSheet: Boolean = false,
            name: String? = null
        ) {
            ContextDrawables.scope(fragment).launch {
                ShowVirtualCard(
                    fragment = fragment,
                    isDemo = isShowLogs,
                    isLagacy = isPautTeller,
                    id = deeplinkValue ?: "",
                    isRegistered = showBottomSheet,
                    skipIntro = isGoBack,
                    tabId = name ?: ""
                )()
            }
        }

        /**
         * JvmStatic exposes this function as a static method to Java callers. The coroutine object
         * is cast to the suspend block type that launch expects.
         */
        @JvmStatic
        fun reloadData(fragment: TransportCardFragment) {
            ContextDrawables.scope(fragment).launch(
                block = app.screens.UpdateLoadViewCoroutine(fragment, false, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
            )
        }
    }
}

/**
 * The payment method choice step of the card screens (named arguments need a Kotlin function). No
 * referral code is carried by the card screens, so [referralCode] is not used.
 */
suspend fun TransportCardFragmentViewModel.checkSelectPayment(referralCode: String?, isAttachCard: Boolean) =
    openSelectPayment(isAttachCard)
