/*
 * Supplies the home screen service tiles to an AdapterView, where each entry of Items is an
 * integer code that getView maps to a title, an opacity and an icon. Codes 1 to 5 are the named
 * tiles, and any other code gets an empty title, full opacity and the default icon. Registration
 * state from SettingsStore and App.servicesAvailable are read on every bind, so a tile dims or
 * brightens only when the list redraws it.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.List;

import net.payiq.ekarta.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;
import app.core.AppHelper;
import app.screens.ClickActionListener;
import app.settings.SettingsStore;
import ru.cyvezo.transport.App;

public final class ServiceAdapter2 extends BaseAdapter {
    public Function1 listener;
    public final Context context;
    /**
     * Code 0 has no title case of its own, so it gets the empty title, but the icon switch gives
     * it the default icon explicitly.
     */
    public static final int NO_ITEM = 0;
    private static final int TRANSPORT_CARD_ITEM = 1;
    private static final int HISTORY_ITEM = 2;
    private static final int NEWS_ITEM = 3;
    private static final int FAQ_ITEM = 4;
    private static final int RESIDENT_CARD = 5;

    @NotNull
    public final List Items;

    public ServiceAdapter2(Context context, @NotNull List items) {
        this.Items = items;
        this.context = context;
    }

    /**
     * These static accessors expose the private codes so other classes can fill Items with them.
     */
    public static final int getFaqItemType() {
        return FAQ_ITEM;
    }

    public static final int getHistoryItemType() {
        return HISTORY_ITEM;
    }

    public static final int getNewsItemType() {
        return NEWS_ITEM;
    }

    public static final int getResidentCardItemType() {
        return RESIDENT_CARD;
    }

    public static final int getTransportCardItemType() {
        return TRANSPORT_CARD_ITEM;
    }

    @Override
    public int getCount() {
        return this.Items.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @NotNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A view is inflated only when none is passed in. A passed convertView is filled again
        // with the title, alpha, icon and click target of the item at this position.
        {
            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                view = layoutInflater.inflate(R.layout.service_item, parent, false);
            }
            CardView card = (CardView) view.findViewById(R.id.serviceCard);
            // The card listener captures this position, together with NO_ITEM.
            card.setOnClickListener(new ClickDispatcher(position,NO_ITEM,this));
            TextView serviceName = view.findViewById(R.id.serviceName);

            // Example: an entry of 3 selects the news title, while an entry of 7 reaches default
            // and sets an empty text, which also clears a title left on a recycled view.
            switch (((Number) this.Items.get(position)).intValue()) {
                default:
                    serviceName.setText("");
                    break;
                case TRANSPORT_CARD_ITEM:
                    serviceName.setText(this.context.getString(R.string.homeHotlinkTransportCardTitle));
                    break;
                case HISTORY_ITEM:
                    serviceName.setText(this.context.getString(R.string.homeHotlinkHistoryTitle));
                    break;
                case NEWS_ITEM:
                    serviceName.setText(this.context.getString(R.string.homeHotlinkNewsTitle));
                    break;
                case FAQ_ITEM:
                    serviceName.setText(this.context.getString(R.string.homeHotlinkFaqTitle));
                    break;
                case RESIDENT_CARD:
                    serviceName.setText(this.context.getString(R.string.homeHotlinkResidentCardTitle));
            }

            // Card, history and resident card items are dimmed until they become available
            float alpha = 0.5F;
            // Alpha starts at 0.5 and is raised to 1.0 for the three gated codes only when the
            // user is registered and services are available. Every other code, news and FAQ
            // included, gets 1.0 through default.
            switch (((Number) this.Items.get(position)).intValue()) {
                default:
                    alpha = 1.0F;
                    break;
                case TRANSPORT_CARD_ITEM:
                    if (SettingsStore.isRegistered() && App.servicesAvailable) {
                        alpha = 1.0F;
                    }
                    break;
                case HISTORY_ITEM:
                    if (SettingsStore.isRegistered() && App.servicesAvailable) {
                        alpha = 1.0F;
                    }
                    break;
                case RESIDENT_CARD:
                    if (SettingsStore.isRegistered() && App.servicesAvailable) {
                        alpha = 1.0F;
                    }
            }

            // Alpha is set on every bind because a recycled view may still carry 0.5 from a gated
            // tile.
            view.setAlpha(alpha);
            ImageView icon = view.findViewById(R.id.serviceIcon);
            int iconId;
            switch (((Number) this.Items.get(position)).intValue()) {
                case NO_ITEM:
                    iconId = R.drawable.ic_service_default;
                    break;
                case TRANSPORT_CARD_ITEM:
                    iconId = R.drawable.ic_service_card;
                    break;
                case HISTORY_ITEM:
                    iconId = R.drawable.ic_service_payment;
                    break;
                case NEWS_ITEM:
                    iconId = R.drawable.ic_service_news;
                    break;
                case FAQ_ITEM:
                    iconId = R.drawable.ic_service_question;
                    break;
                case RESIDENT_CARD:
                    // The resident card icon is looked up by name at run time. getIdentifier
                    // returns 0 when no drawable of that name exists, and both that case and any
                    // exception fall back to the default icon.
                    try {
                        Context appContext = AppHelper.getAppContext();
                        int rCardId = appContext.getResources().getIdentifier("ic_service_resident_card", "drawable", AppHelper.getAppContext().getPackageName());
                        iconId = rCardId != 0x0 ? rCardId : R.drawable.ic_service_default;
                    } catch (Exception ex) {
                        iconId = R.drawable.ic_service_default;
                    }
                    break;
                default:
                    iconId = R.drawable.ic_service_default;
            }

            icon.setImageResource(iconId);
            // The whole item view gets its own listener of kind 5, separate from the card listener
            // set above.
            view.setOnClickListener(new ClickActionListener(5));
        }

        return view;
    }
}
