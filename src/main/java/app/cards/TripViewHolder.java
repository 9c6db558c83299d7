/*
 * Caches the icon, route, time and amount views of one trip row for TripAdapter and attaches one
 * click listener to the row body per holder, built with kind 15 from the adapter and this holder.
 */
package app.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

import org.jetbrains.annotations.NotNull;

public final class TripViewHolder extends RecyclerView.ViewHolder {
    public static final int NO_ID = 0;

    public TripViewHolder(@NotNull TripAdapter adapter, @NotNull View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.transportIcon);
        this.transportIcon = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.routeNumber);
        this.routeNumber = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tripTime);
        this.tripTime = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.amountText);
        this.amountText = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.tripItemBody);
        FrameLayout tripItemBody = (FrameLayout) findViewById5;
        tripItemBody.setOnClickListener(new com.google.android.material.snackbar.a_2(15, adapter, this));
    }

    /**
     * These fields are declared after the constructor but are final, so each one is assigned
     * exactly once in it before any bind can read it.
     */
    public final ImageView transportIcon;
    public final TextView amountText;
    public final TextView routeNumber;
    public final TextView tripTime;
}
