/*
 * Holds the views of one list row; every field starts null because the constructor only passes the
 * view to the base class, and callers assign the fields afterwards.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public View bottomDivider;
    public ImageView iconImage;
    public TextView subtitleText;
    public TextView titleText;
    public View topDivider;
    // Card rows of WidgetAdapter: set by WidgetAdapter.onCreateViewHolder.
    public TextView textView;
    public TextView descriptionTextView;
    public ImageView colorIconView;
    public View dividerView;
    public View clickerView;

    public ItemViewHolder(View view) {
        super(view);
    }
}
