package drag;

import java.util.List;

/**
 * What app.touch.CardItemTouchCallback asks of a list adapter whose rows can be dragged to a new
 * order and swiped. Positions are adapter positions; a list holding only -1 names no row.
 */
public interface DragAdapter {
    /** A row was swiped towards the end: the row's main action (open, select...). */
    void onItemClick(int position);

    /** A row was swiped towards the start: the row's removal (delete dialog...). */
    void onItemDismissed(int position);

    /** A dragged row passed over another one. Returns whether the rows changed places. */
    boolean onItemMoved(int fromPosition, int toPosition);

    /** The drag or swipe of a row ended. */
    void onDragCompleted();

    /** Whether rows may be dragged by a long press at all. */
    boolean isDragEnabled();

    /** Whether the row at this position may be dragged. */
    boolean canDragItem(Integer position);

    /** Margin in pixels between the row's edge and the icon drawn under a swiped row. */
    int getItemPadding();

    /** Rows that can't be swiped at all. */
    List getActivePositions();

    /** Rows that can't be dragged and that a dragged row can't be dropped on. */
    List getActivatePositions();

    /** Rows that can't be swiped towards the start (no removal). */
    List getDragPositions();
}
