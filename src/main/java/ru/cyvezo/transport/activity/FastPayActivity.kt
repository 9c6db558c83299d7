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

/**
 * The quick pay screen for one virtual card, opened from app shortcuts and widgets; its screens
 * go into the content container.
 */
@AndroidEntryPoint
class FastPayActivity : Hilt_FastPayActivity() {

    /** The card's pay screen, once shown. */
    var payFragment: Fragment? = null

    /** A payment or card operation of this screen is running. */
    var isProcessing = false

    private val statusController = StatusController(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fast_pay)
        contentView = findViewById(ru.rustore.geo.R.id.content)
    }

    fun getStatusController(): StatusController = statusController

    /** While set, the back key does not leave the shown screen. */
    var isBlocked = false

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

    /** No operation runs and nothing loads any more. */
    fun showDefaultState() {
        isProcessing = false
        setLoading(false)
    }

    @JvmOverloads
    fun setAppBarTitle(title: String?, subtitle: String? = null, backVisible: Boolean = false) {
        supportActionBar?.title = title
        supportActionBar?.subtitle = subtitle
        supportActionBar?.setDisplayHomeAsUpEnabled(backVisible)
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

    /** The PIN was entered: the PIN pad over the pay screen closes. */
    fun onPinAccepted() {
        val pinPad = supportFragmentManager.findFragmentById(ru.rustore.geo.R.id.content) as? app.screens.PinPadFragment ?: return
        supportFragmentManager.beginTransaction().remove(pinPad).commitAllowingStateLoss()
    }
}
