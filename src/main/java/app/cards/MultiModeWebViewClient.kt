/*
 * Routes link clicks, certificate errors and page-load events from several WebViews to handling
 * for each screen. The integer mode decides which owner type the code casts to and which branch
 * runs: 0 pairs with FaqAdapter, 1 with AboutFragment, 2 with PaymentWebFragment, 3 with
 * NewsFragment and 4 with PayWebFragment. In the two URL overloads every other value is treated as
 * a WebServiceFragment, while the certificate and page-finished handlers give that treatment only
 * to mode 5. Link handling is split by API level: the String overload acts only below Android N
 * and the WebResourceRequest overload only from N on. A link can go to DeeplinkRouter, to a
 * service found by exact URL in the owner's list, to another app through ACTION_VIEW or a parsed
 * intent, or back into the WebView.
 */
package app.cards

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.adapters.DeeplinkRouter.INSTANCE as DeeplinkRouter
import ru.cyvezo.transport.api.models.service.ServiceItem
import ru.cyvezo.transport.utils.ManualTrustManagerFactory
import app.screens.TransportCardFragment
import app.screens.PayHostFragment
import app.ui.PayWebFragment
import app.ui.PaymentWebFragment
import app.ui.NewsFragment
import app.ui.AboutFragment
import app.cards.FaqAdapter
import app.ui.WebServiceFragment
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * WebViewClient shared by several screens; [mode] selects the behaviour used for [owner].
 */
