package app.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.activity.NewMainActivity

/**
 * The profile container: shows SettingsFragment in its content area and opens the profile
 * sub-screens (personal data, e-mail, region, notifications, cards, devices) in its place.
 */
class ProfileFragment : Fragment() {

    /** Code of the screen shown in the content area: 0 the settings, 8 a titled sub-screen. */
    var mode = 0

    lateinit var loadView: View

    /** Set while the loader is shown over a sub-screen that is opening. */
    @JvmField
    var navigationInProgress = false

    /** While set, back leaves the sub-screen for the settings instead of leaving the profile. */
    @set:JvmName("assignNavigationLocked")
    var navigationLocked = false

    @JvmField
    var sessionManager: SettingsFragment? = null
    var cardStore: Fragment? = null
    var dataSource: Fragment? = null
    var dialogFragment: Fragment? = null
    var userSession: Fragment? = null
    var notificationsFragment: Fragment? = null
    var balanceStore: Fragment? = null
    var paymentFlow: Fragment? = null
    var favoritesFragment: Fragment? = null
    var childFragment: Fragment? = null

    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            SettingsScreenOpener(this@ProfileFragment, true).open()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_profile, container, false)
        loadView = root.findViewById(R.id.loadView)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) SettingsScreenOpener(this, false).open()
    }

    /** Clears the message left by the screen [code] before another screen opens. */
    fun showErrorCode(code: Int) {
        if (code != 0) (activity as? BaseActivity)?.dismissSnackbar()
    }

    /** Shows the loader over the content until the screen that opens hides it. */
    fun refresh() {
        lifecycleScope.launch(block = ShowLoadingViewAction(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Hides the loader a previous screen may have left, for a screen that loads nothing first. */
    fun errorHandler() {
        lifecycleScope.launch(block = HideLoadingViewAction(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Locks back onto the profile: a locked sub-screen goes back to the settings. */
    fun setNavigationLocked(locked: Boolean) {
        navigationLocked = locked
        mode = if (locked) 8 else 0
        backCallback.isEnabled = locked
    }

    /** Shows or hides the app bar actions of the screens in the content area. */
    fun toggleAppBarActions(enabled: Boolean) {
        setMenuVisibility(enabled)
    }

    /** Hides the loader. */
    fun hideLoading() = errorHandler()

    /** Shows the loader while [show], else hides it. */
    fun showLoading(show: Boolean = true) = if (show) refresh() else hideLoading()

    /** Leaves the sub-screen for the settings. */
    fun handleBack() = SettingsScreenOpener(this, true).open()

    /** Hides the loader and shows [e] as a message. */
    fun handleError(e: Exception) {
        hideLoading()
        (activity as NewMainActivity).showError(e)
    }

    /** Hides the loader and shows [message]. */
    fun showMessage(message: String) {
        hideLoading()
        (activity as BaseActivity).showMessage(message)
    }

    /** Opens the personal data editor. */
    fun loadProfile() {
        lifecycleScope.launch { OpenProfileEdit(this@ProfileFragment)() }
    }

    /** Leaves the profile as the system back does. */
    fun navigateBack() = requireActivity().onBackPressedDispatcher.onBackPressed()

    /** After a logout or the profile's removal: the start screen for the user now (the sign-up when signed out). */
    fun openMainScreen() = (activity as NewMainActivity).showMainContent(true)

    /** Shows the loader while the edited profile is being saved. */
    fun refreshProfile() = refresh()

    /** Shows the failed save's [result]. */
    fun showResult(result: Exception) = handleError(result)

    /** The personal data editor was saved: back to the settings. */
    fun closePersonalEdit() = handleBack()

    /** The save ended without closing the editor: the editor shows again. */
    fun onPersonalEditSaved() = hideLoading()

    /** The new e-mail was accepted: the code confirmation screen opens in the content area. */
    fun onEmailEntered() = EditEmailLauncher(this).launch()
}
