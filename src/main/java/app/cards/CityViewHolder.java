/*
 * Holds one city row's name text and flag image, each found by id once when the holder is created,
 * so later binds can use the stored fields.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

import net.payiq.ekarta.R;

public final class CityViewHolder extends RecyclerView.ViewHolder {
    public final TextView cityNameView;
    public final ImageView flagView;

    public CityViewHolder(ItemListAdapter itemListAdapter, View view) {
        super(view);
        View findViewById = view.findViewById(R.id.cityName);
        a_2.o(findViewById, "findViewById(...)");
        this.cityNameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.select_flag);
        a_2.o(findViewById2, "findViewById(...)");
        this.flagView = (ImageView) findViewById2;
        // The listener sits on the row's root view, so a tap anywhere in the row triggers it; it
        // is built from the owning adapter and this holder.
        view.setOnClickListener(new com.google.android.material.snackbar.a_2(5, itemListAdapter, this));
    }
}
