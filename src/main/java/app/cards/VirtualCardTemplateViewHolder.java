/*
 * Holds the views of one card-template tile (the outer card, title, ornament and image), each
 * found by id once when the holder is created. It sets no listeners and binds no data, so the code
 * that binds it fills these views.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

import net.payiq.ekarta.R;

public final class VirtualCardTemplateViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final ImageView imageView;
    public final ImageView ornamentView;
    public final TextView titleView;

    /**
     * Each lookup runs once per inflated row; because RecyclerView reuses the holder, binds can
     * use the stored fields instead of searching the hierarchy again.
     */
    public VirtualCardTemplateViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.VCard);
        a_2.o(findViewById, "findViewById(...)");
        this.cardView = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.VCardBody);
        a_2.o(findViewById2, "findViewById(...)");
        CardView bodyView = (CardView) findViewById2;
        View findViewById3 = view.findViewById(R.id.VCardTitle);
        a_2.o(findViewById3, "findViewById(...)");
        this.titleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.VCardOrnament);
        a_2.o(findViewById4, "findViewById(...)");
        this.ornamentView = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.VCardImage);
        a_2.o(findViewById5, "findViewById(...)");
        this.imageView = (ImageView) findViewById5;
    }
}
