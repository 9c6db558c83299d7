/*
 * Runs one splash-screen job off the main thread, with the action code choosing which job. Cases 0
 * and 1 poll connectivity until the screen pauses and, once online, dismiss the activity's
 * snackbar sheet and call startLoading. Cases 2 and 4 retry an update only while canRetry holds.
 * Case 3 and the default act on the main activity and set firstLaunch if that call fails. All
 * state read or written lives on the given SplashFragment.
 */
package app.screens

import app.settings.UiUtils
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.activity.NewMainActivity

class BackgroundTask(
    private val screen: SplashFragment,
    private val action: Int
) : Runnable {

    override fun run() {
        // Case 1 differs from case 0 only by clearing checkEnabled before loading, and case 4
        // repeats case 2 exactly.
        when (action) {
            0 -> {
                // Poll once a second until network access is back, then start loading
                while (!screen.paused) {
                    if (!UiUtils.hasInternetAccess()) {
                        try {
                            Thread.sleep(1000L)
                        } catch (_: InterruptedException) {
                        }
                    } else {
                        // A failed cast or a null activity is swallowed here, so loading still
                        // starts even when no sheet can be dismissed.
                        try {
                            (screen.activity as BaseActivity).snackbar?.dismissSheet()
                        } catch (_: Exception) {
                        }
                        screen.startLoading()
                        return
                    }
                }
            }
            1 -> {
                while (!screen.paused) {
                    if (!UiUtils.hasInternetAccess()) {
                        try {
                            Thread.sleep(1000L)
                        } catch (_: InterruptedException) {
                        }
                    } else {
                        // checkEnabled is turned off only on this path, before loading starts.
                        screen.checkEnabled = false
                        try {
                            (screen.activity as BaseActivity).snackbar?.dismissSheet()
                        } catch (_: Exception) {
                        }
                        screen.startLoading()
                        return
                    }
                }
            }
            2 -> {
                if (screen.canRetry) {
                    // Runs only when canRetry is true. needsStart is set before finishUpdate and
                    // startLoading; offline, finishUpdate starts the loading itself.
                    screen.needsStart = true
                    screen.finishUpdate()
                    if (UiUtils.hasInternetAccess()) screen.startLoading()
                }
            }
            3 -> {
                // requireActivity throws when the fragment is detached, and that error is caught
                // like a failed cast.
                try {
                    (screen.requireActivity() as BaseActivity).snackbar?.dismissSheet()
                } catch (_: Exception) {
                }
                // If the activity is null or not a NewMainActivity, the cast throws and the catch
                // sets firstLaunch instead of refreshing.
                try {
                    (screen.activity as NewMainActivity).refreshContent()
                } catch (_: Exception) {
                    screen.firstLaunch = true
                }
            }
            4 -> {
                if (screen.canRetry) {
                    screen.needsStart = true
                    screen.finishUpdate()
                    if (UiUtils.hasInternetAccess()) screen.startLoading()
                }
            }
            else -> {
                // This uses the same fallback as case 3: when setLoading cannot be reached,
                // firstLaunch is set instead.
                try {
                    (screen.activity as NewMainActivity).setLoading(false)
                } catch (_: Exception) {
                    screen.firstLaunch = true
                }
            }
        }
    }
}
