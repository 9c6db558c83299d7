/*
 * Opens one news item from the home screen. It turns off the host's menu and hides its search and
 * filter items, then starts fetching the item through the news view model. It then slides a
 * NewsFragment for that id into the content container and switches the activity's navigation bar
 * and toolbar to the news title. The fetch and the fragment transaction are started independently,
 * so neither waits for the other.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.news.NewsInfo

class OpenNewsCoroutine(
    private val host: HomeFragment,
    private val newsInfo: NewsInfo
) {

    suspend fun invoke(scope: CoroutineScope) {
        with(host) {
            menuEnabled = false

            // Any exception while hiding the two menu items is ignored, so the news still opens.
            try {
                searchItem.isVisible = false
                filterItem.isVisible = false
            } catch (_: Exception) {

            }
            with(newsViewModel) {
                // The fetch is launched in newsViewModel's own scope, not the scope passed in, so
                // it is bound to the view model's lifetime.
                viewModelScope.launch {
                    NewsFetchCoroutine(
                        viewModel = this@with,
                        newsId = newsInfo.id
                    ).invoke(this)
                }
            }

            // Keeping the fragment in activeDialog lets the host refer to the open news later, and
            // it is non-null for the replace below.
            activeDialog = NewsFragment(newsInfo.id)

            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_transition_slide_in_top,
                    R.anim.fragment_transition_without_anim
                )

                replace(ru.rustore.geo.R.id.content, activeDialog!!, "news_fragment")

                commit()
            }

            (activity as NewMainActivity).navBarVisibility(true)

            (activity as NewMainActivity).setupToolbar(
                getString(R.string.appBarTitleNews),
                null,
                true,
                false
            )
        }
    }
}
