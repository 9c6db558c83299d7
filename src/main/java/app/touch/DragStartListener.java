package app.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by a list adapter when the drag handle of a row is pressed, so that the owner of the
 * ItemTouchHelper starts dragging that row.
 */
public interface DragStartListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);

    /** The name the adapters' touch listeners call. */
    default void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        startDrag(viewHolder);
    }
}
