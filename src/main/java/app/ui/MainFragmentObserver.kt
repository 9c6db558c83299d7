/*
 * Handles LiveData values for a NewsFragment according to eventType. Type 0 shows or hides the
 * host NewMainActivity's progress, type 1 binds a non-null News item, and any other type sends a
 * back press to the host activity. In types 0 and 1 a value or host of the wrong type makes the
 * cast throw.
 */
package app.ui

import androidx.lifecycle.Observer
import app.events.ShowErrorEvent
import ru.cyvezo.transport.api.models.news.News
import ru.cyvezo.transport.activity.NewMainActivity

class MainFragmentObserver(
    private val fragment: NewsFragment,
    private val eventType: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (eventType) {
            0 -> {
                // A null value fails this cast, so type 0 must be bound only to a source that
                // emits non-null Booleans.
                val isFullscreen = value as Boolean
                if (isFullscreen) {
                    val activity = fragment.activity as NewMainActivity
                    activity.showProgress()
                } else {
                    val host = fragment.activity as NewMainActivity
                    host.hideProgress()
                }
            }
            1 -> {
                val newsItem = value as News?
                if (newsItem != null) {
                    fragment.bindNews(newsItem)
                }
            }
            else -> {
                val errorEvent = value as ShowErrorEvent?
                try {
                    val activity = fragment.requireActivity() as NewMainActivity
                    activity.onBackPressed()
                } catch (e: Exception) {
                }
            }
        }
    }
}
