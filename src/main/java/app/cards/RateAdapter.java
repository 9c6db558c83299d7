/*
 * Lists the operations available for one card, each row showing its description and minimum price
 * in rubles. The first row also carries a header with the masked card number and, when present,
 * the card name; later rows hide it. Row data comes from the list given to the constructor, and
 * each row's pay button is wired up in RateViewHolder.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

import app.settings.SettingsStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.api.models.card.CardOperationItem;

public final class RateAdapter extends RecyclerView.Adapter {
    public final String cardNumber;
    public final DecimalFormat minFormat;
    public kotlin.jvm.functions.Function1 listener;
    public final List items;
    public final String title;
    /** The operation chosen for the payment, and the amount to pay (starts at its minimum). */
    public CardOperationItem selectedOperation;
    public int amount;

    /**
     * The rates list is stored by reference, so the item count and binding read it as it stands at
     * each call.
     */
    public RateAdapter(FragmentActivity fragmentActivity, ArrayList cardRates, String cardNumber, String cardName) {
        a_2.q(cardNumber, "cardNumber");
        this.items = cardRates;
        this.cardNumber = cardNumber;
        this.title = cardName;
        // Dot separator and at most two decimals, the same pattern the operations list uses for
        // amounts.
        this.minFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = org.spongycastle.jcajce.provider.digest.a_2.d(viewGroup, "parent", R.layout.rate_item, viewGroup, false);
        a_2.m(inflate);
        return new RateViewHolder(this, inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RateViewHolder rateViewHolder = (RateViewHolder) holder;
        a_2.q(rateViewHolder, "holder");
        // Rows after the first hide the header; both branches set visibility because holders are
        // reused.
        if (i > 0) {
            rateViewHolder.nameNumberLayout.setVisibility(View.GONE);
            rateViewHolder.cardNumberView.setVisibility(View.GONE);
            rateViewHolder.cardNameView.setVisibility(View.GONE);
        } else {
            rateViewHolder.nameNumberLayout.setVisibility(View.VISIBLE);
            rateViewHolder.cardNumberView.setVisibility(View.VISIBLE);
            rateViewHolder.cardNumberView.setText(SettingsStore.maskString(this.cardNumber, false));
            String str = this.title;
            // A null or empty name hides the name view instead of showing a blank line.
            if (str == null || str.length() == 0) {
                rateViewHolder.cardNameView.setVisibility(View.GONE);
            } else {
                rateViewHolder.cardNameView.setVisibility(View.VISIBLE);
                rateViewHolder.cardNameView.setText(str);
            }
        }
        List list = this.items;
        // Every row, header or not, shows the description of the item at its own position.
        rateViewHolder.rateView.setText(((CardOperationItem) list.get(i)).getDescription());
        // The minimum price is in hundredths: 5000 shows as "50 ₽" and 4990 as "49.9 ₽".
        rateViewHolder.priceView.setText(this.minFormat.format(Float.valueOf(((CardOperationItem) list.get(i)).getMin() / 100.0f)) + " ₽");
    }
}
