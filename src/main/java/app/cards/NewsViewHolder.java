/*
 * Holds one news row's title and date views, looked up once by id from the item layout, and
 * attaches a click listener built from the owning adapter and this holder.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

import net.payiq.ekarta.R;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public static final int STABILITY = 0;
    public final TextView titleView;
    public final TextView dateView;

    public NewsViewHolder(NewsAdapter adapter, View view) {
        super(view);
        View view2 = view.findViewById(R.id.newsTitle);
        a_2.o(view2, "findViewById(...)");
        // The casts assume the item layout has TextViews under these ids.
        this.titleView = (TextView) view2;
        View view3 = view.findViewById(R.id.newsDate);
        a_2.o(view3, "findViewById(...)");
        this.dateView = (TextView) view3;
        view.setOnClickListener(new com.google.android.material.snackbar.a_2(9, adapter, this));
    }
}
