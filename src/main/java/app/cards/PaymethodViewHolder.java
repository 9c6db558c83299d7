/*
 * Holds the views of one payment method row; the constructor only passes the view to the base
 * class, so every view field is null until whoever creates the holder assigns it.
 */
package app.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PaymethodViewHolder extends RecyclerView.ViewHolder {
    public ImageView controlView;
    public FrameLayout mainView;
    public ImageView iconView;
    public TextView expDateTextView;
    public TextView subtitleTextView;
    public TextView titleTextView;

    public PaymethodViewHolder(View view) {
        super(view);
    }
}
