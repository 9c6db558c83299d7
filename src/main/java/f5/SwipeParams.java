package f5;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/** What a swipe draw call needs: where to draw, the row and how far it moved. */
public final class SwipeParams {
    public Canvas canvas;
    public RecyclerView recyclerView;
    public RecyclerView.ViewHolder viewHolder;
    public float dX;
    public int actionState;
    public int threshold;
}
