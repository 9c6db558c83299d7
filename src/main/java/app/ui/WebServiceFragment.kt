/*
 * Shows a web service page in a WebView as a child of ServicesFragment. The url and the service
 * list arrive through the constructor, or from the saved bundle after recreation. onCreateView
 * configures the WebView, installs MultiModeWebViewClient and TransportWebChromeClient, and then
 * hands the url to WebViewLoadTask. The close menu icon and the toolbar home button share
 * goBackOrExit, which steps back in the page history while it can and otherwise hands the exit to
 * the parent. Hilt wiring uses the same lazily built component manager and wrapped context as
 * ChangeRateFragment.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.cards.MultiModeWebViewClient
import net.payiq.ekarta.R

class WebServiceFragment(
    url: String,
    params: List<*>,
) : Fragment(), dagger.hilt.internal.GeneratedComponentManager<Any> {
    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts with no url and no services and takes the saved ones back in onCreate.
     */
    constructor() : this("", emptyList<Any>())

    /**
     * Private setters: outside this class the page and services can be read but not replaced, and
     * onCreate is the only place that reassigns them.
     */
    var url: String = url
        private set
    var params: List<*> = params
        private set
    var contextWrapper: android.content.ContextWrapper? = null
    var allowDetachedContext = false

    @Volatile
    var componentManager: dagger.hilt.android.internal.managers.FragmentComponentManager? = null
    lateinit var webView: WebView
    lateinit var loadView: View
    /**
     * Stored untyped; the fileChooserCallback property reads it back with an unchecked cast to a
     * callback for a Uri array.
     */
    var valueCallback: ValueCallback<*>? = null
    var geolocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Backing field for lastUrl, which reads and writes it unchanged.
     */
    var pendingOrigin: String? = null

    /** The origin whose geolocation prompt waits for the location permission (TransportWebChromeClient). */
    var lastUrl: String?
        get() = pendingOrigin
        set(value) {
            pendingOrigin = value
        }

    /** The page's file input waiting for the chosen files (the services screen hands them on). */
    @Suppress("UNCHECKED_CAST")
    var fileChooserCallback: ValueCallback<Array<android.net.Uri>>?
        get() = valueCallback as ValueCallback<Array<android.net.Uri>>?
        set(value) {
            valueCallback = value
        }

    /** The services whose links on this page open them in the app (the list OpenWebServiceTask hands in). */
    val services: List<*> get() = params

    /** The loader shown until the page has loaded. */
    val progressView: View get() = loadView
    val componentLock = Any()
    /**
     * Set before the injector cast in either onAttach overload, so the cast runs at most once per
     * instance.
     */
    var injected = false
    var firstLaunch = true

    override fun generatedComponent(): Any {
        // Create the component manager once, even from several threads
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        val wrapper: android.content.ContextWrapper?
        if (super.getContext() == null && !allowDetachedContext) {
            wrapper = null
        } else {
            createContextWrapper()
            wrapper = contextWrapper
        }
        return wrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)
    }

    fun createContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this)
            allowDetachedContext = androidx.work.impl.utils.futures.a_2.J(super.getContext())
        }
    }

    fun goBackOrExit() {
        // Page history comes first: a back press steps back within the WebView and reaches the
        // parent only from the first page.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            // Nothing to go back to: let the parent fragment handle it
            val parent = requireParentFragment() as ServicesFragment
            // ExitWebServiceCoroutine gets the parent and is handed to i_2.X with the parent's
            // lifecycleScope, not this fragment's.
            androidx.work.impl.utils.i_2.X(parent.lifecycleScope, null, 0, ExitWebServiceCoroutine(parent, null), 3)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        createContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as WebServiceFragmentInjector
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated instance reads the bundle; a missing url key keeps the current url
        // through the getString default.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("urlWebService", url)
            params = savedInstanceState.getSerializable("paramsWebService") as List<*>
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("urlWebService", url)
        // Copied into an ArrayList because putSerializable needs a Serializable and List<*> does
        // not promise one; the keys match the ones read in onCreate.
        outState.putSerializable("paramsWebService", ArrayList(params))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.webservice_menu, menu)

        val closeIcon = menu.findItem(R.id.closeIconMenu)

        // The close icon is an action view, and taps on an action view do not reach
        // onOptionsItemSelected, so its listener is set here; a missing item or view leaves it
        // without one.
        val closeIconView = (closeIcon?.actionView) as View?

        closeIconView?.setOnClickListener {
            goBackOrExit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_webservice, container, false)
        loadView = view.findViewById(R.id.loadView)
        webView = view.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // LOAD_NO_CACHE loads every resource from the network rather than from the cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.allowFileAccess = true
        webView.settings.domStorageEnabled = true
        // Pages loaded over https may not load http resources.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.webViewClient = MultiModeWebViewClient(this, 5)
        webView.webChromeClient = TransportWebChromeClient(this)
        // The clients are set before WebViewLoadTask is handed the url, so the first load already
        // goes through them.
        androidx.work.impl.utils.i_2.X(this.lifecycleScope, null, 0, WebViewLoadTask(url, this, null), 3)
        setHasOptionsMenu(true)
        return view
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = super.onOptionsItemSelected(item)
        // Only the home button is acted on, and its press goes to goBackOrExit; the super result
        // is returned for every item.
        if (item.itemId == android.R.id.home) {
            // Hiding the keyboard is best effort: with no focused view, currentFocus is null, the
            // !! throws, and the catch moves on to goBackOrExit.
            try {
                // Hide the keyboard before leaving
                val manager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val currentFocus = requireActivity().currentFocus
                manager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            } catch (e: Exception) {
            }
            goBackOrExit()
        }
        return handled
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // The first attach, with no wrapper yet, passes; a later one passes only when the
        // wrapper's activity is this same activity instance.
        androidx.work.impl.utils.futures.a_2.t(
            wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        createContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as WebServiceFragmentInjector
        }
    }
}
