/*
 * Hosts a WebView that loads the payment URL of the shared view model's created operation and
 * hands off to external apps. onCreateView configures the WebView with a MultiModeWebViewClient
 * that holds this fragment. Starting a deep link or intent URI sets deeplinkStarted, and onResume
 * uses that flag to refresh the host once the user comes back. The host is FastPayActivity or a
 * parent TransportCardFragment, chosen by App.isFastPayMode for loading, error and reload calls.
 * The rest wires Hilt: a lazily built FragmentComponentManager, a wrapped context and a single
 * injection on attach.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import deeplink.DeeplinkOperationData
import app.cards.MultiModeWebViewClient
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import app.screens.TransportCardFragment

class PayWebFragment : Fragment(), GeneratedComponentManager<Any> {
    @JvmField
    var webView: WebView? = null
    private val viewModel: SharedCardInfoViewModel by activityViewModels()

    internal val finishPage = "finish.html"

    /**
     * Filled by the first filterNonBrowserApps call and reused afterwards, so the package manager
     * is queried at most once per fragment instance.
     */
    private var resolvedActivities: MutableList<ResolveInfo>? = null
    /**
     * Set after an external app is started and cleared in onResume, which then calls
     * hideHostDelayed.
     */
    internal var deeplinkStarted = false

    /**
     * Returns, in input order, the entries whose package matches no activity that handles a plain
     * https VIEW intent. Example: given a bank app and a browser that also appears in the browser
     * query, only the bank app is returned. An entry with a null or empty package name is kept,
     * while one whose package lookup throws is dropped.
     */
    internal fun filterNonBrowserApps(
        apps: List<ResolveInfo>
    ): MutableList<ResolveInfo> {
        // получаем список стандартных приложений
        val safeApps2 = mutableListOf<ResolveInfo>()

        // The URL only serves to ask which activities handle ordinary web links.
        val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/"))

        if (resolvedActivities == null) {
            resolvedActivities = requireContext().packageManager.queryIntentActivities(i, 0)
        }
        val browserActivities: List<ResolveInfo> = resolvedActivities ?: emptyList()


        for (app in apps) {
            try {
                val packageName = app.activityInfo.applicationInfo.packageName

                // проверяем, не является ли приложением для просмотра веб-сайтов
                var browserApp = false
                for (resolveInfo in browserActivities) {
                    if (packageName != null && packageName.isNotEmpty() && packageName == resolveInfo.activityInfo.applicationInfo.packageName) {
                        browserApp = true
                    }

                }
                // если не является, добавляем в список
                if (!browserApp) {
                    safeApps2.add(app)
                }
            } catch (exception: Exception) {
            }

        }
        val safeApps = safeApps2
        return safeApps
    }

    // Refreshes the host screen after returning from an external app
    internal fun hideHostDelayed() {
        try {
            // Which host is refreshed depends on App.isFastPayMode. A failure, including a host of the
            // wrong type, skips both the reload and the delayed post.
            if (App.isFastPayMode) {
                (activity as FastPayActivity).reloadData(false)
            } else {
                (requireParentFragment() as TransportCardFragment).reloadData()
            }

            // The card info is loaded again 5000 ms later on the main thread. The runnable keeps a
            // reference to the view model until then.
            val h = Handler(Looper.getMainLooper())
            h.postDelayed(
                Runnable { viewModel.loadCardInfo() },
                5000
            )
        } catch (e: Exception) {
        }
    }

    internal fun loadUrl(value: String) {
        // The coroutine body is LoadUrlContinuation, built with the URL and this fragment. It runs
        // in the fragment's lifecycle scope, so it is cancelled when that lifecycle is destroyed.
        this.lifecycleScope.launch(block = LoadUrlContinuation(value, this@PayWebFragment, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    internal fun launchIntentUri(value: String) {
        // A malformed string makes parseUri throw before the try, so that case is neither caught
        // nor logged.
        val uri = Intent.parseUri(value, Intent.URI_INTENT_SCHEME)
        // With the BROWSABLE category added and the component and selector cleared, the system
        // resolves the target from action, data and category alone.
        uri.addCategory(Intent.CATEGORY_BROWSABLE)
        uri.component = null
        uri.selector = null
        try {
            startActivity(uri)
            // The flag is set only after startActivity returns, so a failed launch leaves it false
            // and just logs the event.
            deeplinkStarted = true;
        } catch (e: Exception) {
            LocalStatsStorage.logEvent("settings", "deeplink-operation")
        }
    }

    /**
     * Saves the current card operation and launches the deep link.
     *
     * @param uri - deep link Uri.
     *
     * @return True if deep link was started, and false otherwise.
     */
    internal fun launchDeepLink(uri: Uri): Boolean {
        // This intent carries the URI as data and sets no action.
        val deeplinkData = Intent()
        deeplinkData.data = uri
        try {
            val sharedModel = getSharedModel()
            val cardNumber = sharedModel.cardNumber
            val cardBalance = sharedModel.cardName
            val isCardLoaded = sharedModel.isCardLoaded
            val isRestored = sharedModel.isRestored
            val selectedOperation = sharedModel.selectedOperation
            val createdOperation = sharedModel.createdOperation

            // A null selected or created operation throws here, before anything is saved, so the
            // method logs and returns false without launching.
            val operationItem = selectedOperation!!
            val created = createdOperation!!

            // Сохраняем данные о операции с картой
            val operationData = DeeplinkOperationData(
                cardNumber,
                cardBalance,
                isCardLoaded,
                isRestored,
                operationItem,
                created
            )
            // The operation is saved before the launch. If startActivity then throws, the saved
            // data stays and false is returned.
            app.core.AppHelper.saveDeeplinkOperation(operationData)

            // Запускаем deep link с помощью Intent
            startActivity(deeplinkData)
            return true
        } catch (exception: Exception) {
            LocalStatsStorage.logEvent("settings", "deeplink-operation")
            return false
        }

    }
    internal fun getSharedModel(): SharedCardInfoViewModel {
        return viewModel;
    }

    /** The card and operation being paid (the activity's SharedCardInfoViewModel). */
    val sharedModel: SharedCardInfoViewModel get() = viewModel


    /**
     * Hilt context wrapper, built once by initContext from the base context.
     */
    private var componentContext: ContextWrapper? = null
    private val componentLock = Any()
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    /**
     * Double-checked locking: the volatile field is read without the lock, and creation under
     * componentLock ensures only one manager is made across threads.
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

    override fun getContext(): Context? {
        // Returns null when there is no base context and contextInjected is false; otherwise it
        // makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !contextInjected) {
            return null
        } else {
            initContext()
            return componentContext
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Wraps the default factory in Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    private fun initContext() {
        // Only the first call does work; later calls keep the first wrapper and contextInjected
        // value.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private var contextInjected = false
    protected var injected = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        // Both onAttach overloads can run for one attach, and the injected flag limits injection
        // to a single time.
        if (!injected) {
            injected = true
            (generatedComponent() as PayWebFragmentComponent).injectPayWebFragment(this)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapperContext: Context? = componentContext
        // check throws IllegalStateException if a later attach targets a different activity from
        // the one the existing wrapper was made for.
        check(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) === activity) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        initContext()
        if (!injected) {
            injected = true
            (generatedComponent() as PayWebFragmentComponent).injectPayWebFragment(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        var v = inflater.inflate(R.layout.fragment_pay, container, false)

        try {
            webView = v.findViewById(R.id.webView)
            // JavaScript, DOM storage and script-opened windows are enabled, and every load skips
            // the cache.
            webView!!.getSettings().setJavaScriptEnabled(true)
            webView!!.getSettings().setDomStorageEnabled(true)
            webView!!.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
            webView!!.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)
            val client = MultiModeWebViewClient(this, 0x4)
            webView!!.setWebViewClient(client)
        } catch (e: Exception) {
            // A setup failure is reported to the host but does not stop this method: loading is
            // still shown and the URL still requested.
            if (App.isFastPayMode) {
                (activity as FastPayActivity).showError(e)
            } else {
                (requireParentFragment() as TransportCardFragment).showError(e)
            }
        }

        if (App.isFastPayMode) {
            (activity as FastPayActivity).showLoading()
        } else {
            (requireParentFragment() as TransportCardFragment).showLoading()
        }

        try {
            // A missing created operation or URL throws, and the failure is reported to the host
            // instead of being loaded.
            val createdOperation = getSharedModel().createdOperation!!
            loadUrl(createdOperation.url!!)
        } catch (e: Exception) {
            if (App.isFastPayMode) {
                (activity as FastPayActivity).showError(e)
            } else {
                (requireParentFragment() as TransportCardFragment).showError(e)
            }
        }

        return v
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated by this fragment get the Hilt context wrapper instead of the plain base
        // context.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this))
    }

    override fun onResume() {
        super.onResume()
        if (deeplinkStarted) {
            // The flag is cleared first, so the refresh runs once per return from the external
            // app.
            deeplinkStarted = false
            hideHostDelayed()
        }
    }

}
