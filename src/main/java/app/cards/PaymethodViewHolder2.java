/*
 * Holds the views of one payment-method row for ItemListAdapter, looking each up by id when the
 * holder is built, and attaches the row's click listener at the same time. Unlike
 * PaymethodViewHolder, which PaymethodAdapter fills from outside, this holder sets all of its own
 * fields in the constructor.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

public final class PaymethodViewHolder2 extends RecyclerView.ViewHolder {
    public static final int defaultType = 0;
    public final TextView numberText;
    public final TextView numberOnlyText;
    public final TextView expDateText;
    public final ImageView iconView;
    public final ImageView flagView;
    public final View changeLayout;
    public final TextView newCardText;

    public PaymethodViewHolder2(ItemListAdapter adapter, View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.paymethodNumber);
            this.numberText = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.paymethodNumberOnly);
            this.numberOnlyText = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.paymethodExpdate);
            this.expDateText = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.paymethodIcon);
            this.iconView = (ImageView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.controlFlag);
            this.flagView = (ImageView) findViewById5;
            // The field named changeLayout holds the view with id paymethodDivider.
            View findViewById6 = itemView.findViewById(R.id.paymethodDivider);
            this.changeLayout = findViewById6;
            View findViewById7 = itemView.findViewById(R.id.paymethodNewCard);
            this.newCardText = (TextView) findViewById7;
            // The listener receives the value 11, the adapter and this holder. It is attached once
            // here and stays in place across every rebind of the holder.
            itemView.setOnClickListener(new com.google.android.material.snackbar.a_2(11, adapter, this));
        }
}
