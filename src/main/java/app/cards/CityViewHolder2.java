/*
 * Holds the views of one city-list row. It looks up the city name text and the selection flag
 * image once, when the row is created. It then makes the whole row clickable with a listener built
 * from the owning ItemListAdapter and this holder.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

public final class CityViewHolder2 extends RecyclerView.ViewHolder {

    public final TextView cityName;
    public final ImageView flagView;

    public static final int DEFAULT_TYPE = 0;

    public CityViewHolder2(ItemListAdapter adapter, View view) {
        super(view);
        View findViewById = view.findViewById(R.id.cityName);
        androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
        this.cityName = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.select_flag);
        androidx.work.impl.utils.futures.a_2.o(findViewById2, "findViewById(...)");
        this.flagView = (ImageView) findViewById2;
        view.setOnClickListener(new com.google.android.material.snackbar.a_2(13, adapter, this));
    }
}
