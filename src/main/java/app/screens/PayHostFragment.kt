/*
 * Runs the payment step of a card issue. It shares SharedVirtualCardIssueViewModel with the
 * activity, seeds it from deeplink args when they are given, and opens the payment page through
 * PayFragmentOpener once the issue operation has a URL. The status, lock and navigation helpers
 * send each call to FastPayActivity or NewMainActivity, depending on App.isFastPayMode.
 * handleError turns ApiException codes into snackbars, or into clearing settings and returning
 * home. The Hilt parts build the component lazily and wrap the context on attach, so
 * ensureContextWrapper must run before getContext or injection use it.
 */
package app.screens

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.jobs.ContextDrawables
import app.errors.ApiException
import app.settings.SettingsStore
import app.settings.StateHolder
import app.settings.UiUtils
import app.ui.PaymentWebFragment
import deeplink.DeeplinkCardIssueData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel
import ru.cyvezo.transport.api.models.card.CardIssueOperation
import java.text.SimpleDateFormat
import java.util.Calendar

class PayHostFragment(
    val args: DeeplinkCardIssueData? = null,
) : Fragment(), GeneratedComponentManager<Any> {

    lateinit var loadView: View
    lateinit var loadViewBlue: View

    val mode = 1
    /**
     * Set by the first exit press. It is cleared after 3 s, by the second press, or by onPause
     * when the payment dialog is visible.
     */
    var exitPending = false
    /**
     * Only onPause reads it here: while this fragment is visible, a pending exit is cancelled.
     */
    var dialogFragment: PaymentWebFragment? = null
    @JvmField var childFragment: Fragment? = null

    private var injected = false

    /**
     * Marked volatile so that the double-checked lock in generatedComponent publishes the created
     * manager to other threads.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()

    /**
     * The unlocked null test skips the lock once the manager exists. The second test, inside the
     * lock, stops two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    private var contextWrapper: ContextWrapper? = null
    /**
     * Set only in ensureContextWrapper, at the same moment as contextWrapper.
     */
    private var hasServices = false

    /**
     * Hilt's fragment factory creates the view models and falls back to the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Scoped to the activity, so the issue state outlives this fragment and is shared with other
     * fragments of that activity.
     */
    val viewModel: SharedVirtualCardIssueViewModel by activityViewModels()

    // Returns the wrapped context; stays null while detached unless the flag read on attach allows it.
    override fun getContext(): Context? {
        return if (super.getContext() == null && !hasServices) null else {
            ensureContextWrapper()
            contextWrapper
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.activity_transport_card, container, false)
        loadView = view.findViewById(R.id.loadView)
        loadViewBlue = view.findViewById(R.id.loadViewBlue)
        val root = view.findViewById<android.widget.RelativeLayout>(R.id.root)
        val arg = args
        // Deeplink args replace any earlier issue state: the model is reset first, then given the
        // card id and the operation that was already created.
        if (arg != null) {
            viewModel.reset()
            viewModel.operationId = arg.cardId
            viewModel.setIssueOperation(arg.createdOperation)
        }
        // loadView and loadViewBlue are assigned above, so the posted visibility change in
        // startRefresh can reach them.
        ContextDrawables.lifecycleScope(this).launch {
            startRefresh()
        }
        setHasOptionsMenu(true)
        // The host activity's type follows App.isFastPayMode, and each cast fails if the two disagree.
        if (App.isFastPayMode) {
            (requireActivity() as FastPayActivity).onChildScreenOpened()
        } else {
            (requireActivity() as NewMainActivity).onChildScreenShown()
        }
        return view
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned with Hilt's wrapped context, so views inflated here resolve
        // against this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * The wrapper is built only once. Later attaches keep it, which is why onAttach(Activity)
     * checks that a new activity matches it.
     */
    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            hasServices = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Hides both loading overlays. handleError calls it first, so an error never leaves them
     * shown.
     */
    fun startLoading() {
        ContextDrawables.lifecycleScope(this).launch {
            requireActivity().runOnUiThread {
                loadView.visibility = View.GONE
                loadViewBlue.visibility = View.GONE
            }
        }
    }

    /**
     * Shows both loading overlays; onCreateView starts it as soon as the view is inflated.
     */
    fun startRefresh() {
        ContextDrawables.lifecycleScope(this).launch {
            requireActivity().runOnUiThread {
                loadView.visibility = View.VISIBLE
                loadViewBlue.visibility = View.VISIBLE
            }
        }
    }

    /** Waits until the issue operation with its payment URL is posted, then opens the payment page. */
    suspend fun awaitOperation() {
        // Polls every 500 ms with no time limit. The loop ends only when the operation and its url
        // are non-null; cancelling the calling coroutine stops the delay.
        while ((viewModel.issueOperation.value as CardIssueOperation?)?.url == null) delay(500L)
        PayFragmentOpener(this).open()
    }

    /** The payment page of the issue (PayFragmentOpener), once its operation has its URL. */
    fun openPayFragment() = PayFragmentOpener(this).open()

    /**
     * In fast-pay mode the activity's closeScreen runs; otherwise NewMainActivity opens its start
     * screen with false and 3.
     */
    fun openHomeScreen() {
        if (App.isFastPayMode) {
            (activity as FastPayActivity).closeScreen()
        } else {
            NewMainActivity.openStartScreen(activity as NewMainActivity, false, 3)
        }
    }

    fun showStatusCode(code: Int) {
        if (App.isFastPayMode) {
            (activity as FastPayActivity).showStatus(code, null)
        } else {
            (activity as NewMainActivity).showStatusMessage(code, null)
        }
    }

    fun setLocked(value: Boolean) {
        if (App.isFastPayMode) {
            (activity as FastPayActivity).setBackLocked(value)
        } else {
            (activity as NewMainActivity).setNavigationLocked(value)
        }
    }

    fun showSnackbar(message: String) {
        (activity as BaseActivity).showSnackbar(0, message)
    }

    /**
     * Connectivity is checked before the exception type, so an offline device shows the connection
     * message even for an ApiException.
     */
    fun handleError(e: Exception) {
        startLoading()
        if (!UiUtils.hasInternetAccess()) {
            showSnackbar(getString(R.string.snackbarErrorConnection))
            return
        }
        if (e !is ApiException) {
            showSnackbar(getString(R.string.snackbarErrorException))
            return
        }
        when (e.code) {
            -2 -> showSnackbar(getString(R.string.snackbarErrorConnection))
            -23 -> showSnackbar(getString(R.string.snackbarMifareUnsupported))
            2 -> (activity as BaseActivity).showSupportError()
            3 -> showSnackbar(getString(R.string.snackbarError003))
            // Codes 4 and 5 take the same path: settings are cleared with false, then the home
            // screen opens.
            4 -> {
                SettingsStore.clearSettings(false)
                openHomeScreen()
            }
            5 -> {
                SettingsStore.clearSettings(false)
                openHomeScreen()
            }
            7 -> showSnackbar(getString(R.string.snackbarError007))
            // Besides its message, code 8 resets StateHolder.helper.
            8 -> {
                showSnackbar(getString(R.string.snackbarError008))
                StateHolder.helper.reset()
            }
            500 -> showSnackbar(getString(R.string.snackbarError500))
            503 -> showSnackbar(getString(R.string.snackbarError503))
            in 100 until 200 -> {
                val baseActivity = activity as BaseActivity
                val template = getString(R.string.snackbarError1XX)
                val cal = Calendar.getInstance()
                // Codes 100 to 199 carry a minute offset from now. For example, code 115 formats
                // the time 15 minutes ahead as "dd.MM.yyyy HH:mm" into the message template.
                cal.add(Calendar.MINUTE, e.code - 100)
                // SimpleDateFormat here uses the device's default locale and time zone for the
                // offset time.
                val formatted = SimpleDateFormat("dd.MM.yyyy HH:mm").format(cal.getTime())
                baseActivity.showSnackbar(0, String.format(template, formatted))
            }
            else -> showSnackbar(getString(R.string.snackbarErrorException))
        }
    }

    /**
     * The first press arms exitPending and warns, with text that depends on whether cardName is
     * empty. A second press while it is armed dismisses the snackbar and leaves:
     * closeScreen(false) in fast-pay mode, otherwise goBack with 15.
     */
    fun handleExitPress() {
        if (exitPending) {
            exitPending = false
            (requireActivity() as BaseActivity).dismissSnackbar()
            if (App.isFastPayMode) {
                (requireActivity() as FastPayActivity).closeScreen(false)
            } else {
                NewMainActivity.goBack(15, null, null, (requireActivity() as NewMainActivity), false)
            }
            return
        }
        exitPending = true
        val title = if (viewModel.cardName.length == 0) {
            getString(R.string.snackbarCardIssuePayExit1)
        } else {
            getString(R.string.snackbarCardIssuePayExit2)
        }
        (activity as BaseActivity).showSnackbar(0, title)
        // The delayed reset is never cancelled, so it also clears a flag armed again by a later
        // press within those 3 s.
        Handler(Looper.getMainLooper()).postDelayed({ exitPending = false }, 3000L)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        // The `injected` flag is shared by both onAttach overloads, so the component cast runs
        // once even when both are called.
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentInjector)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val parentContext = contextWrapper
        // A repeated attach must target the same activity as the wrapper built the first time; a
        // different activity throws IllegalStateException.
        check(
            parentContext == null ||
                FragmentComponentManager.findActivity(parentContext) === activity,
        ) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentInjector)
        }
    }

    override fun onPause() {
        super.onPause()
        // Any exception is swallowed, for example requireActivity throwing when no activity is
        // attached.
        try {
            val frag = dialogFragment
            // Pausing while the payment dialog is shown cancels a pending exit and removes its
            // snackbar.
            if (frag != null && frag.isVisible) {
                exitPending = false
                (requireActivity() as BaseActivity).dismissSnackbar()
            }
        } catch (igroom: Exception) {
        }
    }
}
