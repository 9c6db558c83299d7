/*
 * Shows one news item in a dialog fragment: a title, a formatted date and an HTML body rendered in
 * a WebView. The id comes in through the constructor and survives recreation in the saved-state
 * bundle under the key newsIdNews. When no News object is held, onCreateView starts a load by id
 * in the view model's scope. It then attaches observers to the view model's loading, error and
 * result LiveData, all tied to the view lifecycle.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.cards.MultiModeWebViewClient
import app.settings.DateFormats
import app.settings.SettingsStore
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.news.News
import ru.cyvezo.transport.fragment.NewsFragmentViewModel
import ru.cyvezo.transport.fragment.ServicesViewModel
import ru.cyvezo.transport.utils.WebViewHelper

class NewsFragment(newsId: Int) : HiltBaseDialogFragment() {
    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts with id 0 and takes the saved id back in onCreate.
     */
    constructor() : this(0)

    /**
     * Only this class can write the id, and it does so in onCreate when restoring from a saved
     * bundle.
     */
    var newsId: Int = newsId
        private set

    lateinit var title: TextView
    lateinit var date: TextView
    lateinit var webView: WebView

    /**
     * viewModels() scopes the loader to this fragment, while activityViewModels() shares the
     * services model with the hosting activity and its other fragments.
     */
    val newsViewModel: NewsFragmentViewModel by viewModels()
    val servicesViewModel: ServicesViewModel by activityViewModels()

    val news: News? = null

    /**
     * onCreateView must have assigned webView, date and title first, otherwise the lateinit reads
     * throw.
     */
    fun bindNews(news: News) {
        val html = WebViewHelper.INSTANCE.formatHtmlData(news.description)
        // The assets base URL lets relative links or images in the description resolve against
        // bundled files; the final null leaves the history URL unset.
        webView.loadDataWithBaseURL(
            "file:///android_asset/",
            html,
            "text/html",
            "UTF-8",
            null
        )

        // The server timestamp is parsed with the full server pattern and written back out in the
        // minute-precision display pattern.
        date.text = SettingsStore.convertDateFormat(
            news.created,
            DateFormats.getServerFullFormat(),
            DateFormats.getMinuteDateFormat()
        )
        // The title may carry markup or entities, so it is parsed as HTML rather than shown raw.
        title.text = HtmlCompat.fromHtml(news.title, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // If the key is absent, the constructor value is kept.
            newsId = savedInstanceState.getInt("newsIdNews", newsId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read in onCreate, or a recreated fragment loads id 0.
        outState.putInt("newsIdNews", newsId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val root = inflater.inflate(R.layout.fragment_news, container, false)

        date = root.findViewById(R.id.newsDate)
        title = root.findViewById(R.id.newsTitle)

        webView = root.findViewById(R.id.webView)
        val webSettings = webView.settings
        webSettings.defaultFontSize = 15

        webView.webViewClient = MultiModeWebViewClient(this, 3)

        if (news != null) {
            bindNews(news!!)
        } else {
            val viewModel = newsViewModel
            // The load runs in viewModelScope, so it is not cancelled when this view is destroyed,
            // and its outcome arrives through the LiveData observed below.
            viewModel.viewModelScope.launch {
                viewModel.loadNews(newsId)
            }

            // Each stream gets its own kind number: 0 for loading, 2 for error and 1 for result.
            // Binding to viewLifecycleOwner drops the observers with the view, so a recreated view
            // does not stack duplicates.
            newsViewModel.isLoading.observe(viewLifecycleOwner, MainFragmentObserver(this, 0))
            newsViewModel.newsError.observe(viewLifecycleOwner, MainFragmentObserver(this, 2))
            newsViewModel.newsResult.observe(viewLifecycleOwner, MainFragmentObserver(this, 1))
        }

        setHasOptionsMenu(true)

        return root
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val value = super.onOptionsItemSelected(menuItem)
        // The toolbar up arrow is routed to the activity's back handling, but the base class
        // result is still what gets returned.
        if (menuItem.itemId == android.R.id.home)
            (activity as NewMainActivity).onBackPressed()
        return value
    }
}
