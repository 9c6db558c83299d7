/*
 * Shows the payment page of a virtual card issue in a WebView nested under a PayHostFragment, and
 * hands links off to external apps. onCreateView sets up the WebView with a MultiModeWebViewClient
 * in mode 2, tells the parent to start loading, and loads the URL of the issue operation held in
 * the activity-scoped SharedVirtualCardIssueViewModel. Failures during setup go to the parent's
 * handleError. A successful openIntentUri launch sets returnFromDeeplink, which onResume consumes
 * to call scheduleReturn, and both launch helpers remove the saved deeplink-operation entry when a
 * launch fails.
 */
package app.ui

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
import androidx.lifecycle.lifecycleScope
import app.cards.MultiModeWebViewClient
import app.core.AppHelper
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeeplinkCardIssueData
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel
import app.screens.PayHostFragment
import ru.cyvezo.transport.api.models.card.CardIssueOperation
import ru.cyvezo.transport.fragment.VirtualCardViewModel

@AndroidEntryPoint
class PaymentWebFragment : Fragment() {
    val sharedViewModel: SharedVirtualCardIssueViewModel by activityViewModels()
    private val viewModel: VirtualCardViewModel by activityViewModels()

    @JvmField
    var webView: WebView? = null
    var browserPackages: List<ResolveInfo>? = null
    var returnFromDeeplink = false
    val finishPageName = "finish.html"

    /** The card issue being paid for (MultiModeWebViewClient reads it). */
    val vmShared: SharedVirtualCardIssueViewModel get() = sharedViewModel

    // Keeps only the apps that do not also handle plain https links (browsers)
    fun filterNonBrowserApps(list: List<ResolveInfo>): ArrayList<ResolveInfo> {
        val filteredList = ArrayList<ResolveInfo>()
        val intent = Intent("android.intent.action.VIEW", Uri.parse("https://transport-card.example/"))
        // The browser list is queried once and cached on the fragment, so later calls reuse it
        // even if installed apps change.
        if (browserPackages == null) browserPackages = requireContext().packageManager.queryIntentActivities(intent, 0)
        (browserPackages ?: emptyList()).let { browsers ->
            list.forEach {
                try {
                    val packageName = it.activityInfo.applicationInfo.packageName
                    var browser = false
                    browsers.forEach {
                        // The or keeps the flag true once any browser matches. An entry with a
                        // null or empty package name never matches and is kept. Entries whose
                        // lookup throws are left out.
                        browser = browser or !(packageName.isNullOrEmpty() || packageName != it.activityInfo.applicationInfo.packageName)
                    }
                    if (!browser) filteredList.add(it)
                } catch (e: Exception) {
                }
            }
        }
        return filteredList
    }

    fun openDeepLink(uri: Uri): Boolean {
        val opened = try {
            val intent = Intent()
            intent.data = uri
            val sharedViewModel = this.sharedViewModel
            // The operation is saved before startActivity. If anything here throws, including an
            // unset issueOperation, the saved entry is removed and false is returned.
            AppHelper.saveDeeplinkOperation(DeeplinkCardIssueData(sharedViewModel.operationId, sharedViewModel.issueOperation.value!! as CardIssueOperation))
            startActivity(intent)
            true
        } catch (e: Exception) {
            Base64Codec.remove("settings", "deeplink-operation")
            false
        }
        return opened
    }

    fun openIntentUri(url: String) {
        // parseUri sits outside the try, so a malformed URI throws to the caller. Assigning flags
        // replaces those parsed from the URI, and the flag makes startActivity throw when only a
        // browser could handle the intent.
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.flags = Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
        try {
            startActivity(intent)
            // This is set only after a launch succeeds, so a return is scheduled only when another
            // app actually opened.
            returnFromDeeplink = true
        } catch (e: Exception) {
            Base64Codec.remove("settings", "deeplink-operation")
        }
    }

    fun loadUrl(url: String) {
        lifecycleScope.launch(block = WebViewUrlLoader(url, this@PaymentWebFragment, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    fun scheduleReturn() {
        try {
            val parentFragment = requireParentFragment()
            (parentFragment as PayHostFragment).startRefresh()
            val handler = Handler(Looper.getMainLooper())
            // OpenFastPay runs 5 s later in the parent's lifecycleScope, so it does not run if the
            // parent is destroyed by then. Failures, including a parent of the wrong type, are
            // swallowed.
            handler.postDelayed({ parentFragment.lifecycleScope.launch { app.screens.OpenFastPay(parentFragment as PayHostFragment)() } }, 5000L)
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_pay, container, false)
        try {
            webView = view.findViewById(R.id.webView)
            webView!!.settings.javaScriptEnabled = true
            webView!!.settings.domStorageEnabled = true
            webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
            webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView!!.webViewClient = MultiModeWebViewClient(this, 2)
        } catch (e: Exception) {
            (requireParentFragment() as PayHostFragment).handleError(e)
        }
        // This call is outside any try, so a missing parent throws from onCreateView.
        val parentFragment = requireParentFragment()
        (parentFragment as PayHostFragment).startLoading()
        try {
            loadUrl((sharedViewModel.issueOperation.value!! as CardIssueOperation).url!!)
        } catch (e: Exception) {
            (requireParentFragment() as PayHostFragment).handleError(e)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared here, so one launch schedules only one return.
        if (returnFromDeeplink) {
            returnFromDeeplink = false
            scheduleReturn()
        }
    }
}
