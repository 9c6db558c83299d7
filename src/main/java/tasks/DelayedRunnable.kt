package tasks

import app.ui.HomeFragment

/**
 * Work posted to run after the next layout pass; kind picks the target. 20: re-applies the home
 * card pager's page transformer once the virtual-card adapter has new pages.
 */
class DelayedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            20 -> (target as HomeFragment).virtualCardsScroller.requestTransform()
        }
    }
}
