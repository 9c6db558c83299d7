package pager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes a pager whose first and last items are copies of its last and first real pages endless:
 * reaching a copy jumps, without animation, to the real page it copies. [itemCount] includes the
 * two copies.
 */
class InfiniteScrollListener(
    private val itemCount: Int,
    private val layoutManager: LinearLayoutManager,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (itemCount < 3) return
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (first == itemCount - 1 && dx > 0) {
            // The copy of the first page: on to the real first page.
            recyclerView.scrollToPosition(1)
        } else if (first == 0 && dx < 0) {
            // The copy of the last page: back to the real last page.
            recyclerView.scrollToPosition(itemCount - 2)
        }
    }
}
