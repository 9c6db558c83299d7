/*
 * Builds one balance row: it finds the title, balance, warning and two action views in the
 * inflated row, wires the addButton and payButton taps to the adapter through SectorClickListener,
 * and fills in the warning card. The warning is worked out once, in the constructor, from the
 * adapter's state, not for each bound row. With hideTopPadding set, the warning follows the
 * virtual card's expiry status; otherwise it shows the fixed balance warning unless the adapter is
 * clickable.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus;

import app.settings.DateFormats;
import app.settings.SettingsStore;

public final class BalanceViewHolder extends RecyclerView.ViewHolder {
    public final TextView balanceTitle;
    public final TextView balanceText;
    public final TextView operationWarning;
    public final CardView warningBody;
    public final TextView addButton;
    public final TextView payButton;

    public BalanceViewHolder(BalanceAdapter balanceAdapter, View view) {
        super(view);
        View view2 = view.findViewById(R.id.balanceTitle);
        androidx.work.impl.utils.futures.a_2.o(view2, "findViewById(...)");
        this.balanceTitle = (TextView) view2;
        View view3 = view.findViewById(R.id.balanceText);
        androidx.work.impl.utils.futures.a_2.o(view3, "findViewById(...)");
        this.balanceText = (TextView) view3;
        View view4 = view.findViewById(R.id.createOperationWarning);
        androidx.work.impl.utils.futures.a_2.o(view4, "findViewById(...)");
        this.operationWarning = (TextView) view4;
        View view5 = view.findViewById(R.id.warningBody);
        androidx.work.impl.utils.futures.a_2.o(view5, "findViewById(...)");
        this.warningBody = (CardView) view5;
        View view6 = view.findViewById(R.id.balanceWarningText);
        androidx.work.impl.utils.futures.a_2.o(view6, "findViewById(...)");
        // The warning text view is kept only in this local; it is written below and cannot be
        // reached from the holder afterwards.
        TextView textView = (TextView) view6;
        View view7 = view.findViewById(R.id.addText);
        androidx.work.impl.utils.futures.a_2.o(view7, "findViewById(...)");
        this.addButton = (TextView) view7;
        View view8 = view.findViewById(R.id.payText);
        androidx.work.impl.utils.futures.a_2.o(view8, "findViewById(...)");
        this.payButton = (TextView) view8;
        // Kind 0 sends the add tap to the adapter's onCardClick and kind 1 sends the pay tap to
        // onOperationClick, each with the sector of the row's card.
        this.addButton.setOnClickListener(new SectorClickListener(balanceAdapter, this, 0));
        this.payButton.setOnClickListener(new SectorClickListener(balanceAdapter, this, 1));
        // Only the EXPIRED and LIMITED statuses show a card in this branch; every other status,
        // including null, hides it.
        if (balanceAdapter.hideTopPadding) {
            VirtualCardExpDateStatus virtualCardExpDateStatus = VirtualCardExpDateStatus.EXPIRED;
            String str = balanceAdapter.virtualCardExpDate;
            VirtualCardExpDateStatus virtualCardExpDateStatus2 = balanceAdapter.virtualCardExpDateStatus;
            if (virtualCardExpDateStatus2 == virtualCardExpDateStatus) {
                // The adapter's date is converted from server full format to day format and put
                // into the string's single placeholder. If the conversion or the formatting
                // throws, the card is hidden rather than shown with a broken date.
                try {
                    String string = balanceAdapter.context.getResources().getString(R.string.virtualCardWarningExpired);
                    androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                    String warning = String.format(string, Arrays.copyOf(new Object[]{SettingsStore.convertDateFormat(str, DateFormats.getServerFullFormat(), DateFormats.getDayDateFormat())}, 1));
                    androidx.work.impl.utils.futures.a_2.o(warning, "format(...)");
                    textView.setText(warning);
                    this.warningBody.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    this.warningBody.setVisibility(View.GONE);
                }
            } else if (virtualCardExpDateStatus2 == VirtualCardExpDateStatus.LIMITED) {
                try {
                    String string2 = balanceAdapter.context.getResources().getString(R.string.virtualCardWarningExpire);
                    androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
                    String warning2 = String.format(string2, Arrays.copyOf(new Object[]{SettingsStore.convertDateFormat(str, DateFormats.getServerFullFormat(), DateFormats.getDayDateFormat())}, 1));
                    androidx.work.impl.utils.futures.a_2.o(warning2, "format(...)");
                    textView.setText(warning2);
                    this.warningBody.setVisibility(View.VISIBLE);
                } catch (Exception e2) {
                    this.warningBody.setVisibility(View.GONE);
                }
            } else {
                this.warningBody.setVisibility(View.GONE);
            }
        } else {
            textView.setText(balanceAdapter.context.getResources().getString(R.string.cardBalanceWarning));
            // Outside the hideTopPadding mode, the fixed warning shows only when the adapter is
            // not clickable.
            this.warningBody.setVisibility(balanceAdapter.clickable ? View.GONE : View.VISIBLE);
        }
    }
}
