/*
 * Finds the views of one rate row once at creation: the card number, the card name and their
 * container for the header, the rate description and price texts, and a pay button.
 */
package app.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

import net.payiq.ekarta.R;

public final class RateViewHolder extends RecyclerView.ViewHolder {
    public final TextView cardNameView;
    public final TextView cardNumberView;
    public final LinearLayout nameNumberLayout;
    public final TextView priceView;
    public final TextView rateView;

    public RateViewHolder(RateAdapter rateAdapter, View view) {
        super(view);
        View findViewById = view.findViewById(R.id.cardNumber);
        a_2.o(findViewById, "findViewById(...)");
        this.cardNumberView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.cardName);
        a_2.o(findViewById2, "findViewById(...)");
        this.cardNameView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.rateText);
        a_2.o(findViewById3, "findViewById(...)");
        this.rateView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.priceText);
        a_2.o(findViewById4, "findViewById(...)");
        this.priceView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.payText);
        a_2.o(findViewById5, "findViewById(...)");
        // The pay text is kept only as a local, since it is needed just to attach the listener
        // below.
        TextView textView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.nameNumber);
        a_2.o(findViewById6, "findViewById(...)");
        this.nameNumberLayout = (LinearLayout) findViewById6;
        // Only the pay text gets a click listener, built from the owning adapter and this holder;
        // taps elsewhere in the row are not handled here.
        textView.setOnClickListener(new com.google.android.material.snackbar.a_2(4, rateAdapter, this));
    }
}
