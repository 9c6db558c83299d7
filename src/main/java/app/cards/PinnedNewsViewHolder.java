/*
 * Holds the views of one pinned news card, found by id when the holder is built, and attaches the
 * card's click listener with the adapter and this holder.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

public final class PinnedNewsViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultType = 0;
    /**
     * This field hides RecyclerView.ViewHolder.itemView. Code that reads itemView through a
     * PinnedNewsViewHolder, as PinnedNewsAdapter does for padding, gets the pinnedNewsItemView
     * layout, not the holder's root view.
     */
    public final ConstraintLayout itemView;
    public final TextView categoryView;
    public final TextView titleView;
    public final CardView cardView;

    public PinnedNewsViewHolder(PinnedNewsAdapter pinnedNewsAdapter, View view) {
        super(view);
        View findViewById = view.findViewById(R.id.pinnedNewsItemView);
        this.itemView = (ConstraintLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.newsCategory);
        this.categoryView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.newsTitle);
        this.titleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.newsCard);
        this.cardView = (CardView) findViewById4;
        this.cardView.setOnClickListener(new com.google.android.material.snackbar.a_2(12, pinnedNewsAdapter, this));
    }
}
