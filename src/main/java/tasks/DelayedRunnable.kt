package tasks

import app.ui.HomeFragment

/**
 * Work posted to run after the next layout pass; kind picks the target. 20: re-applies the home
 * card pager's page transformer once the virtual-card adapter has new pages; 21: the same for the first-banner
 * sheet's card pager; 23: closes the snackbar sheet of a SnackBarManager when its time is up.
 */
class DelayedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            20 -> (target as HomeFragment).virtualCardsScroller.requestTransform()
            // The first-banner sheet's card pager got its profile pages: its transformer runs again.
            21 -> (target as app.ui.VirtualCardFirstBannerBottomSheet).cardScroller.requestTransform()
            // The snackbar sheet's time is up: it closes, unless it went with its activity (the app was left).
            23 -> (target as app.dialog.SnackBarManager).currentSheet?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        }
    }
}
