/*
 * Waits 200 ms, reloads the virtual card adapter and model, then shows the tabs and scrolls to the
 * selected card only when there is more than one card.
 */
package app.ui

import android.view.View
import kotlinx.coroutines.delay

class ScrollCardsJob(private val fragment: VirtualCardFragment2) {

    suspend fun run() {
        try {
            // If the delay throws, for example on coroutine cancellation, nothing is reloaded.
            delay(200L)
        } catch (e: Exception) {
            return
        }

        try {
            val adapter = fragment.virtualCardAdapter

            adapter.loadCards()
            adapter.notifyDataSetChanged()

            val model = fragment.virtualCardModel

            model.refreshAll(false)

            fragment.tabLayout.visibility =
                if (fragment.virtualCardAdapter.getItemCount() <= 1) View.GONE else View.VISIBLE

            // Example: one card hides the tabs and skips scrolling; three cards show them and
            // smoothly scroll to findSelectedCardIndex.
            if (fragment.virtualCardAdapter.getItemCount() > 1) {
                val scroller = fragment.cardScroller
                val index = fragment.findSelectedCardIndex()
                scroller.setCurrentItem(index, true)
            }

            fragment.tabLayout.visibility =
                if (fragment.virtualCardAdapter.getItemCount() <= 1) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            // Ignore
        }
    }
}
