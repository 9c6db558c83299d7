/*
 * Binds a paged list of card operations to rows showing a card color swatch, masked card number,
 * amount in rubles, status text and creation time, plus a sector icon when several sectors exist.
 * Rows are matched through the shared OperationItemDiffCallback. Most operations take the swatch
 * color from the favorites list, while mode 2 operations go through the card-list, profile and
 * color tables and fall back to virtual card visual info. Each newly reached position gets an
 * entry animation, staggered by its distance from animationStartPosition.
 */
package app.cards;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

import app.core.AppHelper;
import adapters.DiffListAdapter;
import app.settings.DateFormats;
import app.settings.FeatureFlags;
import app.settings.SettingsStore;
import app.settings.UiUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.api.models.card.CardListItem;
import ru.cyvezo.transport.api.models.card.CardProfileColor;
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem;
import ru.cyvezo.transport.api.models.operation.OperationItem;
import ru.cyvezo.transport.virtualcard.CardColor;
import ru.cyvezo.transport.virtualcard.CardProfile;
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo;

public final class OperationsAdapter extends DiffListAdapter<OperationItem> {
    public final Context context;
    /**
     * Highest position that has already run the entry animation; starting at -1 lets position 0
     * animate on its first bind.
     */
    public int lastAnimatedPosition;
    public kotlin.jvm.functions.Function1 listener;
    public final HashMap cardColors;
    public final HashMap cardProfiles;
    public final HashMap profileKeys;
    public final HashMap cardListItems;
    public final List favoriteCards;
    public final HashMap virtualCardInfos;
    /**
     * Baseline for the animation delay: a row's offset grows with its distance from this position.
     */
    public int animationStartPosition;
    /**
     * US symbols force a dot as the decimal separator whatever the device locale, and the pattern
     * keeps at most two decimals with no trailing zeros.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

    /**
     * All collections are stored by reference, so changes the caller later makes to them show up
     * in the following binds.
     */
    public OperationsAdapter(Context context, List<FavoriteCardItem> favoriteCards, HashMap<String, VirtualCardVisualInfo> virtualCardInfos, HashMap<String, Integer> profileKeys, HashMap<Integer, CardProfile> cardProfiles, HashMap<Integer, CardColor> cardColors, HashMap<String, CardListItem> cardListItems) {
        super(OperationItemDiffCallback.INSTANCE);
        this.context = context;
        this.favoriteCards = favoriteCards;
        this.virtualCardInfos = virtualCardInfos;
        this.profileKeys = profileKeys;
        this.cardProfiles = cardProfiles;
        this.cardColors = cardColors;
        this.cardListItems = cardListItems;
        this.lastAnimatedPosition = -1;
    }

