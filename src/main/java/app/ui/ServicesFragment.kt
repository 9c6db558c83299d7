package app.ui

import android.net.Uri
import android.webkit.ValueCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.service.ServiceItem
import ru.cyvezo.transport.fragment.ServicesViewModel

open class ServicesFragment : InjectableFragment3() {
    var webServiceFragment: WebServiceFragment? = null

    /** The web service page shown over the services (OpenWebServiceTask opens it). */
    var webDialog: WebServiceFragment?
        get() = webServiceFragment
        set(value) {
            webServiceFragment = value
        }

    /** Set while a service's page is being opened. */
    var isLoading = false

    /** Set once the web service page has been shown over the services (FragmentShowContinuation). */
    @JvmField var dialogOpen = false

    /** Hides the services' app bar actions before a service page is shown over them. */
    fun prepareViews() {
        try {
            getPrimaryMenuItem().isVisible = false
            getSecondaryMenuItem().isVisible = false
        } catch (e: Exception) {
        }
    }

    val viewModel: ServicesViewModel get() = viewModel2

    private var optionsMenu: android.view.Menu? = null

    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenu = menu
    }

    /** The app bar actions of the services screen, hidden while a service page is open. */
    fun getPrimaryMenuItem(): android.view.MenuItem = optionsMenu!!.getItem(0)

    fun getSecondaryMenuItem(): android.view.MenuItem = optionsMenu!!.getItem(1)
    
    /**
     * Scoped to the activity, so it is shared with other fragments of the same activity.
     */
    private val viewModel2: ServicesViewModel by activityViewModels()

    fun openService(webService: ServiceItem) {
        // Runs in the fragment's lifecycleScope and is cancelled when the fragment is destroyed.
        lifecycleScope.launch { OpenWebServiceTask(webService, this@ServicesFragment).run() }
    }

    /** A top-level screen (home, the services) sets its own app bar when it shows, unless a service's page is open over it. */
    override fun onResume() {
        super.onResume()
        if (webServiceFragment == null) setupAppBar()
    }

    open fun setupAppBar() {
        (activity as NewMainActivity).setBackButtonVisible(false)
        val mainActivity = activity as NewMainActivity
        mainActivity.setAppBarTitle(getString(R.string.appBarTitleServices))
    }

    fun onFileChosen(uris: Array<Uri>?) {
        // Chosen files are forwarded only while the web service fragment is visible; otherwise the
        // callback is not invoked here.
        if (this.webServiceFragment != null && webServiceFragment!!.isVisible) {
            try {
                val webChromeClient = this.webServiceFragment
                val callback = webChromeClient?.valueCallback as ValueCallback<Array<Uri>>?
                callback?.onReceiveValue(uris)
            } catch (ignored: Exception) {
            }
        }
    }

    fun onLocationPermission(granted: Boolean) {
        try {
            val webChromeClient = this.webServiceFragment
            if (webChromeClient != null) {
                // The result is reported for the stored origin whether or not permission was
                // granted.
                if (granted) {
                    val callbackAndOrigin = webChromeClient.geolocationCallback
                    callbackAndOrigin?.invoke(webChromeClient.pendingOrigin, true, false)
                } else {
                    val callbackAndOrigin2 = webChromeClient.geolocationCallback
                    callbackAndOrigin2?.invoke(webChromeClient.pendingOrigin, false, false)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * True only while a web service fragment exists and is visible.
     */
    fun isDialogShowing(): Boolean {
        val webChromeClient = this.webServiceFragment
        return webChromeClient != null && webChromeClient.isVisible
    }
}
