/*
 * Turns ItemTouchHelper gestures into DragAdapter calls. getMovementFlags allows drags and swipes
 * per row from the adapter's position sets, onMove and onSwiped pass the outcome on, clearView
 * reports the end of a gesture, and onChildDraw paints the band behind a swiped row.
 */
package app.touch

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import drag.DragAdapter
import net.payiq.ekarta.R

/**
 * ItemTouchHelper callback of the card lists. Rows are dragged from their handle (the adapter's
 * DragStartListener) or by a long press when the adapter allows it, and swiped: towards the end
 * for the row's main action (DragAdapter.onItemClick), towards the start for its removal
 * (DragAdapter.onItemDismissed). A swiped row is drawn over a coloured band.
 */
class CardItemTouchCallback(
    private val adapter: DragAdapter,
    context: Context
) : ItemTouchHelper.Callback() {
    /**
     * Resolved once from resources: removePaint is used for swipes to the left and openPaint for
     * swipes to the right.
     */
    private val removePaint = Paint().apply { color = ContextCompat.getColor(context, R.color.swipeRemoveColor) }
    private val openPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.swipeOpenColor) }

    override fun isLongPressDragEnabled(): Boolean = adapter.isDragEnabled()

    override fun isItemViewSwipeEnabled(): Boolean = true

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        // A holder that is no longer bound to the adapter gets no movement at all.
        if (position == RecyclerView.NO_POSITION) return 0
        var dragFlags = 0
        // A row can be dragged only if it is outside getActivatePositions and canDragItem allows
        // it, and then only vertically.
        if (position !in adapter.getActivatePositions() && adapter.canDragItem(position)) {
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        var swipeFlags = 0
        // Rows in getActivePositions cannot be swiped. Other rows can swipe to the end, and also
        // to the start unless they are in getDragPositions, so such a row cannot be dismissed.
        if (position !in adapter.getActivePositions()) {
            swipeFlags = ItemTouchHelper.END
            if (position !in adapter.getDragPositions()) swipeFlags = swipeFlags or ItemTouchHelper.START
        }
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = target.bindingAdapterPosition !in adapter.getActivatePositions()

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = adapter.onItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // The row comes back into place; what the swipe does is the adapter's.
        viewHolder.bindingAdapter?.notifyItemChanged(position)
        // START or LEFT means removal; any other direction runs the row's main action.
        if (direction == ItemTouchHelper.START || direction == ItemTouchHelper.LEFT) {
            adapter.onItemDismissed(position)
        } else {
            adapter.onItemClick(position)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // This runs after a swipe as well as after a drag, so onDragCompleted is called for both.
        adapter.onDragCompleted()
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0f) {
            val item = viewHolder.itemView
            // A quarter of the padding is cut from the top and the bottom of the band; for
            // example, padding 16 insets it by 4 on each side.
            val padding = adapter.getItemPadding().toFloat().coerceAtLeast(0f)
            val top = item.top.toFloat() + padding / 4
            val bottom = item.bottom.toFloat() - padding / 4
            if (dX > 0) {
                c.drawRect(item.left.toFloat(), top, item.left + dX, bottom, openPaint)
            } else {
                c.drawRect(item.right + dX, top, item.right.toFloat(), bottom, removePaint)
            }
        }
        // The band is drawn first, and super then moves the row by dX and dY over it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
