package app.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views are public fields assigned after construction; the constructor binds none of them.
 */
public final class PaymethodViewHolder extends RecyclerView.ViewHolder {
    public ImageView checkImage;
    public FrameLayout frame;
    public ImageView logoImage;
    public TextView detailText;
    public TextView subtitleText;
    public TextView titleText;

    public PaymethodViewHolder(View view) {
        super(view);
    }
}
