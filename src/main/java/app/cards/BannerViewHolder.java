/*
 * Holds the title, subtitle and image views of one banner row, found once in the constructor so
 * BannerAdapter can fill them on each bind. Clicks on the bannerCard view go to a listener built
 * from the parent adapter and this holder.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView image;

    public BannerViewHolder(final BannerAdapter parentAdapter, View itemView) {
        super(itemView);
        // A view of another type under one of these ids throws ClassCastException while the holder
        // is created.
        View view = itemView.findViewById(R.id.bannerTitle);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        title = (TextView)view;
        view = itemView.findViewById(R.id.bannerSubtitle);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        subtitle = (TextView)view;
        view = itemView.findViewById(R.id.bannerImage);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        image = (ImageView)view;
        view = itemView.findViewById(R.id.bannerCard);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        ((CardView)view).setOnClickListener(new com.google.android.material.snackbar.a_2(3, parentAdapter, this));
    }

    static {
        viewType = 0;
    }
}
