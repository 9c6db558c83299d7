/*
 * Refreshes the virtual card pager after a short pause. It reloads the adapter's cards, redraws
 * them and refreshes the model. It then shows the tab strip and scrolls to the selected card only
 * when there is more than one card. Other failures are only logged.
 */
package app.ui

import android.util.Log
import android.view.View
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.VirtualCardPagerUpdate(fragment: VirtualCardFragment2) {
  try {
    // Cancellation during this delay throws and propagates, so the cards are not reloaded.
    delay(200)

    fragment.virtualCardAdapter.loadCards()
    fragment.virtualCardAdapter.notifyDataSetChanged()
    fragment.virtualCardModel.refreshAll(false)

    fragment.tabLayout.visibility = if (fragment.virtualCardAdapter.itemCount > 1) View.VISIBLE else View.GONE
    // With one card or none, the selected card is not scrolled to.
    if (fragment.virtualCardAdapter.itemCount > 1) {
      fragment.cardScroller.setCurrentItem(fragment.findSelectedCardIndex(), true)
    }
    fragment.tabLayout.visibility = if (fragment.virtualCardAdapter.itemCount > 1) View.VISIBLE else View.GONE
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    Log.e("VirtualCardPagerUpdate", "Failed to update virtual card pager", e)
  }
}
