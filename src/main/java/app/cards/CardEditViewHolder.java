/*
 * Holds the views of one favourite-card edit row. The constructor only passes the row to
 * RecyclerView; FavoriteCardsAdapter.onCreateViewHolder looks up and assigns every field
 * afterwards, so each field is null until then.
 */
package app.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardEditViewHolder extends RecyclerView.ViewHolder {

    public TextView cardNumberView;
    public TextView cardNumberOnlyView;
    public TextView descriptionView;
    public ImageView colorIconView;
    public ImageView controlFlagView;
    public FrameLayout changeLayout;

    public CardEditViewHolder(View view) {
        super(view);
    }

}
