/*
 * Fills a RecyclerView with one balance row per CardCheckResult. Each row is a BalanceViewHolder
 * inflated from balance_item. On each bind, the card's sector from its state is the key into
 * sectorOperationsInfo and sectorsSyncCache, and it also picks a sector name from FeatureFlags.
 * The pay and add buttons and the operation warning are worked out again on every bind from the
 * card's available operations, the feature flags and the virtual card's expiry status, because
 * holders are recycled. The constructor stores the list and maps as passed, so later changes to
 * them show on the next bind.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import android.widget.TextView;

import net.payiq.ekarta.R;

import app.settings.FeatureFlags;
import ru.cyvezo.transport.BuildConfig;
import ru.cyvezo.transport.api.models.app.AppFeatures;
import ru.cyvezo.transport.api.models.card.CardCheckResult;
import ru.cyvezo.transport.api.models.card.CardOperationItem;
import ru.cyvezo.transport.api.models.card.CardOptions;
import ru.cyvezo.transport.api.models.card.CardSectorItem;
import ru.cyvezo.transport.api.models.card.SectorOperationInfo;
import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus;

public final class BalanceAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<CardCheckResult> items;
    /**
     * Keyed by sector number. A missing key means the sector has no operation info, which sends
     * the warning logic in onBindViewHolder down its first branch.
     */
    public final HashMap<Integer, SectorOperationInfo> sectorOperationsInfo;
    public final boolean clickable;
    public final boolean operationsEnabled;
    /**
     * Keyed by sector number. Only an entry equal to Boolean.TRUE counts as synced, so a missing
     * key and false both behave as not synced.
     */
    public final HashMap<Integer, Boolean> sectorsSyncCache;
    /**
     * When false, rows whose sector is listed in BuildConfig.emptyInts get their warningBody
     * hidden. When true, warningBody is not touched at all.
     */
    public final boolean hideTopPadding;
    /**
     * Only EXPIRED is tested: it keeps the unavailable-operation warning hidden even when its text
     * is set.
     */
    public final VirtualCardExpDateStatus virtualCardExpDateStatus;
    public final String virtualCardExpDate;
    /**
     * Public and null until a caller assigns it.
     */
    public kotlin.jvm.functions.Function1 onCardClick;

    public kotlin.jvm.functions.Function1 onOperationClick;

    public BalanceAdapter(final Context context, final ArrayList<CardCheckResult> elements,
            final HashMap<Integer, SectorOperationInfo> sectorOperationsInfo, final boolean clickable, final boolean operationsEnabled,
                          HashMap<Integer, Boolean> sectorsSyncCache, boolean hideTopPadding,
                          final VirtualCardExpDateStatus virtualCardExpDateStatus, final String virtualCardExpDate) {
        androidx.work.impl.utils.futures.a_2.q(elements, "elements");
        androidx.work.impl.utils.futures.a_2.q(sectorOperationsInfo, "sectorOperationsInfo");
        androidx.work.impl.utils.futures.a_2.q(sectorsSyncCache, "sectorsSyncCache");
        androidx.work.impl.utils.futures.a_2.q(virtualCardExpDateStatus, "virtualCardExpDateStatus");
        androidx.work.impl.utils.futures.a_2.q(virtualCardExpDate, "virtualCardExpDate");

        this.context = context;
        // Held by reference, and its size is the item count.
        items = elements;
        this.sectorOperationsInfo = sectorOperationsInfo;
        this.operationsEnabled = operationsEnabled;
        this.sectorsSyncCache = sectorsSyncCache;
        this.hideTopPadding = hideTopPadding;
        this.clickable = clickable;
        this.virtualCardExpDateStatus = virtualCardExpDateStatus;
        this.virtualCardExpDate = virtualCardExpDate;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the single balance_item layout.
        View view = org.spongycastle.jcajce.provider.digest.a_2.d(parent, "parent", R.layout.balance_item, parent, false);
        androidx.work.impl.utils.futures.a_2.m(view);
        return new BalanceViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BalanceViewHolder balanceHolder = (BalanceViewHolder)holder;
        androidx.work.impl.utils.futures.a_2.q(balanceHolder, "holder");
        // position indexes items directly, so items must not change size without the adapter being
        // notified.
        CardCheckResult cardResult = (CardCheckResult)items.get(position);

        // The sector may be null. HashMap then looks up the null key.
        Integer sector = cardResult.getState().getSector();
        SectorOperationInfo sectorOperationInfo = (SectorOperationInfo)sectorOperationsInfo.get(sector);

        String text = cardResult.getState().getDescription();
        balanceHolder.balanceText.setText(text);
        // The default title is set first and may be replaced below.
        text = context.getString(R.string.cardBalanceTitle);
        balanceHolder.balanceTitle.setText(text);
        // With several sectors the title shows the name of the card's sector
        if (FeatureFlags.getCardSectors().size() > 1) {
            // Every matching sector overwrites the title, so if two entries share a sector the
            // last one wins. With one sector or none, the default title stays.
            List sectors = FeatureFlags.getCardSectors();
            Iterator iterator = sectors.iterator();

            while(iterator.hasNext()) {
                CardSectorItem item = (CardSectorItem)iterator.next();
                if (item.getSector() == cardResult.getState().getSector()) {
                    balanceHolder.balanceTitle.setText(item.getName());
                }
            }
        }

        // Both buttons start hidden (View.GONE) so a recycled holder does not keep buttons
        // from the previous card. The loop below turns on only those an operation allows.
        balanceHolder.payButton.setVisibility(View.GONE);
        balanceHolder.addButton.setVisibility(View.GONE);
        CardOptions options = cardResult.getOptions();
        // Null options or a null operation list leave both buttons hidden.
        if ((options != null ? options.getAvailableOperations() : null) != null) {
            // Buttons can appear only when card purchase is on and at least one of the two
            // purchase flags or operationsEnabled is true.
            if (FeatureFlags.hasCardPurchase() && (FeatureFlags.hasPurchaseZero() || FeatureFlags.hasPurchaseTwo() || operationsEnabled)) {
                for (CardOperationItem operation : cardResult.getOptions().getAvailableOperations()) {
                    if (operation.getType() == 0) {
                        balanceHolder.addButton.setVisibility(View.VISIBLE);
                    }

                    // The pay button shows only when getCardConvert() is exactly 1. A null, any
                    // other value, or any exception while reading features moves on to the next
                    // operation. Types other than 0 and 1 change nothing.
                    if (operation.getType() == 1) {
                        try {
                            AppFeatures features = FeatureFlags.features;
                            androidx.work.impl.utils.futures.a_2.m(features);
                            Integer cardConvert = features.getCardConvert();
                            if (cardConvert == null) {
                                continue;
                            }

                            if (cardConvert.intValue() != 1) {
                                continue;
                            }
                        } catch (Exception e) {
                            continue;
                        }

                        balanceHolder.payButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        options = cardResult.getOptions();
        // The warning depends on the operation collection being null or empty. The button logic
        // above only tested for null.
        Collection availableOperations = options == null ? null : options.getAvailableOperations();
        int[] emptyInts = BuildConfig.emptyInts;
        if (availableOperations == null || availableOperations.isEmpty()) {
            TextView operationWarning = balanceHolder.operationWarning;
            // Text and visibility are decided apart. With purchase on, a sector outside emptyInts
            // and an EXPIRED status, the text is set but the view stays GONE.
            if (sectorOperationInfo == null) {
                String warningText;
                if (FeatureFlags.hasCardPurchase() && !kotlin.collections.ArraysKt.contains(emptyInts, cardResult.getState().getSector())) {
                    warningText = context.getResources().getString(R.string.cardBalanceCreateOperationUnavailable);
                } else {
                    warningText = "";
                }

                operationWarning.setText(warningText);
                if (FeatureFlags.hasCardPurchase() && virtualCardExpDateStatus != VirtualCardExpDateStatus.EXPIRED && !kotlin.collections.ArraysKt.contains(emptyInts, cardResult.getState().getSector())) {
                    operationWarning.setVisibility(View.VISIBLE);
                } else {
                    operationWarning.setVisibility(View.GONE);
                }
            } else {
                // With operation info present, the warning shows only if the sector is synced and
                // the operation id is null, zero or negative. For example, synced with id 0 shows
                // it, and synced with id 5 hides it.
                Integer syncedSector = cardResult.getState().getSector();
                if (androidx.work.impl.utils.futures.a_2.c(sectorsSyncCache.get(syncedSector), Boolean.TRUE) && (sectorOperationInfo.getOperationId() == null || sectorOperationInfo.getOperationId().intValue() <= 0)) {
                    operationWarning.setText(context.getResources().getString(R.string.cardBalanceCreateOperationWarning));
                    operationWarning.setVisibility(View.VISIBLE);
                } else {
                    operationWarning.setVisibility(View.GONE);
                }
            }
        } else {
            // Some operation is available, so any warning left over from a recycled row is
            // cleared.
            balanceHolder.operationWarning.setText("");
            balanceHolder.operationWarning.setVisibility(View.GONE);
        }

        // This bind only hides warningBody; it never sets it back to visible.
        if (!hideTopPadding && kotlin.collections.ArraysKt.contains(emptyInts, cardResult.getState().getSector())) {
            balanceHolder.warningBody.setVisibility(View.GONE);
        }

    }
}