    /**
     * Attaches the header and footer load-state rows: both follow this adapter's prepend and
     * append load states.
     */
    public final void setLoadStateAdapters(androidx.paging.LoadStateAdapter header, androidx.paging.LoadStateAdapter footer) {
        withLoadStateHeaderAndFooter(header, footer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        a_2.q(viewGroup, "parent");
        // Inflated with attachToRoot false so RecyclerView can add the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.operation_item, viewGroup, false);
        a_2.o(inflate, "inflate(...)");
        return new OperationViewHolder(this, inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        String statusText;
        ShapeDrawable cardDrawable;
        OperationViewHolder operationViewHolder = (OperationViewHolder) holder;
        a_2.q(operationViewHolder, "holder");
        // A null item skips all binding, so a reused holder keeps what it showed before; the entry
        // animation below still runs.
        if (getItem(i) != null) {
            // Both branches set visibility because holders are reused; only the first row shows
            // the top padding.
            if (i == 0) {
                operationViewHolder.topPadding.setVisibility(View.VISIBLE);
            } else {
                operationViewHolder.topPadding.setVisibility(View.GONE);
            }
            final OperationItem operationItem = (OperationItem) getItem(i);
            // The sector icon is shown only when more than one card sector is configured.
            if (FeatureFlags.getCardSectors().size() > 1) {
                try {
                    Context context = this.context;
                    // The drawable name is built from the sector, e.g. sector 3 gives
                    // ic_transaction_history_sector_3; getIdentifier returns 0 when no such
                    // drawable exists.
                    int identifier = context.getResources().getIdentifier("ic_transaction_history_sector_" + operationItem.getSector(), "drawable", context.getPackageName());
                    if (identifier == 0) {
                        // Turning a missing drawable into an exception sends it down the same
                        // fallback path as any other lookup failure.
                        throw new Exception();
                    }
                    operationViewHolder.infoImage.setImageResource(identifier);
                } catch (Exception unused) {
                    operationViewHolder.infoImage.setImageResource(R.drawable.ic_transaction_history_sector_def);
                }
                operationViewHolder.infoImage.setVisibility(View.VISIBLE);
            } else {
                operationViewHolder.infoImage.setVisibility(View.GONE);
            }
            Context context2 = this.context;
            a_2.m(operationItem);
            final String number = operationItem.getNumber();
            // Mode 2 operations are colored from the card tables below; every other mode uses the
            // favorites list.
            if (operationItem.getMode() != 2) {
                // The last favorite with this number decides the color; no color means 0.
                Iterator it = this.favoriteCards.iterator();
                int colorValue = 0;
                while (it.hasNext()) {
                    FavoriteCardItem favoriteCardItem = (FavoriteCardItem) it.next();
                    if (a_2.c(number, favoriteCardItem.getNumber())) {
                        Integer color = favoriteCardItem.getColor();
                        colorValue = color != null ? color : 0;
                    }
                }
                cardDrawable = UiUtils.favoriteColorCard(colorValue);
            } else {
                String str = null;
                try {
                    HashMap hashMap = this.cardColors;
                    HashMap hashMap2 = this.cardProfiles;
                    HashMap hashMap3 = this.profileKeys;
                    // Linear scan for the first card-list entry whose card number matches; HashMap
                    // order is unspecified, so with duplicate numbers the chosen entry is not
                    // fixed.
                    Iterable entries = this.cardListItems.entrySet();
                    a_2.o(entries, "<get-entries>(...)");
                    Iterator it2 = entries.iterator();
                    Object next;
                    while (true) {
                        if (!it2.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it2.next();
                        if (a_2.c(((CardListItem) ((Map.Entry) next).getValue()).getNumber(), number)) {
                            break;
                        }
                    }
                    Map.Entry entry = (Map.Entry) next;
                    // Chained lookups go from entry key to profile id, from profile id to profile,
                    // and from the profile's color id to a CardColor. A missing link yields null,
                    // and HashMap.get with a null key returns null rather than throwing.
                    CardProfile cardProfile = (CardProfile) hashMap2.get(hashMap3.get(entry != null ? (String) entry.getKey() : null));
                    CardProfileColor profileColor;
                    Integer colorId;
                    if (cardProfile != null && (profileColor = cardProfile.getColor()) != null) {
                        colorId = profileColor.getId();
                    } else {
                        colorId = null;
                    }
                    CardColor cardColor = (CardColor) hashMap.get(colorId);
                    if (cardColor != null) {
                        str = cardColor.getDefault();
                    }
                } catch (Exception unused) {
                    // falls back to the color of the visual info below
                }
                // A null or empty hex string falls back to the virtual card visual info for this
                // number, and to color 0 when the number has none.
                if (str != null && str.length() != 0) {
                    cardDrawable = UiUtils.roundedColorFromHex(str);
                } else {
                    VirtualCardVisualInfo virtualCardVisualInfo = (VirtualCardVisualInfo) this.virtualCardInfos.get(number);
                    cardDrawable = UiUtils.virtualCardColorCard(virtualCardVisualInfo != null ? virtualCardVisualInfo.getColor() : 0);
                }
            }
            operationViewHolder.cardColor.setBackground(cardDrawable);
            operationViewHolder.cardNumber.setText(SettingsStore.maskString(operationItem.getNumber(), true));
            // The amount is in hundredths: 12345 becomes 123.45 and prints as "123.45 ₽", while
            // 1200 prints as "12 ₽".
            operationViewHolder.operationAmount.setText(this.amountFormat.format(Float.valueOf(operationItem.getAmount() / 100.0f)) + " ₽");
            // Status mapping: 1 is paid, 0 created, 2 and 3 error, 100 to 103 cancelled, and 200
            // to 202 change or add depending on type; any other status shows empty text.
            switch (operationItem.getStatus()) {
                case 1:
                    statusText = context2.getString(R.string.operationStatusPaid);
                    break;
                case 100:
                case 101:
                case 102:
                case 103:
                    statusText = context2.getString(R.string.operationStatusCancel);
                    break;
                case 200:
                case 201:
                case 202:
                    // Within the 200 range, type 1 reads as a change and every other type as an
                    // add.
                    statusText = context2.getString(operationItem.getType() == 1 ? R.string.operationTypeChange : R.string.operationTypeAdd);
                    break;
                default:
                    statusText = operationItem.getStatus() != 0 ? operationItem.getStatus() != 2 ? operationItem.getStatus() != 3 ? "" : context2.getString(R.string.operationStatusError) : context2.getString(R.string.operationStatusError) : context2.getString(R.string.operationStatusCreate);
                    break;
            }
            operationViewHolder.operationStatus.setText(statusText);
            // Statuses 2 through 199 get the error color, so the cancelled statuses 100 to 103 are
            // colored like errors; 0, 1 and 200 and up use the default color.
            if (2 <= operationItem.getStatus() && operationItem.getStatus() < 200) {
                TextView operationStatus = operationViewHolder.operationStatus;
                AppHelper appHelper = App.lifecycleTracker;
                org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationListItemStatusErrorColor, operationStatus);
            } else {
                TextView operationStatus2 = operationViewHolder.operationStatus;
                AppHelper appHelper2 = App.lifecycleTracker;
                org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationListItemStatusDefaultColor, operationStatus2);
            }
            // Creation time arrives in the server's full format and is shown in the app's full
            // date format.
            operationViewHolder.operationTime.setText(SettingsStore.convertDateFormat(operationItem.getCreated(), DateFormats.getServerFullFormat(), DateFormats.getFullDateFormat()));
        }
        // Only positions beyond the highest one animated so far run the animation, so scrolling
        // back up does not replay it.
        if (i > this.lastAnimatedPosition) {
            AppHelper appHelper3 = App.lifecycleTracker;
            Animation loadAnimation = AnimationUtils.loadAnimation(AppHelper.getAppContext(), R.anim.orders_up_from_bottom);
            // The delay is 25 ms per row of distance from animationStartPosition: absolute
            // position 7 with start 3 gives 4 * 100 / 4 = 100 ms. It uses the absolute adapter
            // position, while the guard above uses i.
            loadAnimation.setStartOffset(Math.abs((holder.getAbsoluteAdapterPosition() - this.animationStartPosition) * 100 / 4));
            loadAnimation.setAnimationListener(new KindedAnimationListener(this, 1));
            holder.itemView.startAnimation(loadAnimation);
            this.lastAnimatedPosition = i;
        }
    }
}
