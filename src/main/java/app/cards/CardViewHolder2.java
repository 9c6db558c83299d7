/*
 * Holds the views of one VirtualCardAdapter row, which can show a virtual card, a physical card or
 * an add button. The constructor finds every view once and wires click listeners back to the owner
 * adapter. Getters hand the views to the adapter. The layout-level getters search the view tree on
 * each call, while the rest return stored fields. setVirtualExpiry and setPhysicalExpiry turn an
 * expiry string into a label that starts with the virtCardBodyExpiryUntil string. Once the current
 * time reaches the expiry they show a blocked frame; neither setter ever hides that frame again.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

import app.settings.DateFormats;
import app.settings.SettingsStore;

public final class CardViewHolder2 extends RecyclerView.ViewHolder {
    public static final int viewType;

    public final TextView virtualCardExpiry;

    public final TextView virtualCardTitle;

    public final TextView virtualCardSubtitle;


    public final ImageView virtualCardImage;

    public final ImageView virtualCardOrnament;

    /**
     * Its click listener is built from the owner alone, not from this holder.
     */
    public final CardView addVirtualCardButton;

    public final CardView virtualCardBody;

    /**
     * Clicks go to CardClickListener with type 0.
     */
    public final ImageView deleteVirtualCardButton;

    /**
     * Covers an expired virtual card. setVirtualExpiry makes it visible through setBlockedVisible.
     */
    public final View blockedFrame;

    public final View cardClickFrame;

    public final CardView virtualCard;

    public final CardView physicalCard;

    public final CardView physicalCardBody;

    public final TextView physicalCardTitle;

    public final TextView physicalCardSubtitle;

    public final TextView physicalCardName1;

    public final TextView physicalCardName2;

    public final TextView physicalCardName3;

    public final TextView physicalCardExpiry;

    /**
     * A tap on the image itself counts as a click, handled as type 2.
     */
    public final ImageView physicalCardImage;

    public final ImageView physicalCardLogo;

    /**
     * Clicks go to CardClickListener with type 1.
     */
    public final ImageView deletePhysicalCardButton;

    /**
     * Clicks go to CardClickListener with type 3, which is handled like type 2.
     */
    public final ImageView detailsPhysicalCardButton;

    public final ImageView ornament;

    /**
     * The physical card's blocked frame, which setPhysicalExpiry shows directly rather than
     * through setBlockedVisible.
     */
    public final View physicalBlockedFrame;

    public final View physicalCardClickFrame;

    /**
     * Within this class only true is ever passed, from setVirtualExpiry.
     */
    public final void setBlockedVisible(boolean visible) {
        View frame = this.blockedFrame;
        // A byte is enough because View.VISIBLE is 0 and View.GONE is 8.
        byte visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        frame.setVisibility(visibility);
    }

    public final CardView getAddVirtualCardButton() {
        return this.addVirtualCardButton;
    }


    public final CardView getVirtualCard() {
        return this.virtualCard;
    }

    public final CardView getVirtualCardBody() {
        return this.virtualCardBody;
    }

    public final View getCardClickFrame() {
        return this.cardClickFrame;
    }

    public final ImageView getDeleteVirtualCardButton() {
        return this.deleteVirtualCardButton;
    }

    public final ImageView getVirtualCardImage() {
        return this.virtualCardImage;
    }

    public final ImageView getVirtualCardOrnament() {
        return this.virtualCardOrnament;
    }

    public final CardView getPhysicalCard() {
        return this.physicalCard;
    }

    public final CardView getPhysicalCardBody() {
        return this.physicalCardBody;
    }

    public final View getPhysicalCardClickFrame() {
        return this.physicalCardClickFrame;
    }

    public final ImageView getDeletePhysicalCardButton() {
        return this.deletePhysicalCardButton;
    }

    public final ImageView getDetailsPhysicalCardButton() {
        return this.detailsPhysicalCardButton;
    }

    public final ImageView getPhysicalCardImage() {
        return this.physicalCardImage;
    }

    public final ImageView getPhysicalCardLogo() {
        return this.physicalCardLogo;
    }

    public final TextView getPhysicalCardName2() {
        return this.physicalCardName2;
    }

    public final TextView getPhysicalCardName1() {
        return this.physicalCardName1;
    }

    public final TextView getPhysicalCardName3() {
        return this.physicalCardName3;
    }

    public final ImageView getOrnament() {
        return this.ornament;
    }

    public final TextView getPhysicalCardSubtitle() {
        return this.physicalCardSubtitle;
    }

    public final TextView getPhysicalCardTitle() {
        return this.physicalCardTitle;
    }

    public final TextView getVirtualCardSubtitle() {
        return this.virtualCardSubtitle;
    }

    public final TextView getVirtualCardTitle() {
        return this.virtualCardTitle;
    }

    // Views of the row that VirtualCardAdapter toggles as a whole (layout res/layout/virtual_card_item.xml).
    /** Everything of a virtual card row (hidden on the add row and on physical cards). */
    public final View getVirtualCardLayout() {
        // This getter and the five below search the view tree on every call instead of caching, so
        // a call inside a bind costs one findViewById each time.
        return this.itemView.findViewById(R.id.virtualCardLayout);
    }

    /** Everything of a physical card row. */
    public final View getPhysicalCardLayout() {
        return this.itemView.findViewById(R.id.physicalCardLayout);
    }

    /** Shown on a virtual card until its artwork is set. */
    public final View getVirtualCardPlaceholder() {
        return this.itemView.findViewById(R.id.VCardPlaceholder);
    }

    /** Shown on a physical card until its artwork is set. */
    public final View getPhysicalCardPlaceholder() {
        return this.itemView.findViewById(R.id.PCardPlaceholder);
    }

    /** The status mark of a virtual card. */
    public final View getVirtualCardStatusButton() {
        return this.itemView.findViewById(R.id.statusVCard);
    }

    /** The status mark of a physical card. */
    public final View getPhysicalCardStatusButton() {
        return this.itemView.findViewById(R.id.statusPCard);
    }

    /**
     * Returns the same view as getDetailsPhysicalCardButton.
     */
    public final ImageView getPhysicalCardDetailsButton() {
        return this.detailsPhysicalCardButton;
    }

    /**
     * Returns the same view as getOrnament.
     */
    public final ImageView getPhysicalCardOrnament() {
        return this.ornament;
    }

    /**
     * A real date must be in the server full format. The label is the resource prefix, a space,
     * and the date converted to the day format. The blocked test parses the raw string. Null,
     * empty, "0" and the two timestamp values clear the label.
     */
    public final void setVirtualExpiry(String expiry) {
        TextView expiryText = this.virtualCardExpiry;

        try {
            if (expiry != null && expiry.length() != 0) {
                // "0" and the zero timestamps mean no expiry date
                if (!androidx.work.impl.utils.futures.a_2.c(expiry, "0")
                        && !androidx.work.impl.utils.futures.a_2.c(expiry, "19700101000000")
                        && !androidx.work.impl.utils.futures.a_2.c(expiry, "00000000000000")) {
                    expiryText.setText(owner.context.getString(R.string.virtCardBodyExpiryUntil) + " " + SettingsStore.convertDateFormat(expiry, DateFormats.getServerFullFormat(), DateFormats.getDayDateFormat()));
                    long expiryMillis = SettingsStore.parseDateToMillis(expiry);
                    // An expiry exactly equal to now already counts as expired.
                    if (System.currentTimeMillis() >= expiryMillis) {
                        this.setBlockedVisible(true);
                    }
                } else {
                    expiryText.setText("");
                }
            } else {
                expiryText.setText("");
            }
        } catch (Exception e) {
            // If conversion or parsing throws, the label becomes a single space instead of the
            // empty text used for a missing date. The blocked frame is left as it was.
            expiryText.setText(" ");
        }

    }

    /**
     * rawFormat true means expiry is already in the day format. rawFormat false handles it like
     * setVirtualExpiry, with the same values treated as no date and a single-space label on
     * failure.
     */
    public final void setPhysicalExpiry(String expiry, boolean rawFormat) {

        TextView expiryText = this.physicalCardExpiry;

        if (expiry != null && expiry.length() != 0) {
            View blocked = this.physicalBlockedFrame;

            if (rawFormat) {
                // The raw string is shown as given. Only the expiry test converts it, so a string
                // that fails to convert is still shown but never blocks.
                expiryText.setText(owner.context.getString(R.string.virtCardBodyExpiryUntil) + " " + expiry);

                try {
                    String serverDate = SettingsStore.convertDateFormat(expiry, DateFormats.getDayDateFormat(), DateFormats.getServerFullFormat());
                    long expiryMillis = SettingsStore.parseDateToMillis(serverDate);
                    if (System.currentTimeMillis() >= expiryMillis) {
                        blocked.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }

            } else {

                try {
                    // The same values as in setVirtualExpiry clear the label here.
                    if (expiry.length() != 0 && !androidx.work.impl.utils.futures.a_2.c(expiry, "0")  && !androidx.work.impl.utils.futures.a_2.c(expiry, "19700101000000")  && !androidx.work.impl.utils.futures.a_2.c(expiry, "00000000000000")) {
                        String prefix = owner.context.getString(R.string.virtCardBodyExpiryUntil);

                        expiryText.setText(prefix + " " + SettingsStore.convertDateFormat(expiry, DateFormats.getServerFullFormat(), DateFormats.getDayDateFormat()));
                        long expiryMillis = SettingsStore.parseDateToMillis(expiry);
                        if (System.currentTimeMillis() >= expiryMillis) {
                            blocked.setVisibility(View.VISIBLE);
                        }
                    }
                    else {

                        expiryText.setText("");
                    }
                } catch (Exception e) {

                    // A single space marks a date that failed to convert or parse.
                    expiryText.setText(" ");

                }
            }
        }
        else {

            // A null or empty expiry clears the label and leaves the blocked frame untouched.
            expiryText.setText("");
        }
    }

    /**
     * Supplies the context for both expiry setters and is passed to every click listener.
     */
    public final VirtualCardAdapter owner;

    public CardViewHolder2(final VirtualCardAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // Every lookup must match its cast type. A view of another widget type throws
        // ClassCastException while the holder is created.
        View view = itemView.findViewById(R.id.VCardTitle);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        virtualCardTitle = (TextView)view;
        view = itemView.findViewById(R.id.VCardSubtitle);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        virtualCardSubtitle = (TextView)view;
        view = itemView.findViewById(R.id.VCardExpiry);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        virtualCardExpiry = (TextView) view;
        view = itemView.findViewById(R.id.VCardImage);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        virtualCardImage = (ImageView)view;
        view = itemView.findViewById(R.id.VCard);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        virtualCard = (CardView)view;
        view = itemView.findViewById(R.id.VCardBody);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        virtualCardBody = (CardView)view;
        view = itemView.findViewById(R.id.addVCard);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        addVirtualCardButton = (CardView)view;
        view = itemView.findViewById(R.id.deleteVCard);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        deleteVirtualCardButton = (ImageView)view;
        view = itemView.findViewById(R.id.cardClickFrame);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        cardClickFrame = view;
        view = itemView.findViewById(R.id.blockedFrame);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        blockedFrame = view;
        view = itemView.findViewById(R.id.ornamentCard);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        virtualCardOrnament = (ImageView)view;
        view = itemView.findViewById(R.id.PCard);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCard = (CardView)view;
        view = itemView.findViewById(R.id.PCardBody);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCardBody = (CardView)view;
        view = itemView.findViewById(R.id.PCardTitle);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCardTitle = (TextView)view;
        view = itemView.findViewById(R.id.PCardSubtitle);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCardSubtitle = (TextView)view;
        view = itemView.findViewById(R.id.PCardName2);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCardName2 = (TextView)view;
        view = itemView.findViewById(R.id.PCardName3);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCardName3 = (TextView)view;
        view = itemView.findViewById(R.id.PCardName1);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCardName1 = (TextView)view;
        view = itemView.findViewById(R.id.PCardExpiry);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCardExpiry = (TextView) view;
        view = itemView.findViewById(R.id.PCardImage);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCardImage = (ImageView)view;
        view = itemView.findViewById(R.id.deletePCard);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        deletePhysicalCardButton = (ImageView)view;
        view = itemView.findViewById(R.id.detailsPCard);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        detailsPhysicalCardButton = (ImageView)view;
        view = itemView.findViewById(R.id.pcardClickFrame);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCardClickFrame = view;
        view = itemView.findViewById(R.id.pblockedFrame);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalBlockedFrame = view;
        view = itemView.findViewById(R.id.ornament);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        ornament = (ImageView)view;
        view = itemView.findViewById(R.id.PCardLogoImage);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        physicalCardLogo = (ImageView)view;
        // The add button gets a listener built only from the owner. The other four buttons share
        // CardClickListener with types 0 to 3, where 0 and 1 call the activate callback and 2 and
        // 3 call the close callback.
        view = addVirtualCardButton;
        View.OnClickListener addListener = new com.google.android.material.datepicker.e_2(owner, 3);
        view.setOnClickListener(addListener);
        view = deleteVirtualCardButton;
        View.OnClickListener listener = new CardClickListener(owner, this, 0);
        view.setOnClickListener(listener);
        view = deletePhysicalCardButton;
        listener = new CardClickListener(owner, this, 1);
        view.setOnClickListener(listener);
        view = physicalCardImage;
        listener = new CardClickListener(owner, this, 2);
        view.setOnClickListener(listener);
        view = detailsPhysicalCardButton;
        listener = new CardClickListener(owner, this, 3);
        view.setOnClickListener(listener);
    }

    static {
        viewType = 0;
    }
}
