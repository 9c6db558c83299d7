/*
 * Holds one row of VirtualCardEditAdapter's list and formats its expiry line. The constructor
 * finds the row's views, then points a second set of fields at the same widgets, so code and
 * cardNumber, icon and colorIcon and the other pairs all change one view. The expiry arrives by
 * one of two paths: bindExpiry takes a server full-format date and bindLifetime a day-format one.
 * Both colour the line by comparing the parsed expiry with the current time, and both can show the
 * blocked overlay but never hide it.
 */
package app.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import net.payiq.ekarta.R;

import app.core.AppHelper;
import androidx.core.content.ContextCompat;
import app.settings.DateFormats;
import app.settings.SettingsStore;

import ru.cyvezo.transport.App;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final TextView cardNumber;
    public final TextView cardNumberOnly;
    public final TextView cardDescription;
    public final ImageView colorIcon;
    public final ImageView controlFlag;
    public final FrameLayout changeLayout;
    public final View itemDivider;
    public final View typeDivider;
    public final TextView cardExpiry;
    public final View blockedFrame;
    public final View dummyHolder;
    /**
     * The adapter this row belongs to; its context supplies the string resources for the expiry
     * line.
     */
    public final VirtualCardEditAdapter owner;

    // The names VirtualCardEditAdapter binds a row by (the same views, plus the restore header's).
    /** The card number, or the card's name when it has none. */
    public final TextView code;
    /** The number alone, shown in place of code and description. */
    public final TextView state1;
    public final TextView description;
    /** The card's colour dot. */
    public final ImageView icon;
    /** The drag handle, or the restore action of a restorable card. */
    public final ImageView dragHandle;
    /** The row's tap area. */
    public final View state;
    public final View divider;
    /** The expiry line. */
    public final View number;
    /** The restore button of the restore section's header row. */
    public final View restoreButton;
    public final View buttonProgressBar;
    /** The mark on the colour dot of a card that asks for a tap (status, payment, restore). */
    public final View iconTapHint;

    public CardViewHolder(VirtualCardEditAdapter adapter, View view) {
        super(view);
        this.owner = adapter;
        View view2 = view.findViewById(R.id.cardNumber);
        androidx.work.impl.utils.futures.a_2.o(view2, "findViewById(...)");
        this.cardNumber = (TextView) view2;
        View view3 = view.findViewById(R.id.cardNumberOnly);
        androidx.work.impl.utils.futures.a_2.o(view3, "findViewById(...)");
        this.cardNumberOnly = (TextView) view3;
        View view4 = view.findViewById(R.id.cardDescription);
        androidx.work.impl.utils.futures.a_2.o(view4, "findViewById(...)");
        this.cardDescription = (TextView) view4;
        View view5 = view.findViewById(R.id.colorIcon);
        androidx.work.impl.utils.futures.a_2.o(view5, "findViewById(...)");
        this.colorIcon = (ImageView) view5;
        View view6 = view.findViewById(R.id.controlFlag);
        androidx.work.impl.utils.futures.a_2.o(view6, "findViewById(...)");
        this.controlFlag = (ImageView) view6;
        View view7 = view.findViewById(R.id.changeLayout);
        androidx.work.impl.utils.futures.a_2.o(view7, "findViewById(...)");
        this.changeLayout = (FrameLayout) view7;
        View view8 = view.findViewById(R.id.itemDivider);
        androidx.work.impl.utils.futures.a_2.o(view8, "findViewById(...)");
        this.itemDivider = view8;
        View view9 = view.findViewById(R.id.typeDivider);
        androidx.work.impl.utils.futures.a_2.o(view9, "findViewById(...)");
        this.typeDivider = view9;
        View view10 = view.findViewById(R.id.cardExpiry);
        androidx.work.impl.utils.futures.a_2.o(view10, "findViewById(...)");
        this.cardExpiry = (TextView) view10;
        View view11 = view.findViewById(R.id.blockedFrame);
        androidx.work.impl.utils.futures.a_2.o(view11, "findViewById(...)");
        this.blockedFrame = view11;
        View view12 = view.findViewById(R.id.dummyHolder);
        androidx.work.impl.utils.futures.a_2.o(view12, "findViewById(...)");
        this.dummyHolder = view12;
        // These assignments must follow the lookups above, because they copy references that are
        // set only there.
        this.code = this.cardNumber;
        this.state1 = this.cardNumberOnly;
        this.description = this.cardDescription;
        this.icon = this.colorIcon;
        this.dragHandle = this.controlFlag;
        this.state = this.changeLayout;
        this.divider = this.itemDivider;
        this.number = this.cardExpiry;
        // These three are assigned straight from findViewById, which gives null when the row's
        // layout has no view with that id.
        this.restoreButton = view.findViewById(R.id.restoreButton);
        this.buttonProgressBar = view.findViewById(R.id.buttonProgressBar);
        this.iconTapHint = view.findViewById(R.id.iconTapHint);
    }

    /** Shows or hides the tap mark on the colour dot. */
    public final void showIconTapHint(boolean show) {
        this.iconTapHint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The expiry of a card from the card list (server full format); see bindExpiry. */
    public final void bindExpdate(String expdate, boolean blockExpired) {
        // Passes the flag through unchanged, so the caller's blockExpired decides whether an
        // expired card shows the overlay.
        bindExpiry(expdate, blockExpired);
    }

    /** The expiry from the card's personal details (day format); see bindLifetime. */
    public final void bindDetailExpdate(String expdate) {
        // A null date is accepted here and handled by bindLifetime.
        bindLifetime(expdate);
    }

    /**
     * A hidden overlay is GONE, so it also takes no layout space.
     */
    public final void setBlocked(boolean z) {
        View view = this.blockedFrame;
        if (z) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the expiry line for a date in server full format. When z is true, it also shows the
     * blocked overlay once that date has passed. It never calls setBlocked(false), so clearing the
     * overlay of a reused row is left to the caller.
     */
    public final void bindExpiry(String str, boolean z) {
        TextView textView = this.cardExpiry;
        VirtualCardEditAdapter virtualCardEditAdapter = this.owner;
        // Any exception from the conversion, the formatting or the parsing lands in the catch
        // below, which blanks and hides the line. The overlay is left as it was, since setBlocked
        // is reached only after parsing succeeds.
        try {
            // null, empty, "0" and the two all-digit placeholders show the alternative lifetime
            // text. They return early, after showing the field in the default color.
            if (str == null || str.length() == 0 || androidx.work.impl.utils.futures.a_2.c(str, "0") || androidx.work.impl.utils.futures.a_2.c(str, "19700101000000") || androidx.work.impl.utils.futures.a_2.c(str, "00000000000000")) {
                textView.setText(virtualCardEditAdapter.context.getResources().getString(R.string.virtualCardRestoreListLifetimeText2));
                textView.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.paymethodExpiryDateDefaultColor));
                textView.setVisibility(View.VISIBLE);
                return;
            }
            String string = virtualCardEditAdapter.context.getResources().getString(R.string.virtualCardRestoreListLifetimeText1);
            androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
            // The date is shown in day format and fills the single placeholder of
            // virtualCardRestoreListLifetimeText1.
            String d = String.format(string, Arrays.copyOf(new Object[]{SettingsStore.convertDateFormat(str, DateFormats.getServerFullFormat(), DateFormats.getDayDateFormat())}, 1));
            androidx.work.impl.utils.futures.a_2.o(d, "format(...)");
            textView.setText(d);
            long expiryMillis = SettingsStore.parseDateToMillis(str);
            // The test is strict: an expiry equal to the current millisecond counts as passed and
            // takes the error colour.
            if (System.currentTimeMillis() < expiryMillis) {
                AppHelper appHelper = App.lifecycleTracker;
                textView.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.paymethodExpiryDateDefaultColor));
            } else {
                AppHelper appHelper2 = App.lifecycleTracker;
                textView.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.paymethodExpiryDateErrorColor));
                // With z false, an expired card is marked only by the error colour.
                if (z) {
                    setBlocked(true);
                }
            }
            textView.setVisibility(View.VISIBLE);
        } catch (Exception unused) {
            // The text is set to a space before the line is hidden, replacing any date left from
            // an earlier bind.
            textView.setText(" ");
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the expiry line for a date already in day format. The date goes into the text
     * unchanged and is converted to server full format only for the time comparison. Nothing here
     * catches exceptions, so a date that fails conversion or parsing reaches the caller. A null
     * date is compared as an empty string.
     */
    public final void bindLifetime(String lifetime) {
        TextView textView = this.cardExpiry;
        String string = this.owner.context.getResources().getString(R.string.virtualCardRestoreListLifetimeText1);
        androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
        textView.setText(com.google.android.gms.internal.measurement.a_2.i(new Object[]{lifetime}, 1, string, "format(...)"));
        long expiryMillis = SettingsStore.parseDateToMillis(SettingsStore.convertDateFormat(lifetime == null ? "" : lifetime, DateFormats.getDayDateFormat(), DateFormats.getServerFullFormat()));
        // Unlike bindExpiry, there is no flag: a passed date, including one equal to the current
        // millisecond, always shows the blocked overlay.
        if (System.currentTimeMillis() >= expiryMillis) {
            AppHelper appHelper = App.lifecycleTracker;
            textView.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.paymethodExpiryDateErrorColor));
            setBlocked(true);
        } else {
            AppHelper appHelper2 = App.lifecycleTracker;
            org.spongycastle.jcajce.provider.digest.a_2.p(R.color.paymethodExpiryDateDefaultColor, textView);
        }
        textView.setVisibility(View.VISIBLE);
    }
}
