/*
 * Builds the news notification items in a fragment's options menu and tells the hosting activity
 * whether they are shown. setup() reads the fragment's shouldRefresh flag and the news feature
 * flag. Only when both allow it does it inflate the menu, store the two items back on the
 * fragment, attach click listeners and start observing the view model's loading state. The other
 * branches report the menu as not shown to NewMainActivity.
 */
package app.ui

import android.view.Menu
import android.view.MenuInflater
import androidx.core.view.inputmethod.c_2
import app.settings.FeatureFlags
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

class NotificationMenuSetup(
    val f: NewsMenuFragment,
    val menuInflater: MenuInflater,
    val menu: Menu
) {

    fun setup() {
        try {
            when (f.shouldRefresh) {
                true -> {
                    // makes sure the lazily created view model exists before the menu is built
                    f.viewModel
                    if (FeatureFlags.isNewsAvailable()) {
                        f.loadNewsIcons()
                        menuInflater.inflate(R.menu.notification_menu, menu)
                        // The items are stored on the fragment so it can reach them after setup;
                        // they must be set before the visibility and listener calls below, which
                        // read them back through the fragment.
                        f.news = menu.findItem(R.id.notificationIconMenu)
                        f.newsNew = menu.findItem(R.id.notificationNewIconMenu)

                        if (!FeatureFlags.isNewsAvailable()) {
                            try {
                                (f.requireActivity() as NewMainActivity).setNewsMenuShown(false)
                            } catch (e: Exception) {
                            }
                            f.news.isVisible = false
                            f.newsNew.isVisible = false
                            return
                        }
                        // Both items get listeners of the same type that differ only in the
                        // integer passed, 0 for the plain item and 1 for the new-news item.
                        f.news.actionView?.setOnClickListener(
                            MainActivityClickListener(
                                f,
                                0,
                            ),
                        )
                        f.newsNew.actionView?.setOnClickListener(
                            MainActivityClickListener(
                                f,
                                1,
                            ),
                        )

                        // Observation is tied to viewLifecycleOwner, so it ends when the
                        // fragment's view is destroyed.
                        f.viewModel.isLoading.observe(
                            f.viewLifecycleOwner,
                            c_2(f, 12),
                        )
                        (f.requireActivity() as NewMainActivity).setNewsMenuShown(true)
                    } else {
                        (f.requireActivity() as NewMainActivity).setNewsMenuShown(false)
                    }
                }

                false -> {
                    (f.requireActivity() as NewMainActivity).setNewsMenuShown(false)
                }
            }
        } catch (e: Exception) {
        }
    }
}
