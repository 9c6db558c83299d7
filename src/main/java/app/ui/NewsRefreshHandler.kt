/*
 * Handles two kinds of news-list events, chosen by kind. Kind 0 receives paging load states and
 * drives the refresh spinner and progress overlay. Any other kind takes the event as a NewsInfo
 * and passes a ShowNewsFragment for its id to i_2.X with the activity's lifecycle scope, but skips
 * this while the activity's newsOpened flag is set.
 */
package app.ui

import app.jobs.ContextDrawables
import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates
import app.screens.ShowNewsFragment
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.news.NewsInfo

class NewsRefreshHandler(
    val owner: NewsListFragment,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                val state = event as CombinedLoadStates
                // The pull-to-refresh spinner always stops here. The activity-wide progress then
                // shows whether the refresh is still Loading, and isLoading is cleared once it is
                // not.
                owner.swipeRefreshLayout.isRefreshing = false

                if (state.refresh == LoadState.Loading) {
                    (owner.activity as NewMainActivity).showProgress()
                } else {
                    owner.isLoading = false
                    (owner.activity as NewMainActivity).hideProgress()
                }
            }
            else -> {
                val news: NewsInfo? = event as NewsInfo?
                if (news != null) {
                    try {
                        // Exceptions while opening the news item, such as a failed cast of the
                        // activity, are ignored.
                        if (!(owner.activity as NewMainActivity).newsOpened) {
                            val mainActivity = owner.activity as NewMainActivity
                            androidx.work.impl.utils.i_2.X(ContextDrawables.lifecycleScope(mainActivity), null, 0,
                                ShowNewsFragment(mainActivity, news.id, null), 3)
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
        }
    }
}
