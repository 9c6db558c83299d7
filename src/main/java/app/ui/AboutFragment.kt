/*
 * Shows the about page: the fragment inflates its layout, wires the WebView to a
 * MultiModeWebViewClient in mode 1, loads the about-company text for the saved language, wraps it
 * into HTML through WebViewHelper and renders it, then hides the host activity's progress
 * indicator. The text is read from the repository again on each onCreateView call.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.activityViewModels
import app.settings.UiUtils
import app.cards.MultiModeWebViewClient
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.InfoViewModel
import ru.cyvezo.transport.fragment.ServicesViewModel
import ru.cyvezo.transport.utils.WebViewHelper

internal class AboutFragment : BaseHiltFragment2() {
    private val aboutViewModel: InfoViewModel by activityViewModels()

    private val aboutViewModel2: ServicesViewModel by activityViewModels()

    /** The services, whose links on the about page open them in the app (MultiModeWebViewClient mode 1). */
    val servicesViewModel: ServicesViewModel get() = aboutViewModel2

    /**
     * Set in onCreateView; reading it before the view is created throws, because it is lateinit.
     */
    lateinit var webView: WebView

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        val webViewView = view.findViewById<WebView>(R.id.webView)
        this.webView = webViewView
        val multiClient = MultiModeWebViewClient(this, 1)
        webViewView.setWebViewClient(multiClient)

        webViewView.getSettings().setDefaultFontSize(15)
        val fragmentView = aboutViewModel
        // The about text falls back to an empty page when it can't be loaded
        val text = try {
            app.sync2.InfoRepository.getAboutCompanyText(UiUtils.loadLanguage())
        } catch (e: Exception) {
            ""
        }
        val html = WebViewHelper.INSTANCE.formatHtmlData(text)
        // The asset base URL lets relative links and images in the formatted HTML resolve to files
        // bundled in the app's assets.
        webViewView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
        (activity as NewMainActivity).hideProgress()
        setHasOptionsMenu(true)
        return view
    }
}
