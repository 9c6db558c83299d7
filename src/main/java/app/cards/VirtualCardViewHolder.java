/*
 * Holds the views of one tile in a virtual card list: title, subtitle, expiry, logo, ornament, the
 * blocked frame, an add-card tile and a banner, each found by id once at creation. It wires two
 * taps: the card body goes to a listener built from the adapter and this holder, and the add tile
 * goes to the adapter's onAddClick. Expiry text is formatted through bindExpiry, and the getters
 * expose the stored views to binding code.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

import app.core.AppHelper;
import app.settings.DateFormats;
import app.settings.SettingsStore;

import net.payiq.ekarta.R;

public final class VirtualCardViewHolder extends RecyclerView.ViewHolder {
    public final VirtualCardAdapter2 adapter;
    public final CardView addCardView;
    public final View bannerAddView;
    public final CardView cardBackView;
    public final CardView cardView;
    public final TextView expiryView;
    public final ImageView logoView;
    public final ImageView ornamentView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final View blockedFrameView;

    public VirtualCardViewHolder(VirtualCardAdapter2 virtualCardAdapter2, View view) {
        super(view);
        // The adapter is stored in a field and is also captured by both listeners below.
        this.adapter = virtualCardAdapter2;
        View findViewById = view.findViewById(R.id.VCardTitle);
        a_2.o(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.VCardSubtitle);
        a_2.o(findViewById2, "findViewById(...)");
        this.subtitleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.VCard);
        a_2.o(findViewById3, "findViewById(...)");
        CardView cardView = (CardView) findViewById3;
        this.cardView = cardView;
        View findViewById4 = view.findViewById(R.id.VCard);
        a_2.o(findViewById4, "findViewById(...)");
        this.cardBackView = (CardView) findViewById4;
        View findViewById5 = view.findViewById(R.id.addVCard);
        a_2.o(findViewById5, "findViewById(...)");
        this.addCardView = (CardView) findViewById5;
        View findViewById6 = view.findViewById(R.id.bannerAdd);
        a_2.o(findViewById6, "findViewById(...)");
        this.bannerAddView = findViewById6;
        View findViewById7 = view.findViewById(R.id.VCardLogo);
        a_2.o(findViewById7, "findViewById(...)");
        this.logoView = (ImageView) findViewById7;
        View findViewById8 = view.findViewById(R.id.VCardExpiry);
        a_2.o(findViewById8, "findViewById(...)");
        this.expiryView = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.blockedFrame);
        a_2.o(findViewById9, "findViewById(...)");
        this.blockedFrameView = findViewById9;
        View findViewById10 = view.findViewById(R.id.ornament);
        a_2.o(findViewById10, "findViewById(...)");
        this.ornamentView = (ImageView) findViewById10;
        // A tap on the card body goes to a listener built from the adapter and this holder.
        cardView.setOnClickListener(new com.google.android.material.snackbar.a_2(18, virtualCardAdapter2, this));
        ((CardView) findViewById5).setOnClickListener(v -> { if (virtualCardAdapter2.onAddClick != null) virtualCardAdapter2.onAddClick.invoke(kotlin.Unit.INSTANCE); });
    }

    public final View getBannerAddView() {
        return this.bannerAddView;
    }

    public final CardView getCardBackView() {
        return this.cardBackView;
    }

    public final CardView getCardView() {
        return this.cardView;
    }

    public final CardView getAddCardView() {
        return this.addCardView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final TextView getSubtitleView() {
        return this.subtitleView;
    }

    public final TextView getExpiryView() {
        return this.expiryView;
    }

    public final ImageView getLogoView() {
        return this.logoView;
    }

    public final ImageView getOrnamentView() {
        return this.ornamentView;
    }

    /**
     * Fills the expiry view from a server timestamp string. Null, empty, and the exact strings
     * "0", "19700101000000" and "00000000000000" clear it; any other value becomes the expiry
     * label, a space and the date in day format.
     */
    public final void bindExpiry(String str) {
        TextView textView = this.expiryView;
        try {
            if (str == null || str.length() == 0 || a_2.c(str, "0") || a_2.c(str, "19700101000000") || a_2.c(str, "00000000000000")) {
                textView.setText("");
            } else {
                textView.setText(AppHelper.getAppContext().getString(R.string.virtCardBodyExpiryUntil) + " " + SettingsStore.convertDateFormat(str, DateFormats.getServerFullFormat(), DateFormats.getDayDateFormat()));
            }
        } catch (Exception unused) {
            // If conversion throws, a single space is shown, unlike the empty text of the cleared
            // cases.
            textView.setText(" ");
        }
    }
}