class MultiModeWebViewClient(
    val owner: Any,
    val mode: Int
) : WebViewClient() {

    // 1. SSL-проверка
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, err: SslError?) {
        // Modes 2, 4 and 5 get their own decision below Android N. Every other mode, and those
        // three on N and later, keep WebViewClient's default handling, which cancels the load.
        when (mode) {

            // ---- PaymentWebFragment ---------------------------------
            2,
            // ---- PayWebFragment -------------------------------------
            4,
            // ---- WebServiceFragment -------------------------------
            5 -> {
                // On N and later the error goes to the default handler, so only older releases
                // reach the store check below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    super.onReceivedSslError(view, handler, err)
                } else {
                    // Starts false, so a null error or any error other than the accepted case ends
                    // in cancel().
                    var trusted = false
                    // Only an untrusted certificate may be accepted, and only if the app's own trust store knows it
                    if (err != null && err.primaryError == SslError.SSL_UNTRUSTED && !err.hasError(SslError.SSL_IDMISMATCH)) {
                        // Reached only for an SSL_UNTRUSTED primary error. primaryError reports
                        // just the most severe flag, so the separate hasError check above is what
                        // keeps a host-name mismatch out.
                        val cert = err.certificate
                        cert.issuedTo.dName
                        // Any failure inside the store check yields false, so the handler cancels
                        // instead of an exception leaving this callback.
                        trusted = isTrustedByStore(cert)
                    }
                    // Exactly one of proceed or cancel is called; with a null handler neither
                    // runs.
                    if (trusted) handler?.proceed() else handler?.cancel()
                }
            }

            else -> super.onReceivedSslError(view, handler, err)
        }
    }

    /**
     * Returns true when at least one X509TrustManager from ManualTrustManagerFactory's store
     * accepts the certificate as a one-element chain. It returns false on rejection or on any
     * error.
     */
    private fun isTrustedByStore(cert: SslCertificate): Boolean {
        return try {
            // SslCertificate has no public X509Certificate getter on these older releases, so the
            // private field is read by reflection. If the field is absent or inaccessible, the
            // outer catch returns false.
            val field = cert.javaClass.getDeclaredField("mX509Certificate")
            field.isAccessible = true
            // A null field value fails this cast and also ends in false.
            val x509 = field.get(cert) as X509Certificate
            // Only the leaf certificate is passed, with no intermediates, so the store itself has
            // to supply whatever the trust manager needs to validate it.
            val chain = arrayOf(x509)
            // The trust managers are tried in order, and any() stops at the first that accepts.
            val tms = ManualTrustManagerFactory.INSTANCE.getTrustStore().trustManagers
            tms.any { tm ->
                if (tm !is X509TrustManager) {
                    // A manager that is not an X509TrustManager cannot judge this chain and counts
                    // as a rejection.
                    return@any false
                }
                try {
                    // checkServerTrusted signals rejection only by throwing, so a normal return
                    // means acceptance. The auth type string is passed as written.
                    tm.checkServerTrusted(chain, "generic")
                    true
                } catch (e: Exception) {
                    // An exception from this manager counts as a rejection, and any() moves on to
                    // the next one.
                    false
                }
            }
        } catch (e: Exception) {
            false
        }
    }

    // 2. URL v1
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Legacy String callback. Each branch calls super first, and the SDK_INT checks keep the
        // routing to releases below N, where WebView uses this overload. Returning true stops the
        // WebView from loading the link itself. Modes 0, 1, 3 and the fallback always return true,
        // while modes 2 and 4 may return false so the page loads.
        when (mode) {

            // ---- FaqAdapter -----------------------------------------
            0 -> {
                // The super result is discarded. This branch returns true on every path, so this
                // WebView never follows a link by itself.
                super.shouldOverrideUrlLoading(view, url)
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        // Inner deeplinks are offered to DeeplinkRouter with the current activity.
                        // When process returns false, the link goes to another app through
                        // ACTION_VIEW.
                        if (DeeplinkRouter.isInnerDeeplink(url)) {
                            // The cast requires the foreground activity to be a NewMainActivity.
                            // Any other activity throws ClassCastException, the empty catch
                            // swallows it, and the click then has no effect.
                            val activity = App.currentActivity as NewMainActivity
                            if (!DeeplinkRouter.process(url, activity)) {
                                val viewC = view.context
                                viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            }
                        } else if (DeeplinkRouter.isServiceDeeplink(url)) {
                            // Service links are matched by exact URL against the adapter's
                            // services list. A match opens the service in NewMainActivity instead
                            // of leaving the app.
                            val service = findServiceItem((owner as FaqAdapter).services, url)
                            if (service != null) {
                                (App.currentActivity as NewMainActivity).openService(service)
                                return true
                            }
                            // No service matched, so the link goes to the system like any outside
                            // URL.
                            val viewC = view.context
                            viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            return true
                        } else {
                            // Any other link opens outside the app; a null context skips it
                            // silently.
                            val viewC = view.context
                            viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }
                } catch (e: Exception) {
                }
                // Returned on every path: when the try body is skipped on N and later, and after a
                // swallowed exception.
                return true
            }

            // ---- AboutFragment --------------------------------------
            1 -> {
                // Same flow as mode 0, except that the service list comes from AboutFragment's
                // servicesViewModel and the N check returns early instead of wrapping the body.
                super.shouldOverrideUrlLoading(view, url)
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On N and later the request overload does the routing, so this path only
                        // blocks the load.
                        return true
                    }
                    if (DeeplinkRouter.isInnerDeeplink(url)) {
                        val activity = App.currentActivity as NewMainActivity
                        if (!DeeplinkRouter.process(url, activity)) {
                            val viewC = view.context
                            viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                        return true
                    }
                    // Links that are neither inner nor service deeplinks leave the app here.
                    if (!DeeplinkRouter.isServiceDeeplink(url)) {
                        val viewC = view.context
                        viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                    var service: ServiceItem? = null
                    // A failing lookup, such as an owner of another type, leaves service null, and
                    // the link then opens externally.
                    try {
                        service = findServiceItem(
                            (owner as AboutFragment).servicesViewModel.services.value, url
                        )
                    } catch (e: Exception) {
                    }
                    if (service != null) {
                        (App.currentActivity as NewMainActivity).openService(service)
                    } else {
                        val viewC = view.context
                        viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                } catch (e: Exception) {
                }
                return true
            }

            // ---- PaymentWebFragment ---------------------------------
            2 -> {
                // Starts as the base class result, which is false. Paths that return handled
                // before the final assignment therefore let the WebView load the URL.
                var handled = super.shouldOverrideUrlLoading(view, url)
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        val owner2 = owner as PaymentWebFragment
                        val segs = splitUrl(url)
                        // A URL with no slash, such as a tel: link, gives one part and goes
                        // straight to ACTION_VIEW. A URL with exactly two parts makes index 2
                        // below throw, and the outer catch then returns handled unchanged.
                        if (segs.size < 2) {
                            val viewContext = view.context
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            viewContext?.startActivity(intent)
                        } else {
                            // The finish page on the expected host ends the flow. scheduleReturn
                            // is called and the super result is returned, so the WebView still
                            // loads that page.
                            if (segs[segs.size - 1].contains(owner2.finishPageName) && segs[2].contains("app.siticard.ru")) {
                                owner2.scheduleReturn()
                                return handled
                            }
                            // A link whose host contains the store domain checked here stops the
                            // current load, and routing then continues below.
                            if (segs[2].contains("play.google.com")) {
                                owner2.webView?.stopLoading()
                            }
                            when {
                                (segs[0].contains("http:") || segs[0].contains("https:") || segs[0].contains(
                                    "data:"
                                ) || segs[0].contains(
                                    "javascript:"
                                )) -> {
                                    // For web, data and javascript schemes the code tries to open
                                    // a non-browser app. If parsing or starting fails, the catch
                                    // loads the URL in this WebView and returns handled.
                                    try {
                                        val intent2 = parseBrowsableIntent(url)
                                        // On R and later, FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes
                                        // startActivity throw when only browsers could handle the
                                        // intent. That exception lands in the catch and keeps the
                                        // page in the WebView. The assignment also replaces every
                                        // other flag on the intent.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            intent2.flags = Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                                            owner2.startActivity(intent2)
                                            // Records the isSbp state only after startActivity
                                            // returned without throwing.
                                            owner2.returnFromDeeplink = owner2.vmShared.isSbp
                                        } else {
                                            // Before R the choice is made by hand from the
                                            // activities that resolve the intent, narrowed by
                                            // filterNonBrowserApps. None means stay in the
                                            // WebView, several means let the system choose, and
                                            // exactly one is targeted directly.
                                            val manager = owner2.context!!.packageManager
                                            val activities = manager.queryIntentActivities(intent2, 0)
                                            val filtered = owner2.filterNonBrowserApps(activities)
                                            if (filtered.isEmpty()) {
                                                view.loadUrl(url)
                                                return handled
                                            } else if (filtered.size > 1) {
                                                owner2.startActivity(intent2)
                                                owner2.returnFromDeeplink = owner2.vmShared.isSbp
                                            } else {
                                                val resolve = filtered.first()
                                                // The single match is targeted by package and
                                                // activity name, so no chooser appears.
                                                val parsed = parseBrowsableIntent(url)
                                                parsed.setClassName(
                                                    resolve.activityInfo.applicationInfo.packageName,
                                                    resolve.activityInfo.name
                                                )
                                                owner2.startActivity(parsed)
                                                owner2.returnFromDeeplink = owner2.vmShared.isSbp
                                            }
                                        }
                                    } catch (e: Exception) {
                                        view.loadUrl(url)
                                        return handled
                                    }
                                }

                                // Not a web link: hand it over to a payment app
                                owner2.vmShared.isSbp -> {
                                    // With isSbp set, the raw URL goes to openIntentUri and no
                                    // other step follows.
                                    Log.d("MURL", "sbp")
                                    owner2.openIntentUri(url)
                                }

                                else -> {
                                    Log.d("MURL", "sberpay")
                                    val uri = Uri.parse(url)
                                    // When openDeepLink reports success, the owner loads the
                                    // card-issue URL. Both !! operators throw if that value or its
                                    // url is null, and the outer catch then returns handled
                                    // without setting it to true.
                                    val opened = owner2.openDeepLink(uri)
                                    if (opened) {
                                        owner2.loadUrl(owner2.vmShared.cardIssue.value!!.url!!)
                                    } else {
                                        owner2.openIntentUri(url)
                                    }
                                }
                            }
                        }
                        // Reached after any routing path that did not return early, so the WebView
                        // does not load the URL itself.
                        handled = true
                    }
                } catch (e: Exception) {
                }
                // Below N this is true unless an early return or an exception came first. On N and
                // later it stays the base class result.
                return handled
            }

            // ---- NewsFragment ---------------------------------------
            3 -> {
                // Same as mode 1, apart from reading the service list from NewsFragment.
                super.shouldOverrideUrlLoading(view, url)
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        return true
                    }
                    if (DeeplinkRouter.isInnerDeeplink(url)) {
                        val activity = App.currentActivity as NewMainActivity
                        if (!DeeplinkRouter.process(url, activity)) {
                            val viewC = view.context
                            viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                        return true
                    }
                    if (!DeeplinkRouter.isServiceDeeplink(url)) {
                        val viewC = view.context
                        viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                    var service: ServiceItem? = null
                    try {
                        service = findServiceItem(
                            (owner as NewsFragment).servicesViewModel.services.value, url
                        )
                    } catch (e: Exception) {
                    }
                    if (service != null) {
                        (App.currentActivity as NewMainActivity).openService(service)
                    } else {
                        val viewC = view.context
                        viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                } catch (e: Exception) {
                }
                return true
            }

            // ---- PayWebFragment -------------------------------------
            4 -> {
                // Mirrors mode 2 for PayWebFragment. Here finishPage and hideHostDelayed stand in
                // for finishPageName and scheduleReturn, sharedModel for vmShared, deeplinkStarted
                // for returnFromDeeplink, and launchIntentUri and launchDeepLink for the open
                // variants.
                var handled2 = super.shouldOverrideUrlLoading(view, url)
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        val owner2 = owner as PayWebFragment
                        val segs2 = splitUrl(url)
                        if (segs2.size < 2) {
                            val viewContext = view.context
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            viewContext?.startActivity(intent)
                        } else {
                            if (segs2[segs2.size - 1].contains(owner2.finishPage) && segs2[2].contains("app.siticard.ru")) {
                                owner2.hideHostDelayed()
                                return handled2
                            }
                            if (segs2[2].contains("play.google.com")) {
                                owner2.webView?.stopLoading()
                            }
                            when {
                                segs2[0].contains("http:") || segs2[0].contains("https:") || segs2[0].contains(
                                    "data:"
                                ) || segs2[0].contains(
                                    "javascript:"
                                ) -> {
                                    try {
                                        val intent2 = parseBrowsableIntent(url)
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            intent2.flags = Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                                            owner2.startActivity(intent2)
                                            owner2.deeplinkStarted = owner2.sharedModel.isSbp
                                        } else {
                                            val manager = owner2.context!!.packageManager
                                            val activities = manager.queryIntentActivities(intent2, 0)
                                            val filtered = owner2.filterNonBrowserApps(activities)
                                            if (filtered.isEmpty()) {
                                                view.loadUrl(url)
                                                return handled2
                                            } else if (filtered.size > 1) {
                                                owner2.startActivity(intent2)
                                                owner2.deeplinkStarted = owner2.sharedModel.isSbp
                                            } else {
                                                val resolve = filtered.first()
                                                val parsed = parseBrowsableIntent(url)
                                                parsed.setClassName(
                                                    resolve.activityInfo.applicationInfo.packageName,
                                                    resolve.activityInfo.name
                                                )
                                                owner2.startActivity(parsed)
                                                owner2.deeplinkStarted = owner2.sharedModel.isSbp
                                            }
                                        }
                                    } catch (e: Exception) {
                                        view.loadUrl(url)
                                        return handled2
                                    }
                                }

                                else -> {
                                    // Not a web link: hand it over to a payment app
                                    if (owner2.sharedModel.isSbp) {
                                        Log.d("MURL", "sbp")
                                        owner2.launchIntentUri(url)
                                    } else {
                                        Log.d("MURL", "sberpay")
                                        val launched = owner2.launchDeepLink(Uri.parse(url))
                                        if (launched) {
                                            // After a successful launch the created operation's
                                            // URL is loaded. A null operation or url throws into
                                            // the outer catch.
                                            owner2.loadUrl(owner2.sharedModel.createdOperation!!.url!!)
                                        } else {
                                            owner2.launchIntentUri(url)
                                        }
                                    }
                                }
                            }
                        }
                        handled2 = true
                    }
                } catch (e: Exception) {
                }
                return handled2
            }

            // ---- WebServiceFragment -------------------------------
            else -> {
                // Fallback for every other mode, with the owner cast to WebServiceFragment. It
                // always returns true, and only service links without a match stay inside the
                // WebView.
                super.shouldOverrideUrlLoading(view, url)
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        val owner2 = owner as WebServiceFragment
                        when {

                            // Inner deeplinks go to DeeplinkRouter first; only a false result
                            // opens them externally.
                            DeeplinkRouter.isInnerDeeplink(url) -> {
                                val activity = App.currentActivity as NewMainActivity

                                // 1. Пытаемся обработать внутреннюю ссылку
                                val processed = DeeplinkRouter.process(url, activity)

                                // 2. Если не вышло — открываем внешним способом
                                if (!processed)
                                {
                                    val viewContext = view.context
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    viewContext?.startActivity(intent)
                                }
                            }

                            DeeplinkRouter.isServiceDeeplink(url) -> {

                                // 1. Ищем сервис по ссылке
                                val service = findServiceItem(owner2.services, url)

                                // The lookup uses the fragment's services list and exact URL
                                // equality.
                                if (service != null) {
                                    // 2. Если нашли — открываем сервис
                                    (App.currentActivity as NewMainActivity).openService(service)
                                    return true
                                }

                                // Unlike modes 0, 1 and 3, an unmatched service link is loaded in
                                // this same WebView.
                                view.loadUrl(url)
                                return true
                            }

                            else -> {
                                // Any other link opens outside the app.
                                val viewContext = view.context
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                viewContext?.startActivity(intent)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                return true
            }
        }
    }

    // 3. URL v2
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Callback used from N on. WebViewClient's default for this overload forwards to the
        // String overload above, and the SDK_INT checks there keep that path from routing the link
        // a second time. Through that path, modes 2 and 4 start from a false super result.
        when (mode) {

            // ---- FaqAdapter -----------------------------------------
            0 -> {
                super.shouldOverrideUrlLoading(view, request)
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A request without a URL skips all routing, and the branch still returns
                        // true.
                        val u = request.url?.toString()
                        if (u != null) {
                            val host = owner as FaqAdapter
                            if (DeeplinkRouter.isInnerDeeplink(u)) {
                                val activity = App.currentActivity as NewMainActivity
                                if (!DeeplinkRouter.process(u, activity)) {
                                    val viewC = view.context
                                    viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                                }
                            } else if (DeeplinkRouter.isServiceDeeplink(u)) {
                                val service = findServiceItem(host.services, u)
                                if (service != null) {
                                    // Unlike the String path, a failing openService, such as with
                                    // a different foreground activity, falls back to opening the
                                    // link externally.
                                    try {
                                        (App.currentActivity as NewMainActivity).openService(service)
                                        return true
                                    } catch (e: Exception) {
                                        val viewC = view.context
                                        viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                                        return true
                                    }
                                }
                                val viewC = view.context
                                viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                                return true
                            } else {
                                val viewC = view.context
                                viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                return true
            }

            // ---- AboutFragment --------------------------------------
            1 -> {
                // Same routing as mode 1 on the String path, nested under the N check instead of
                // an early return.
                super.shouldOverrideUrlLoading(view, request)
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val u = request.url?.toString()
                        if (u != null) {
                            val fragment = owner as AboutFragment
                            if (DeeplinkRouter.isInnerDeeplink(u)) {
                                val activity = App.currentActivity as NewMainActivity
                                if (!DeeplinkRouter.process(u, activity)) {
                                    val viewC = view.context
                                    viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                                }
                            } else if (DeeplinkRouter.isServiceDeeplink(u)) {
                                var service: ServiceItem? = null
                                try {
                                    service = findServiceItem(fragment.servicesViewModel.services.value, u)
                                } catch (e: Exception) {
                                }
                                if (service != null) {
                                    (App.currentActivity as NewMainActivity).openService(service)
                                } else {
                                    val viewC = view.context
                                    viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                                }
                            } else {
                                val viewC = view.context
                                viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                return true
            }

            // ---- PaymentWebFragment ---------------------------------
            2 -> {
                // Starts as false, so the early returns below let the WebView load the URL. The
                // routing that follows matches mode 2 on the String path.
                var handled = super.shouldOverrideUrlLoading(view, request)
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A null request URL returns that false result and lets the WebView
                        // proceed.
                        val u = request.url?.toString() ?: return handled
                        val owner2 = owner as PaymentWebFragment
                        // Parts follow splitUrl: scheme at 0, host at 2, last path part at the
                        // end. A URL with exactly two parts makes index 2 throw into the outer
                        // catch.
                        val parts = splitUrl(u)
                        if (parts.size < 2) {
                            val ctx = view.context
                            ctx?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                        } else {
                            if (parts[parts.size - 1].contains(owner2.finishPageName) && parts[2].contains(
                                    "app.siticard.ru"
                                )
                            ) {
                                owner2.scheduleReturn()
                                return handled
                            }
                            if (parts[2].contains("play.google.com")) {
                                owner2.webView?.stopLoading()
                            }
                            when {
                                parts[0].contains("http:") || parts[0].contains("https:") || parts[0].contains(
                                    "data:"
                                ) || parts[0].contains("javascript:") -> {
                                    try {
                                        val intent = parseBrowsableIntent(u)
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            intent.flags = Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                                            owner2.startActivity(intent)
                                            owner2.returnFromDeeplink = owner2.vmShared.isSbp
                                        } else {
                                            val acts = owner2.context!!.packageManager.queryIntentActivities(intent, 0)
                                            val filtered = owner2.filterNonBrowserApps(acts)
                                            // Same choice as on the String path. An empty list
                                            // loads the URL here, several matches start the
                                            // implicit intent, and one match gets an explicit
                                            // class.
                                            when {
                                                filtered.isEmpty() -> {
                                                    view.loadUrl(u)
                                                    return handled
                                                }

                                                filtered.size > 1 -> {
                                                    owner2.startActivity(intent)
                                                    owner2.returnFromDeeplink = owner2.vmShared.isSbp
                                                }

                                                else -> {
                                                    val resolve = filtered.first()
                                                    val direct = parseBrowsableIntent(u)
                                                    direct.setClassName(
                                                        resolve.activityInfo.applicationInfo.packageName,
                                                        resolve.activityInfo.name
                                                    )
                                                    owner2.startActivity(direct)
                                                    owner2.returnFromDeeplink = owner2.vmShared.isSbp
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        view.loadUrl(u)
                                        return handled
                                    }
                                }

                                // Not a web link: hand it over to a payment app
                                owner2.vmShared.isSbp -> {
                                    Log.d("MURL", "sbp")
                                    owner2.openIntentUri(u)
                                }

                                else -> {
                                    Log.d("MURL", "sberpay")
                                    val uri = Uri.parse(u)
                                    val opened = owner2.openDeepLink(uri)
                                    if (opened) {
                                        // !! throws if the card issue or its url is null, and the
                                        // outer catch then returns false.
                                        owner2.loadUrl(owner2.vmShared.cardIssue.value!!.url!!)
                                    } else {
                                        owner2.openIntentUri(u)
                                    }
                                }
                            }
                        }
                        // Set only after routing completed without an early return or an
                        // exception.
                        handled = true
                    }
                } catch (e: Exception) {
                }
                return handled
            }

            // ---- NewsFragment ---------------------------------------
            3 -> {
                // Same as mode 1 here, with the service list read from NewsFragment.
                super.shouldOverrideUrlLoading(view, request)
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val u = request.url?.toString()
                        if (u != null) {
                            val fragment = owner as NewsFragment
                            if (DeeplinkRouter.isInnerDeeplink(u)) {
                                val activity = App.currentActivity as NewMainActivity
                                if (!DeeplinkRouter.process(u, activity)) {
                                    val viewC = view.context
                                    viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                                }
                            } else if (DeeplinkRouter.isServiceDeeplink(u)) {
                                var service: ServiceItem? = null
                                try {
                                    service = findServiceItem(fragment.servicesViewModel.services.value, u)
                                } catch (e: Exception) {
                                }
                                if (service != null) {
                                    (App.currentActivity as NewMainActivity).openService(service)
                                } else {
                                    val viewC = view.context
                                    viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                                }
                            } else {
                                val viewC = view.context
                                viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                return true
            }

            // ---- PayWebFragment -------------------------------------
            4 -> {
                // Unlike mode 2, this branch returns directly. It gives true after routing, and
                // the super result on early exits and on any exception.
                val handled2 = super.shouldOverrideUrlLoading(view, request)
                try {
                    // Below N the super result is returned unchanged.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return handled2
                    val u = request.url?.toString() ?: return handled2
                    val owner2 = owner as PayWebFragment
                    val parts = splitUrl(u)
                    if (parts.size < 2) {
                        val ctx = view.context
                        ctx?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                        // Links with no slash open externally, and the WebView is told not to load
                        // them.
                        return true
                    }
                    // The finish page keeps loading in the WebView while hideHostDelayed runs.
                    if (parts[parts.size - 1].contains(owner2.finishPage) && parts[2].contains("app.siticard.ru")) {
                        owner2.hideHostDelayed()
                        return handled2
                    }
                    if (parts[2].contains("play.google.com")) {
                        owner2.webView?.stopLoading()
                    }
                    when {
                        parts[0].contains("http:") || parts[0].contains("https:") || parts[0].contains(
                            "data:"
                        ) || parts[0].contains(
                            "javascript:"
                        ) -> {
                            try {
                                val intent = parseBrowsableIntent(u)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    intent.flags = Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                                    owner2.startActivity(intent)
                                    owner2.deeplinkStarted = owner2.sharedModel.isSbp
                                } else {
                                    val acts = owner2.context!!.packageManager.queryIntentActivities(intent, 0)
                                    val filtered = owner2.filterNonBrowserApps(acts)
                                    when {
                                        filtered.isEmpty() -> {
                                            view.loadUrl(u)
                                            return handled2
                                        }

                                        filtered.size > 1 -> {
                                            owner2.startActivity(intent)
                                            owner2.deeplinkStarted = owner2.sharedModel.isSbp
                                        }

                                        else -> {
                                            val match = filtered.first()
                                            val direct = parseBrowsableIntent(u)
                                            direct.setClassName(
                                                match.activityInfo.applicationInfo.packageName,
                                                match.activityInfo.name
                                            )
                                            owner2.startActivity(direct)
                                            owner2.deeplinkStarted = owner2.sharedModel.isSbp
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                view.loadUrl(u)
                                return handled2
                            }
                        }

                        // Not a web link: hand it over to a payment app
                        owner2.sharedModel.isSbp -> {
                            Log.d("MURL", "sbp")
                            owner2.launchIntentUri(u)
                        }

                        else -> {
                            Log.d("MURL", "sberpay")
                            val uri = Uri.parse(u)
                            val launched = owner2.launchDeepLink(uri)
                            if (launched) {
                                // !! on createdOperation or its url throws into the catch, which
                                // returns the super result.
                                owner2.loadUrl(owner2.sharedModel.createdOperation!!.url!!)
                            } else {
                                owner2.launchIntentUri(u)
                            }
                        }
                    }
                    return true
                } catch (e: Exception) {
                    // Any exception returns the super result, including a failed owner cast or
                    // index 2 on a two-part URL.
                    return handled2
                }
            }

            // ---- WebServiceFragment -------------------------------
            else -> {
                // Fallback for every unlisted mode. It returns true on all paths, so only an
                // unmatched service link, loaded with loadUrl, stays in this WebView.
                super.shouldOverrideUrlLoading(view, request)
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A request with no URL returns true, and nothing is routed.
                        val u = request.url?.toString() ?: return true
                        val owner2 = owner as WebServiceFragment
                        when {

                            DeeplinkRouter.isInnerDeeplink(u) -> {
                                val activity = App.currentActivity as NewMainActivity

                                // 1. Пытаемся обработать внутреннюю ссылку
                                val processed = DeeplinkRouter.process(u, activity)

                                // 2. Если не вышло — открываем внешним способом
                                if (!processed)
                                {
                                    val viewC = view.context
                                    viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                                }
                            }

                            DeeplinkRouter.isServiceDeeplink(u) -> {

                                // 1. Ищем сервис по ссылке
                                val service = findServiceItem(owner2.services, u)

                                if (service != null) {
                                    // A failing openService falls back to the system handler, so
                                    // the click is still answered.
                                    try {
                                        // 2. Если нашли — открываем сервис
                                        (App.currentActivity as NewMainActivity).openService(service)
                                        return true
                                    }
                                    catch (e: Exception) {
                                        // 3. Если не вышло — открываем внешним способом
                                        val viewC = view.context
                                        viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                                        return true
                                    }
                                }

                                // No service matched the exact URL, so the link loads in this
                                // WebView.
                                view.loadUrl(u)
                                return true
                            }

                            else -> {
                                val viewC = view.context
                                viewC?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                return true
            }
        }
    }

    // Intent from a web link: only browsable activities, no explicit target and no URI grants
    private fun parseBrowsableIntent(url: String): Intent {
        // parseUri accepts both intent: URIs and ordinary ones such as https:, and throws
        // URISyntaxException on a malformed string. Callers catch that and load the URL in the
        // WebView.
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        // BROWSABLE limits resolution to activities that declare they can be opened from links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing component and selector drops any explicit target named inside the URI, so
        // platform resolution alone picks the activity.
        intent.component = null
        intent.selector = null
        // The read and write URI grant flags are removed, and every other flag carried by the URI
        // stays set. Example: read grant plus FLAG_ACTIVITY_NEW_TASK comes back as
        // FLAG_ACTIVITY_NEW_TASK alone.
        intent.flags = intent.flags and
            (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION).inv()
        return intent
    }

    // 4. Service lookup
    private fun findServiceItem(list: Any?, url: String): ServiceItem? {
        // Takes Any? so callers can pass a LiveData value or a plain list. A null or non-list
        // gives null, items that are not ServiceItem are skipped, and the first url equal to the
        // link wins. Example: a stored url with a trailing slash does not match the same link
        // without it.
        return (list as? List<*>)?.firstOrNull { (it as? ServiceItem)?.url == url } as ServiceItem?
    }

    // 5. URL split: scheme, empty part, host, then the path parts
    private fun splitUrl(url: String): Array<String> =
        url.split("/".toRegex()).toTypedArray()

    // 6. onPageStarted
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Mode 2 logs each page start before the default handling; the other modes only call
        // super.
        when (mode) {
            2 -> {
                Log.d("MURL", "start $url")
                super.onPageStarted(view, url, favicon)
            }

            else -> {
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    // 7. onPageFinished
    override fun onPageFinished(pg_view: WebView?, pg_url: String?) {
        // Modes 2 and 4 act when their payment fragment finishes a page while hidden, and mode 5
        // hides its progress indicator. None of these steps looks at which URL finished.
        when (mode) {

            2 -> {
                // super runs first here, while mode 5 calls it after its own work.
                super.onPageFinished(pg_view, pg_url)
                // The owner cast is outside any try, so this mode needs a PaymentWebFragment owner
                // or the callback throws.
                val frag = owner as PaymentWebFragment
                // A page loaded in the hidden payment screen lets the host screen go on
                if (frag.isHidden) {
                    // Throws unless the fragment has a parent of type PayHostFragment,
                    // and nothing here catches it.
                    val parent = frag.requireParentFragment() as PayHostFragment
                    // openPayFragment runs in a coroutine tied to the parent's lifecycle, so it is
                    // cancelled if the parent is destroyed first.
                    parent.lifecycleScope.launch { parent.openPayFragment() }
                }
            }

            4 -> {
                super.onPageFinished(pg_view, pg_url)
                // As in mode 2, the owner cast is outside any try, and a different owner type
                // throws here.
                val frag = owner as PayWebFragment
                // A page loaded in the hidden payment screen lets the host screen go on
                if (frag.isHidden) {
                    // In fast-pay mode the hosting activity must be a FastPayActivity, and
                    // showPayFragment runs in its lifecycle scope. Otherwise the parent must be a
                    // TransportCardFragment, and openNoCardScreen runs directly. Either cast
                    // throws on another type.
                    if (App.isFastPayMode) {
                        val act = frag.activity as FastPayActivity
                        act.lifecycleScope.launch { act.showPayFragment() }
                    } else {
                        val parent = frag.requireParentFragment() as TransportCardFragment
                        parent.openNoCardScreen()
                    }
                }
            }

            5 -> {
                try {
                    // Failures here, including an owner of another type, are swallowed so super
                    // still runs below.
                    val frag = owner as WebServiceFragment
                    // Hide the progress indicator once the page is fully loaded
                    if (frag.webView.progress == 100) {
                        if (frag.progressView.visibility != View.GONE) {
                            frag.progressView.visibility = View.GONE
                        }
                    }
                }
                catch (e: Exception) { }
                // Called after the progress check, and also when that check threw.
                super.onPageFinished(pg_view, pg_url)
            }

            else -> super.onPageFinished(pg_view, pg_url)
        }
    }

}
