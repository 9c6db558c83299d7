package ru.cyvezo.transport.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.settings.UiUtils
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.AppHelper
import app.screens.OpenPaymentSelectCoroutine
import app.screens.ResetFastPayViewsAction
import app.screens.ShowBalanceFragment
import app.screens.ShowChangeRateFragment
import app.screens.ShowOperationsInfoFragment
import app.screens.ShowPayErrorFragment
import app.screens.ShowPurchaseFragment
import app.screens.ShowVirtualCardAction
import app.settings.FeatureFlags
import app.settings.Settings
import app.ui.CardAmountFragment
import app.ui.CardBalanceFragment
import app.ui.PayErrorFragment
import app.ui.PayWaitingFragment
import app.ui.PurchaseFragment
import app.ui.SelectPaymentFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.cyvezo.transport.api.models.operation.OperationItem

/**
 * The quick pay screen for one virtual card, opened from app shortcuts and widgets; its screens
 * go into the content container.
 */
@AndroidEntryPoint
class FastPayActivity : Hilt_FastPayActivity() {

    /** The card's pay screen (the bank's payment page), once shown. */
    @JvmField var payFragment: app.ui.PayWebFragment? = null

    /** A payment or card operation of this screen is running. */
    @JvmField var isProcessing = false

    private val statusController = StatusController(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fast_pay)
        contentView = findViewById(ru.rustore.geo.R.id.content)
        // A launcher shortcut or a widget names the card by its vid ("shortcut"); the PIN comes first when it is on.
        if (savedInstanceState == null) {
            if (Settings.pinSecure) {
                supportFragmentManager.beginTransaction()
                    .replace(ru.rustore.geo.R.id.content, app.screens.PinPadFragment(8900, false), "pin_pad_fragment").commit()
            } else {
                showCard()
            }
        }
        viewModel.cardCheckResult.observe(this, ::onOperationChecked)
    }

    /** The virtual card of the shortcut, over the whole activity. */
    private fun showCard() = launchStep(ShowVirtualCardAction(this, false, false, intent.getStringExtra("shortcut"), false, false, null))

    fun getStatusController(): StatusController = statusController

    /** While set, the back key does not leave the shown screen. */
    @JvmField var isBlocked = false

    /** The progress shown over the content while the screen loads. */
    val loadingView: ProgressBar by lazy {
        ProgressBar(this).also { contentView.addView(it, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER)) }
    }

    fun setLoading(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        loadingView.bringToFront()
    }

    fun showProgress(blocking: Boolean) = setLoading(true)

    fun hideProgress() = setLoading(false)

    fun showLoading() = setLoading(true)

    /** Shows [e] as a snackbar: the connection message while offline, else the error text. */
    fun showError(e: Exception?) {
        hideProgress()
        showMessage(getString(if (!UiUtils.hasInternetAccess()) R.string.snackbarErrorConnection else R.string.snackbarErrorException))
    }

    /** Shows the loading, the pay screen or the error message of the card's state. */
    fun updateUi(isLoading: Boolean, showContent: Boolean, showError: Boolean) {
        setLoading(isLoading)
        payFragment?.view?.visibility = if (showContent) View.VISIBLE else View.GONE
        if (showError) showMessage(getString(R.string.snackbarErrorException))
    }

    /**
     * An operation is under way (the bank's page finished, a card screen loads): a loader covers
     * the screens, the blue one over the card screens unless [plain] (as the card screens' reloadData).
     */
    fun reloadData(plain: Boolean) = launchStep(app.screens.FastPayViewSwitchAction(this, plain, null))

    /** The state of the paid operation (asked after the bank's page and by the waiting screen): waiting, error, or the card again. */
    fun onOperationChecked(operation: OperationItem?) {
        val done = { payWaitingFragment?.cancelTimer(); showCard() }
        when (operation?.status ?: return) {
            0, 2, 3 -> if (payWaitingFragment?.isVisible != true) launchStep(app.screens.ShowPayWaitingFragment(this, null))
            1 -> if (operation.mode == 1 || operation.mode == 2 || operation.format == 1) done()
                else if (payWaitingFragment?.isVisible != true) launchStep(app.screens.ShowPayWaitingFragment(this, null))
            100 -> {
                payWaitingFragment?.cancelTimer()
                if (payErrorFragment?.isVisible != true) launchStep(ShowPayErrorFragment(this, null))
            }
            200 -> done()
        }
    }

    /** The screen shown in the content container. */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(ru.rustore.geo.R.id.content)

    /** The first back press on the pay screen armed leaving it; the next one leaves. */
    var isPayPending = false

    /** No operation runs and nothing loads any more. */
    fun showDefaultState() {
        isProcessing = false
        setLoading(false)
    }

    /** The back arrow stays as [showBackButton] left it; this app bar has no menu for [menuEnabled]. */
    @JvmOverloads
    fun setAppBarTitle(title: String?, subtitle: String? = null, menuEnabled: Boolean = false) {
        supportActionBar?.title = title
        supportActionBar?.subtitle = subtitle
    }

    /** The back arrow of the app bar. */
    fun setNavigationVisible(visible: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(visible)
    }

    /** A screen opened over the pay screen: the back arrow leads to it. */
    fun onChildScreenOpened() = setNavigationVisible(true)

    /** Drops the message the screen [code] left before another one shows [message]. */
    fun showStatus(code: Int, message: String?) {
        if (code != 0) dismissSnackbar()
        message?.let { showMessage(it) }
    }

    fun setBackLocked(locked: Boolean) {
        isBlocked = locked
    }

    /** Back from a sub-screen to the screen below it; leaves the fast payment when none is left. */
    @JvmOverloads
    fun navigateBack(fromOperation: Boolean = false) {
        if (!supportFragmentManager.popBackStackImmediate()) finish()
    }

    /** The fast payment is over: back to where it was opened from. */
    @JvmOverloads
    fun closeScreen(paid: Boolean = false) = finish()

    /** The operation's result was seen: the fast payment is over ([paid]: it was paid). */
    fun finishPayment(paid: Boolean) = closeScreen(paid)

    /** Whether the PIN (login) may be asked for; off while a card chosen in a dialog loads. */
    var loginEnabled = true

    fun enableLogin(enabled: Boolean) {
        loginEnabled = enabled
    }

    /** The PIN was entered: the PIN pad closes and the shortcut's card shows. */
    fun onPinAccepted() {
        val pinPad = supportFragmentManager.findFragmentById(ru.rustore.geo.R.id.content) as? app.screens.PinPadFragment ?: return
        supportFragmentManager.beginTransaction().remove(pinPad).commitAllowingStateLoss()
        showCard()
    }

    // ---- The card's pay flow, shown in the content container (the FastPay side of TransportCardFragment) ----

    /** The card and operation of the pay flow, shared with its screens (their activityViewModels). */
    val viewModel: SharedCardInfoViewModel by viewModels()

    /** The state of the payment under way; reset when it can't go on. */
    val paymentViewModel: SharedCardInfoViewModel get() = viewModel

    @JvmField var balanceFragment: CardBalanceFragment? = null
    @JvmField var amountFragment: CardAmountFragment? = null
    @JvmField var selectPaymentFragment: SelectPaymentFragment? = null
    @JvmField var purchaseFragment: PurchaseFragment? = null
    @JvmField var payWaitingFragment: PayWaitingFragment? = null
    @JvmField var payErrorFragment: PayErrorFragment? = null

    /** Screen codes handed to [setScreenMode]: the card screens, and the bank's payment page. */
    @JvmField val defaultScreenMode = 1
    @JvmField val payScreenMode = 2

    /** One of the two loaders covers the content (set by FastPayViewSwitchAction, cleared by ResetFastPayViewsAction). */
    @JvmField var loading = false

    /** The loaders over the content: the plain one, and the blue one over the card screens. */
    lateinit var loadView: View
    lateinit var loadViewBlue: View

    /** The back arrow that the shown screen wants, put back when the loaders go. */
    @JvmField var showHomeAsUp = false

    /** The virtual card covers the activity (ShowVirtualCardAction): it is the first screen, with no back arrow. */
    @set:JvmName("assignOverlayMode")
    var overlayMode = false

    /** Cards changed (an issue was paid for): the virtual card screen reloads them. */
    var cardsRefreshPending = false

    override fun onContentChanged() {
        super.onContentChanged()
        findViewById<View>(R.id.loadView)?.let { loadView = it }
        findViewById<View>(R.id.loadViewBlue)?.let { loadViewBlue = it }
    }

    private fun launchStep(step: Any) {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = step as suspend CoroutineScope.() -> Unit)
    }

    /** Drops the status message that the screen [mode] left before the next one opens; [message] is shown if set. */
    fun setScreenMode(mode: Int, message: String?) = showStatus(mode, message)

    /** The screen codes of the payment method choice and of the trips history (OpenPaymentSelectCoroutine, OpenTripsHistoryCoroutine). */
    @JvmField val selectPaymentScreen = 1
    @JvmField val tripsHistoryScreen = 1

    /** A card screen opens: the status message of the one before goes (as [setScreenMode]). */
    fun setCurrentScreen(mode: Int, message: String?) = setScreenMode(mode, message)

    fun setBackButtonVisible(visible: Boolean) = showBackButton(visible)

    fun updateAppBar(title: String?, subtitle: String?, menuEnabled: Boolean) = setAppBarTitle(title, subtitle, menuEnabled)

    /** A card screen could not open: the error is shown. */
    fun handleError(e: Exception?) = showError(e)

    /** The tariff choice and the trips history of the card, while shown. */
    @JvmField var changeRateFragment: app.ui.ChangeRateFragment? = null
    @JvmField var tripsListFragment: app.ui.TripsListFragment? = null

    // ---- App bar and screens of the card's history (ShowOperationsListFragment, ShowOperationsInfoFragment, ShowBalanceFragment, ShowChangeRateFragment) ----

    /** App bar looks for [applyToolbarMode]: the plain one (history, operation info) and the card screens' one. */
    @JvmField val mainToolbar = 0
    @JvmField val fastPayToolbar = 1

    /** The app bar look shown. */
    var toolbarMode = mainToolbar

    /** Shows the app bar in the look [mode]; a non-null [subtitle] is shown under the title. */
    fun applyToolbarMode(mode: Int, subtitle: String?) {
        toolbarMode = mode
        val color = if (mode == fastPayToolbar) R.color.colorPrimary else R.color.navigationBackgroundColor
        supportActionBar?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(androidx.core.content.ContextCompat.getColor(this, color)))
        if (subtitle != null) supportActionBar?.subtitle = subtitle
    }

    /** The back arrow of the app bar (a sub-screen is shown). */
    fun setBackVisible(visible: Boolean) = showBackButton(visible)

    /** Sets the app bar's [title] and [subtitle]; [menuEnabled] shows the app bar menu. */
    fun setTitleAndSubtitle(title: String?, subtitle: String?, menuEnabled: Boolean) {
        supportActionBar?.title = title
        supportActionBar?.subtitle = subtitle
        if (toolbarMenuEnabled != menuEnabled) {
            toolbarMenuEnabled = menuEnabled
            invalidateOptionsMenu()
        }
    }

    /** Whether the shown screen wants the app bar menu. */
    var toolbarMenuEnabled = false

    /** The history list of the card while it is shown, and the operation opened from it. */
    @JvmField var operationsListFragment: app.ui.OperationsListFragment? = null
    @JvmField var operationFragment: app.ui.OperationFragment? = null

    /** The sector the balance screen showed last; going back to the balance opens it again. */
    @JvmField var balanceSector: Int? = null

    /**
     * The card the fast payment is for, as the history screens name it: [accountId] is its number
     * (the history's filter), [balanceCard] the sector its balance screen opens at.
     */
    class Account(@JvmField val accountId: String, @JvmField val balanceCard: Int?)

    fun getAccount(): Account = Account(viewModel.cardNumber, balanceSector)

    fun showBackButton(visible: Boolean) {
        showHomeAsUp = visible
        setNavigationVisible(visible)
    }

    fun setOverlayMode(enabled: Boolean) {
        overlayMode = enabled
        supportActionBar?.setDisplayHomeAsUpEnabled(!enabled && showHomeAsUp)
    }

    /** Full mode is the virtual card over the whole activity; it is left before the card's info opens. */
    fun setFullMode(enabled: Boolean) = setOverlayMode(enabled)

    /** While not [interactive], a card operation runs: the card's actions wait for its end (showDefaultState). */
    fun setInteractive(interactive: Boolean) {
        isProcessing = !interactive
    }

    /** Tapping the virtual card (no NFC read under way): the card's balance opens, where its top-up starts. */
    fun startPayFlow() {
        setFullMode(false)
        launchStep(ShowBalanceFragment(this, false, null))
    }

    /** The card's state changed on the phone (read or paid at a validator): the home screen widgets show it. */
    fun notifyCardState() = AppHelper.updateWidgets()

    /** The card's event ended with an error: it is shown. */
    fun handleAction(error: Exception?) = showError(error)

    /** The virtual card's issue screen, once its issue operation arrived. */
    var cardIssueFragment: Fragment? = null

    /** The virtual card screen (ShowVirtualCardAction), once shown. */
    @JvmField var virtualCardFragment: app.ui.VirtualCardFragment2? = null

    /** The virtual card screen opens in full mode (no full-mode menu icon). */
    @JvmField var fastPayFlag = false

    /** The blue panel over the content that the pay screens show while they load. */
    fun getBottomPanel(): View = loadViewBlue

    /** Removes [fragment], or else the screen tagged [tag], from the activity. */
    fun removeFragment(fragment: Fragment?, tag: String?) {
        val target = fragment ?: tag?.let { supportFragmentManager.findFragmentByTag(it) } ?: return
        supportFragmentManager.beginTransaction().remove(target).commitAllowingStateLoss()
    }

    /** Hides the soft keyboard and clears the focused field. */
    fun hideKeyboard() {
        val focused = currentFocus ?: return
        (getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
        focused.clearFocus()
    }

    /** Shows or hides the app bar menu. */
    fun setMenuEnabled(enabled: Boolean) {
        if (toolbarMenuEnabled != enabled) {
            toolbarMenuEnabled = enabled
            invalidateOptionsMenu()
        }
    }

    /** Before another screen replaces the shown one: no operation or payment is pending any more. */
    fun resetState() {
        isProcessing = false
        isPayPending = false
    }

    /** A virtual card issue was paid for: the cards are reloaded, at once when [reloadNow]. */
    fun onCardIssueStarted(reloadNow: Boolean) {
        cardsRefreshPending = true
        if (reloadNow) showCard()
    }

    /** The amount or tariff is chosen: the payment method choice or the purchase follows. */
    fun checkCardOperation(skipOperation: Boolean) {
        // Mirrors TransportCardFragment.checkCardOperation.
        viewModel.isBalanceError = false
        if (FeatureFlags.hasPurchaseTwo()) {
            val method = viewModel.paymentMethod
            if (method != null && method == 0) {
                goToDefaultScreen()
                return
            }
            if (FeatureFlags.hasPurchaseZero() || FeatureFlags.hasPurchaseOne()) {
                launchStep(OpenPaymentSelectCoroutine(this, skipOperation, null))
            } else {
                viewModel.isBalanceError = true
                goToDefaultScreen()
            }
        } else {
            goToDefaultScreen()
        }
    }

    /** The amount typed on the amount screen is taken: on to the payment. */
    fun proceedWithPayment(fromBack: Boolean) = checkCardOperation(fromBack)

    /** The purchase (confirmation) screen of the chosen operation. */
    fun goToDefaultScreen() = launchStep(ShowPurchaseFragment(this, null))

    /** The operation's amount is free (min != max): the amount screen. */
    fun attachCardLoop(skipCheck: Boolean) = openAmountInput(skipCheck)

    /** The tariffs of the card (operations other than a top-up). */
    fun openCardList(skipEntry: Boolean) = launchStep(ShowChangeRateFragment(this, skipEntry, null))

    /** The purchase step (the amount is fixed); [fromLeft] is not used by its opener. */
    fun openPayment(fromLeft: Boolean) = launchStep(ShowPurchaseFragment(this, null))

    /** The amount screen of the selected operation; [fromLeft] picks the animation direction. */
    fun openAmountInput(fromLeft: Boolean) {
        setScreenMode(defaultScreenMode, null)
        val fragment = CardAmountFragment()
        amountFragment = fragment
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                if (!fromLeft) R.anim.fragment_transition_slide_in_left else R.anim.fragment_transition_without_anim,
                if (fromLeft) R.anim.fragment_transition_slide_in_right else R.anim.fragment_transition_without_anim,
            )
            .replace(ru.rustore.geo.R.id.content, fragment, "amount_fragment")
            .commit()
        showBackButton(true)
        setAppBarTitle(
            getString(if (viewModel.selectedOperation?.type == 0) R.string.appBarTitleOperationAdd else R.string.appBarTitleOperationChange),
            null,
            false,
        )
    }

    /** The operation [id] of the card, over the balance screen or the operations list. */
    fun showOperationInfo(id: Int, item: OperationItem?) = launchStep(ShowOperationsInfoFragment(this, id, item, null))

    /** An operation picked in the operations list: its info. */
    fun openOperation(id: Int, item: OperationItem?) = showOperationInfo(id, item)

    /** Back from the operation's info to the balance screen below it. */
    fun closeOperationInfo(fromLeft: Boolean) = launchStep(ShowBalanceFragment(this, true, null))

    /** The card was drawn again with its new state: the loaders go. */
    fun refreshCardState() = reloadCardsState()

    /** The card screens are ready: the loaders go. */
    fun reloadCardsState() = launchStep(ResetFastPayViewsAction(this, null))

    /** The payment error screen is shown, or closed: the loaders go and the card screens take input again. */
    fun handlePayError() = reloadCardsState()

    /** The payment method choice is shown: the loaders go. */
    fun onSelectPaymentShown() = reloadCardsState()

    /** The bank's payment page of the created operation (ShowPayFragment). */
    fun showPayFragment() = launchStep(app.screens.ShowPayFragment(this, null))

    /** Opening the bank's payment page failed: the payment error screen. */
    fun handlePayFailure() = launchStep(ShowPayErrorFragment(this, null))
}
