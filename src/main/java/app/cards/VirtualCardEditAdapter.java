/*
 * Drives the editable list of virtual cards, laid out as three index ranges: the saved vids in
 * stored order, then account cards that match no saved vid ("extra" cards), then a restore section
 * made of one header row followed by the restorable cards. reloadCards (called by the constructor)
 * and updateVisualInfo fill the per-vid maps from the regional settings group and from the caller.
 * updatePositions then derives the activePositions and dragPositions lists from that state.
 * onBindViewHolder picks a section by comparing the row index with vids.size() and
 * extraCards.size(). Drag-and-drop reorders only the vid rows and reports the new order through
 * swapCallback.
 */
package app.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.api.models.card.CardListItem;
import ru.cyvezo.transport.api.models.card.CardProfileColor;
import ru.cyvezo.transport.utils.SettingsKeys;
import ru.cyvezo.transport.virtualcard.CardColor;
import ru.cyvezo.transport.virtualcard.CardProfile;
import ru.cyvezo.transport.virtualcard.PCardInfoDetail;
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo;

import app.settings.ByteCodec;
import app.settings.ByteUtils;
import app.settings.SettingsStore;
import app.settings.Settings;
import app.settings.UiUtils;
import app.core.AppHelper;
import animation.CardWidgetUpdater;
import app.jobs.ContextDrawables;
import app.touch.DragStartListener;
import drag.DragAdapter;
import app.screens.ClickActionListener;
import app.screens.TouchListener;
import app.settings.SettingsStore;

public final class VirtualCardEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragAdapter {
    public final DragStartListener dragStartListener;
    public final Context context;
    /**
     * Row padding reported through getItemPadding, fixed at 30 dp converted to pixels once at
     * construction.
     */
    public final int itemPadding;
    /**
     * Receives the vid of a tapped row from onItemClick.
     */
    public kotlin.jvm.functions.Function1 itemCallback;
    /**
     * Receives the vid of a dismissed row from onItemDismissed, passed as both arguments.
     */
    public kotlin.jvm.functions.Function2 itemPairCallback;
    /**
     * Receives the reordered vids after a move, minus those the n1 check flags against
     * "activate_".
     */
    public kotlin.jvm.functions.Function1 swapCallback;
    public kotlin.jvm.functions.Function2 removeCallback;
    /**
     * Vids in their saved order; index k of this list is adapter row k, so its size is where the
     * extra section begins.
     */
    public ArrayList vids;
    /**
     * Keyed by vid; the visual info's name overrides the description text, and its color is the
     * fallback icon color.
     */
    public HashMap visualInfos;
    public HashMap cardItems;
    /**
     * Keyed by vid, loaded by loadStatuses; 200 and the values -2, 0, 1, 2, 3 choose how a vid row
     * is described and whether it can be dragged.
     */
    public HashMap statuses;
    /**
     * Keyed by vid, filled from isStatusExpired by loadExpiredFlags; TRUE keeps a status-200 row
     * draggable and shows its icon tap hint.
     */
    public HashMap pendingFlags;
    /**
     * Keyed by vid and supplied by updateVisualInfo; TRUE has the same effect as a TRUE pending
     * flag.
     */
    public HashMap restoreFlags;
    /**
     * CardListItems shown after the restore header; when non-empty, the list gains that header row
     * as well.
     */
    public List restoreCards;
    /**
     * Account cards with no vid in cardItems, shown right after the vid rows and never draggable
     * by handle.
     */
    public List extraCards;
    public HashMap details;
    /**
     * Keyed by color id, taken from a profile's CardProfileColor, not by vid.
     */
    public HashMap colors;
    /**
     * Keyed by profile id; vid rows look the id up through profileIds, extra rows through
     * CardListItem.getProfile.
     */
    public HashMap profiles;
    public HashMap profileIds;
    /**
     * Rows of the extra and restore sections, header included, rebuilt by updatePositions.
     */
    public List activePositions;
    /**
     * Rows the drag helper may act on: extra and restore rows plus vid rows that are not settled
     * at status 200.
     */
    public List dragPositions;

    public VirtualCardEditAdapter(Context context, DragStartListener dragStartListener) {
        this.context = context;
        this.dragStartListener = dragStartListener;
        this.vids = new ArrayList();
        this.itemPadding = CardWidgetUpdater.dpToPx(30);
        this.restoreFlags = new HashMap();
        this.visualInfos = new HashMap();
        this.cardItems = new HashMap();
        this.statuses = new HashMap();
        this.pendingFlags = new HashMap();
        // One shared immutable empty list; the list fields are only ever replaced with new lists,
        // never added to, so sharing it is harmless.
        kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
        this.restoreCards = emptyList;
        this.extraCards = emptyList;
        this.details = new HashMap();
        this.colors = new HashMap();
        this.profiles = new HashMap();
        this.profileIds = new HashMap();
        this.activePositions = emptyList;
        this.dragPositions = emptyList;
        // Runs last because updatePositions reads extraCards, restoreCards and restoreFlags, which
        // must already be non-null.
        reloadCards();
    }

    @Override
    public void onDragCompleted() {
    }

    /**
     * Unlike getActivePositions, this list is rebuilt on every call and also holds vid rows that
     * pass the n1 check against "activate_". With 3 vids, 2 extras and 2 restore cards it ends in
     * 3, 4 (extras), 5 (header), 6, 7.
     */
    @Override
    public List getActivatePositions() {
        ArrayList arrayList = new ArrayList();
        try {
            int i = 0;
            for (Object obj : this.vids) {
                int i2 = i + 1;
                // Index i is captured before the increment, so the row number matches the vid's
                // position in vids.
                if (u2.j_2.n1((String) obj, "activate_", false)) {
                    arrayList.add(Integer.valueOf(i));
                }
                i = i2;
            }
        } catch (Exception e) {
        }
        try {
            if (!this.extraCards.isEmpty()) {
                int size = this.extraCards.size();
                for (int i3 = 0; i3 < size; i3++) {
                    arrayList.add(Integer.valueOf(this.vids.size() + i3));
                }
            }
        } catch (Exception e2) {
        }
        try {
            if (!this.restoreCards.isEmpty()) {
                // The header row sits right after the extra cards; the restore cards follow at one
                // past that offset.
                arrayList.add(Integer.valueOf(this.vids.size() + this.extraCards.size()));
                int size2 = this.restoreCards.size();
                for (int i4 = 0; i4 < size2; i4++) {
                    arrayList.add(Integer.valueOf(this.vids.size() + this.extraCards.size() + i4 + 1));
                }
            }
        } catch (Exception e3) {
        }
        return arrayList;
    }

    /**
     * Allowed only when there are at least two vids and the row's vid does not pass the n1 check
     * against "activate_". If the index lookup throws, the catch falls through and the item is
     * reported draggable.
     */
    @Override
    public boolean canDragItem(Integer num) {
        boolean z = false;
        if (this.vids.size() > 1) {
            try {
                ArrayList arrayList = this.vids;
                if (!(!u2.j_2.n1((String) arrayList.get(num.intValue()), "activate_", false))) {
                    return z;
                }
            } catch (Exception e) {
            }
            z = true;
        }
        return z;
    }

    @Override
    public void onItemClick(int i) {
        try {
            // The whole list is redrawn before the callback; an index past the vid range throws
            // inside the try and the callback is skipped.
            notifyDataSetChanged();
            kotlin.jvm.functions.Function1 function1 = this.itemCallback;
            if (function1 != null) {
                function1.invoke(this.vids.get(i));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemPadding() {
        return this.itemPadding;
    }

    @Override
    public List getDragPositions() {
        return this.dragPositions;
    }

    @Override
    public boolean isDragEnabled() {
        return true;
    }

    /**
     * Rows are vids plus extras, plus restore cards and one header only when restore cards exist.
     * For example, 3 vids, 2 extras and 2 restore cards give 3+2+2+1 = 8 rows; with no restore
     * cards the same data gives 5.
     */
    @Override
    public int getItemCount() {
        return !this.restoreCards.isEmpty() ? this.vids.size() + this.restoreCards.size() + this.extraCards.size() + 1 : this.vids.size() + this.extraCards.size();
    }

    /**
     * Unguarded by try, so the index must fall inside vids; the same vid goes to both callback
     * arguments.
     */
    @Override
    public void onItemDismissed(int i) {
        notifyDataSetChanged();
        kotlin.jvm.functions.Function2 function2 = this.itemPairCallback;
        if (function2 != null) {
            function2.invoke(this.vids.get(i), this.vids.get(i));
        }
    }

    /**
     * Swaps just the two given indices, so each move step is expected to be between neighbouring
     * rows. A failed swap, such as an index beyond vids, returns false and leaves the list
     * untouched.
     */
    @Override
    public boolean onItemMoved(int i, int i2) {
        try {
            Collections.swap(this.vids, i, i2);
            notifyItemMoved(i, i2);
            // Drag positions depend on row order, so they are rebuilt right after the swap.
            updatePositions(this.vids);
            try {
                // The order handed to swapCallback leaves out vids that pass the n1 check against
                // "activate_", but this adapter's own vids keep them.
                ArrayList arrayList = new ArrayList();
                for (String str : (ArrayList<String>) this.vids) {
                    if (!u2.j_2.n1(str, "activate_", false)) {
                        arrayList.add(str);
                    }
                }
                kotlin.jvm.functions.Function1 function1 = this.swapCallback;
                if (function1 != null) {
                    function1.invoke(arrayList);
                    return true;
                }
                return true;
            } catch (Exception e) {
                return true;
            }
        } catch (Exception e2) {
            return false;
        }
    }

    @Override
    public List getActivePositions() {
        return this.activePositions;
    }

    // A status counts as expired once its saved day lies at least two days away from now.
    public final boolean isStatusExpired(String vid) {
        // The settings key is built from the hex form of the encoded vid, the same derivation
        // loadStatuses uses for its status key.
        String hex = ByteUtils.toHex(SettingsStore.encode(ByteCodec.toBytes(vid)));
        long time = SettingsStore.getLong(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-status-time-" + hex);
        boolean z = false;
        // A missing or non-positive stored time counts as not expired.
        if (time <= 0) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        // Calendar fields 11 to 14 (hour of day, minute, second, millisecond) are zeroed to
        // truncate the saved time to midnight. A status saved at 23:00 therefore becomes that
        // day's 00:00, and it reads as expired at midnight two days later, after only 25 real
        // hours. The check uses the absolute difference, so a saved time two or more days in the
        // future also counts as expired.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        if (Math.abs(System.currentTimeMillis() - instance.getTimeInMillis()) >= TimeUnit.DAYS.toMillis(2L)) {
            z = true;
        }
        return z;
    }

    /**
     * Maps each vid to its stored status. A missing key gives the default -1, which is folded to 0
     * together with a stored 0. A vid whose lookup throws gets no entry, and the binder then
     * treats it as -1.
     */
    public final HashMap loadStatuses(List list) {
        String hex;
        HashMap hashMap = new HashMap();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            try {
                hex = ByteUtils.toHex(SettingsStore.encode(ByteCodec.toBytes(str)));
                int i = SettingsStore.getInt(-1, SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-status-" + hex);
                if (i == -1 || i == 0) {
                    i = 0;
                }
                hashMap.put(str, Integer.valueOf(i));
            } catch (Exception e) {
            }
        }
        return hashMap;
    }

    /**
     * Maps each vid to its isStatusExpired result; a vid whose check throws is left out, and its
     * row is then treated as having no pending flag.
     */
    public final HashMap loadExpiredFlags(List list) {
        HashMap hashMap = new HashMap();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            try {
                hashMap.put(str, Boolean.valueOf(isStatusExpired(str)));
            } catch (Exception e) {
            }
        }
        return hashMap;
    }

    /**
     * The list passed in is the vid order. For example, vids [a, b] with a at status 200 and no
     * flags, b at status 0, one extra card and one restore card give activePositions [2, 3, 4] and
     * dragPositions [1, 2, 3, 4]. Row 0 is excluded because a is settled, and 3 is the header.
     */
    public final void updatePositions(List list) {
        try {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            int i = 0;
            for (Object obj : list) {
                int i2 = i + 1;
                String str = (String) obj;
                Integer num = (Integer) this.statuses.get(str);
                // A vid with no status or any status other than 200 is always draggable; a
                // status-200 vid is draggable only if its pending or restore flag is TRUE.
                if (num != null && num.intValue() == 200) {
                    Object obj2 = this.pendingFlags.get(str);
                    Boolean bool = Boolean.TRUE;
                    if (androidx.work.impl.utils.futures.a_2.c(obj2, bool) || androidx.work.impl.utils.futures.a_2.c(this.restoreFlags.get(str), bool)) {
                        arrayList2.add(Integer.valueOf(i));
                    }
                } else {
                    arrayList2.add(Integer.valueOf(i));
                }
                i = i2;
            }
            if (!this.extraCards.isEmpty()) {
                int size = this.extraCards.size();
                for (int i3 = 0; i3 < size; i3++) {
                    arrayList.add(Integer.valueOf(list.size() + i3));
                    arrayList2.add(Integer.valueOf(list.size() + i3));
                }
            }
            if (!this.restoreCards.isEmpty()) {
                arrayList.add(Integer.valueOf(list.size() + this.extraCards.size()));
                arrayList2.add(Integer.valueOf(list.size() + this.extraCards.size()));
                int size2 = this.restoreCards.size();
                for (int i4 = 0; i4 < size2; i4++) {
                    arrayList.add(Integer.valueOf(list.size() + this.extraCards.size() + i4 + 1));
                    arrayList2.add(Integer.valueOf(list.size() + this.extraCards.size() + i4 + 1));
                }
            }
            // Both fields are assigned only after the whole loop succeeds, so an exception keeps
            // the previous positions.
            this.activePositions = arrayList;
            this.dragPositions = arrayList2;
        } catch (Exception e) {
        }
    }

    /**
     * Arguments in order: visual infos, card items, restore flags, restore cards, candidate extra
     * cards, details, colors, profiles and profile ids. The vid order and statuses are re-read
     * from settings here rather than passed in.
     */
    public final void updateVisualInfo(HashMap hashMap, HashMap hashMap2, HashMap hashMap3, ArrayList arrayList, List list, HashMap hashMap4, HashMap hashMap5, HashMap hashMap6, HashMap hashMap7) {
        String string = SettingsStore.getString(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", null);
        ArrayList arrayList2 = new ArrayList(string != null ? (Collection) u2.j_2.l1(string, new String[]{"|"}) : kotlin.collections.EmptyList.INSTANCE);
        // Cards that have no counterpart among the known card items
        ArrayList arrayList3 = new ArrayList();
        // An item of list becomes an extra card only when no value in hashMap2 has a number that
        // the a_2.c check pairs with its own.
        for (Object obj : list) {
            CardListItem cardListItem = (CardListItem) obj;
            Collection values = hashMap2.values();
            Iterator it = values.iterator();
            Object cardListItem2 = null;
            while (it.hasNext()) {
                Object next = it.next();
                if (androidx.work.impl.utils.futures.a_2.c(((CardListItem) next).getNumber(), cardListItem.getNumber())) {
                    cardListItem2 = next;
                    break;
                }
            }
            if (cardListItem2 == null) {
                arrayList3.add(obj);
            }
        }
        // Statuses and expiry flags are recomputed for the freshly read vids so they can be
        // compared with the held state.
        HashMap loadStatuses = loadStatuses(arrayList2);
        HashMap loadExpiredFlags = loadExpiredFlags(arrayList2);
        // State is replaced and the list redrawn only if some value changed, so repeated calls
        // with the same data do nothing. The extra cards are compared by list size alone, and the
        // restore cards by size plus containsAll.
        if (!androidx.work.impl.utils.futures.a_2.c(hashMap, this.visualInfos) || !androidx.work.impl.utils.futures.a_2.c(hashMap2, this.cardItems) || !androidx.work.impl.utils.futures.a_2.c(arrayList2, this.vids) || !androidx.work.impl.utils.futures.a_2.c(loadStatuses, this.statuses) || !androidx.work.impl.utils.futures.a_2.c(loadExpiredFlags, this.pendingFlags) || !androidx.work.impl.utils.futures.a_2.c(this.restoreFlags, hashMap3) || !androidx.work.impl.utils.futures.a_2.c(hashMap4, this.details) || list.size() != this.extraCards.size() || this.restoreCards.size() != arrayList.size() || !this.restoreCards.containsAll(arrayList) || !androidx.work.impl.utils.futures.a_2.c(hashMap5, this.colors) || !androidx.work.impl.utils.futures.a_2.c(hashMap6, this.profiles) || !androidx.work.impl.utils.futures.a_2.c(hashMap7, this.profileIds)) {
            this.visualInfos = hashMap;
            this.cardItems = hashMap2;
            this.profileIds = hashMap7;
            this.colors = hashMap5;
            this.profiles = hashMap6;
            this.vids = arrayList2;
            this.statuses = loadStatuses;
            this.details = hashMap4;
            this.extraCards = arrayList3;
            this.restoreCards = arrayList;
            this.pendingFlags = loadExpiredFlags;
            this.restoreFlags = hashMap3;
            // Positions must be rebuilt from the new vids before notifyDataSetChanged triggers
            // rebinding.
            updatePositions(arrayList2);
            notifyDataSetChanged();
        }
    }

    /**
     * Binds one row according to the section that index i falls into. The restore section starts
     * at vids.size() + extraCards.size(), the extra section at vids.size(), and anything lower is
     * a saved vid row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        Integer defaultColor = 0;
        // Holders are recycled, so every view's visibility and listeners are reset before each
        // section sets its own.
        cardViewHolder.code.setVisibility(View.VISIBLE);
        cardViewHolder.icon.setVisibility(View.VISIBLE);
        cardViewHolder.dragHandle.setVisibility(View.VISIBLE);
        cardViewHolder.state.setVisibility(View.VISIBLE);
        cardViewHolder.state1.setVisibility(View.GONE);
        cardViewHolder.description.setVisibility(View.VISIBLE);
        cardViewHolder.restoreButton.setVisibility(View.GONE);
        cardViewHolder.showIconTapHint(false);
        cardViewHolder.dragHandle.setOnClickListener(new ClickActionListener(9));
        cardViewHolder.state.setOnClickListener(new ClickActionListener(10));
        cardViewHolder.number.setVisibility(View.VISIBLE);
        cardViewHolder.buttonProgressBar.setVisibility(View.GONE);
        // The divider is hidden only under the list's last row.
        if (i >= this.vids.size() + this.extraCards.size()) {
            // Restore section: a header row followed by the restorable cards
            cardViewHolder.divider.setVisibility(i != getItemCount() - 1 ? View.VISIBLE : View.GONE);
            // The header row shows nothing but the restore button.
            if (i == this.vids.size() + this.extraCards.size()) {
                cardViewHolder.code.setVisibility(View.GONE);
                cardViewHolder.state1.setVisibility(View.GONE);
                cardViewHolder.description.setVisibility(View.GONE);
                cardViewHolder.icon.setVisibility(View.GONE);
                cardViewHolder.dragHandle.setVisibility(View.GONE);
                cardViewHolder.divider.setVisibility(View.GONE);
                cardViewHolder.restoreButton.setVisibility(View.VISIBLE);
                cardViewHolder.buttonProgressBar.setVisibility(View.GONE);
                cardViewHolder.state.setOnClickListener(new ClickActionListener(11));
                cardViewHolder.dragHandle.setOnClickListener(new ClickActionListener(12));
                cardViewHolder.state.setVisibility(View.GONE);
                cardViewHolder.number.setVisibility(View.GONE);
            } else {
                cardViewHolder.description.setText(this.context.getString(R.string.virtCardRestoreCardProfileText));
                TextView textView = cardViewHolder.code;
                String str = "";
                try {
                    // Row i maps to restore index i - vids - extras - 1. For example, with 3 vids
                    // and 2 extras, row 6 reads restoreCards[0], because row 5 is the header. If
                    // the lookup fails, the number is left as an empty string.
                    str = SettingsStore.formatCardNumber(((CardListItem) this.restoreCards.get((i - this.vids.size()) - this.extraCards.size() - 1)).getNumber(), false);
                } catch (Exception e) {
                }
                textView.setText(str);
                cardViewHolder.icon.setImageResource(R.drawable.bg_vcolor_restore);
                cardViewHolder.dragHandle.setImageResource(R.drawable.ic_profile_restore);
                // The row index and this adapter are handed to the click dispatcher, so the handle
                // acts on this restore row.
                cardViewHolder.dragHandle.setOnClickListener(new ClickDispatcher(i, 1, this));
                cardViewHolder.state.setOnClickListener(new ClickActionListener(13));
                cardViewHolder.bindExpdate(((CardListItem) this.restoreCards.get((i - this.vids.size()) - this.extraCards.size() - 1)).getExpdate(), false);
            }
        } else if (i >= this.vids.size()) {
            // Cards known to the account but missing from the saved order
            try {
                // Extra rows are indexed from the end of vids: with 3 vids, row 4 reads
                // extraCards[1].
                CardListItem cardListItem = (CardListItem) this.extraCards.get(i - this.vids.size());
                cardViewHolder.dragHandle.setVisibility(View.GONE);
                String str3 = SettingsStore.formatCardNumber(cardListItem.getNumber(), false);
                cardViewHolder.code.setText(str3);
                cardViewHolder.state1.setText(str3);
                cardViewHolder.description.setText(this.context.getString(R.string.appBarTitleVirtualCard));
                try {
                    CardProfile cardProfile = (CardProfile) this.profiles.get(cardListItem.getProfile());
                    String str2;
                    if (cardProfile != null) {
                        str2 = cardProfile.getName();
                    } else {
                        str2 = null;
                    }
                    // A profile with an empty or missing name falls back to the generic
                    // virtual-card title.
                    if (str2 != null && str2.length() != 0) {
                        cardViewHolder.description.setText(cardProfile != null ? cardProfile.getName() : null);
                    } else {
                        cardViewHolder.description.setText(this.context.getString(R.string.appBarTitleVirtualCard));
                    }
                } catch (Exception e2) {
                    cardViewHolder.description.setText(this.context.getString(R.string.appBarTitleVirtualCard));
                }
                cardViewHolder.state1.setVisibility(View.GONE);
                cardViewHolder.description.setVisibility(View.VISIBLE);
                cardViewHolder.code.setVisibility(View.VISIBLE);
                // A default dot with color 0 is set first, so every failure below leaves that dot
                // in place.
                cardViewHolder.icon.setImageDrawable(UiUtils.virtualCardColorDot(defaultColor));
                try {
                    CardProfile cardProfile3 = (CardProfile) this.profiles.get(cardListItem.getProfile());
                    Map map = this.colors;
                    CardProfileColor profileColor;
                    Integer colorId;
                    if (cardProfile3 != null && (profileColor = cardProfile3.getColor()) != null) {
                        colorId = profileColor.getId();
                    } else {
                        colorId = null;
                    }
                    // The color is found in two steps, profile id to profile and then profile
                    // color id to CardColor; a missing link at either step keeps the default dot.
                    CardColor cardColor = (CardColor) map.get(colorId);
                    if (cardColor != null) {
                        try {
                            ImageView imageView = cardViewHolder.icon;
                            String str4 = cardColor.getDefault();
                            // A "#" is added when the n1 check against "#" fails, so
                            // Color.parseColor gets a "#"-prefixed value; a string it cannot parse
                            // throws and is caught by the default-dot fallback.
                            if (!u2.j_2.n1(str4, "#", false)) {
                                str4 = "#".concat(str4);
                            }
                            int parseColor = Color.parseColor(str4);
                            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
                            shapeDrawable.setIntrinsicHeight(1);
                            shapeDrawable.setIntrinsicWidth(1);
                            shapeDrawable.getPaint().setColor(parseColor);
                            imageView.setImageDrawable(shapeDrawable);
                        } catch (Exception e3) {
                            cardViewHolder.icon.setImageDrawable(UiUtils.virtualCardColorDot(defaultColor));
                        }
                    } else {
                        cardViewHolder.icon.setImageDrawable(UiUtils.virtualCardColorDot(defaultColor));
                    }
                } catch (Exception e5) {
                    cardViewHolder.icon.setImageDrawable(UiUtils.virtualCardColorDot(defaultColor));
                }
                cardViewHolder.showIconTapHint(true);
                cardViewHolder.bindExpdate(cardListItem.getExpdate(), true);
                cardViewHolder.state.setOnClickListener(new ClickActionListener(14));
            } catch (Exception e4) {
            }
            View view = cardViewHolder.divider;
            // The last extra row hides its divider but keeps its space, since INVISIBLE rather
            // than GONE is used.
            view.setVisibility(i == this.extraCards.size() + this.vids.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        } else {
            try {
                cardViewHolder.dragHandle.setImageResource(R.drawable.ic_trcard);
                // Vid rows draw on every per-vid map; an exception anywhere in this branch stops
                // binding midway, and the views keep what was set so far.
                String str5 = (String) this.vids.get(i);
                PCardInfoDetail pCardInfoDetail = (PCardInfoDetail) this.details.get(str5);
                VirtualCardVisualInfo virtualCardVisualInfo = (VirtualCardVisualInfo) this.visualInfos.get(str5);
                CardListItem cardListItem2 = (CardListItem) this.cardItems.get(str5);
                String number3 = SettingsStore.formatCardNumber(cardListItem2 != null ? cardListItem2.getNumber() : null, false);
                String string;
                try {
                    // The profile title, or the generic title if there is none, is kept in string
                    // as the fallback for both the code line and the description.
                    Integer profileId = (Integer) this.profileIds.get(this.vids.get(i));
                    CardProfile cardProfile = (CardProfile) this.profiles.get(profileId);
                    String profileName;
                    if (cardProfile != null) {
                        profileName = cardProfile.getName();
                    } else {
                        profileName = null;
                    }
                    if (profileName != null && profileName.length() != 0) {
                        string = cardProfile != null ? cardProfile.getName() : null;
                    } else {
                        string = this.context.getString(R.string.appBarTitleVirtualCard);
                    }
                } catch (Exception e) {
                    string = this.context.getString(R.string.appBarTitleVirtualCard);
                }
                // The formatted card number is shown when present; otherwise the profile or
                // generic title takes its place.
                cardViewHolder.code.setText(number3 != null && number3.length() != 0 ? number3 : string);
                TextView textView2 = cardViewHolder.state1;
                String statusText;
                if (number3 != null && number3.length() != 0) {
                    statusText = number3;
                } else {
                    // A missing status counts as -1, so anything below 1 reads as awaiting
                    // payment; state1 is hidden further down anyway.
                    Integer status = (Integer) this.statuses.get(str5);
                    statusText = (status == null ? Integer.valueOf(-1) : status).intValue() < 1
                            ? this.context.getString(R.string.virtualCardStatusWaitPayment)
                            : this.context.getString(R.string.virtualCardStatusIssueProcess);
                }
                textView2.setText(statusText);
                TextView textView3 = cardViewHolder.description;
                // A non-empty visual-info name is written as the description and then written
                // again by the next block, so this first write has no visible effect.
                VirtualCardVisualInfo virtualCardVisualInfo1 = (VirtualCardVisualInfo) this.visualInfos.get(str5);
                String visualName = virtualCardVisualInfo1 != null ? virtualCardVisualInfo1.getName() : null;
                String title;
                if (visualName != null && visualName.length() != 0) {
                    VirtualCardVisualInfo virtualCardVisualInfo2 = (VirtualCardVisualInfo) this.visualInfos.get(str5);
                    title = virtualCardVisualInfo2 != null ? virtualCardVisualInfo2.getName() : null;
                } else {
                    title = string;
                }
                textView3.setText(title);
                TextView textView4 = cardViewHolder.description;
                VirtualCardVisualInfo virtualCardVisualInfo4 = (VirtualCardVisualInfo) this.visualInfos.get(str5);
                String visualName2 = virtualCardVisualInfo4 != null ? virtualCardVisualInfo4.getName() : null;
                if (visualName2 != null && visualName2.length() != 0) {
                    VirtualCardVisualInfo virtualCardVisualInfo3 = (VirtualCardVisualInfo) this.visualInfos.get(str5);
                    string = virtualCardVisualInfo3 != null ? virtualCardVisualInfo3.getName() : null;
                } else {
                    // With no visual name, the status decides: -2 and 3 mean restore in progress,
                    // 0 means awaiting payment, and 1 or 2 mean awaiting payment when the card
                    // item has a number or issue in progress when it does not. Any other status,
                    // 200 or a missing one included, keeps the profile or generic title.
                    Integer num = (Integer) this.statuses.get(str5);
                    int intValue = num == null ? -1 : num.intValue();
                    if (intValue != -2) {
                        if (intValue == 0) {
                            string = this.context.getString(R.string.virtualCardStatusWaitPayment);
                        } else if (intValue == 1 || intValue == 2) {
                            CardListItem cardListItem3 = (CardListItem) this.cardItems.get(str5);
                            String itemNumber = cardListItem3 != null ? cardListItem3.getNumber() : null;
                            if (itemNumber != null && itemNumber.length() != 0) {
                                string = this.context.getString(R.string.virtualCardStatusWaitPayment);
                            } else {
                                string = this.context.getString(R.string.virtualCardStatusIssueProcess);
                            }
                        } else if (intValue == 3) {
                            string = this.context.getString(R.string.virtualCardStatusRestoreProcess);
                        }
                    } else {
                        string = this.context.getString(R.string.virtualCardStatusRestoreProcess);
                    }
                }
                textView4.setText(string);
                cardViewHolder.state1.setVisibility(View.GONE);
                cardViewHolder.description.setVisibility(View.VISIBLE);
                cardViewHolder.code.setVisibility(View.VISIBLE);
                cardViewHolder.dragHandle.setAlpha(1.0f);
                cardViewHolder.dragHandle.setVisibility(View.VISIBLE);
                // With one vid or none there is nothing to reorder, so the handle keeps its space
                // but is hidden and gets no touch listener.
                if (this.vids.size() <= 1) {
                    cardViewHolder.dragHandle.setVisibility(View.INVISIBLE);
                } else {
                    ImageView imageView2 = cardViewHolder.dragHandle;
                    Drawable drawable4 = ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_trcard);
                    imageView2.setImageDrawable(drawable4);
                    // The touch listener receives this adapter and the holder, which lets a press
                    // on the handle start a drag.
                    cardViewHolder.dragHandle.setOnTouchListener(new TouchListener(2, this, cardViewHolder));
                    cardViewHolder.dragHandle.setOnClickListener(new ClickActionListener(15));
                }
                try {
                    Map map = this.colors;
                    CardProfile cardProfile4 = (CardProfile) this.profiles.get(this.profileIds.get(str5));
                    CardProfileColor profileColor;
                    Integer id;
                    if (cardProfile4 != null && (profileColor = cardProfile4.getColor()) != null) {
                        id = profileColor.getId();
                    } else {
                        id = null;
                    }
                    // Same lookup as for extra rows, but the fallback is the visual info's own
                    // color rather than color 0.
                    CardColor cardColor2 = (CardColor) map.get(id);
                    if (cardColor2 != null) {
                        try {
                            ImageView imageView3 = cardViewHolder.icon;
                            String str6 = cardColor2.getDefault();
                            if (!u2.j_2.n1(str6, "#", false)) {
                                str6 = "#".concat(str6);
                            }
                            int parseColor2 = Color.parseColor(str6);
                            ShapeDrawable shapeDrawable2 = new ShapeDrawable(new OvalShape());
                            shapeDrawable2.setIntrinsicHeight(1);
                            shapeDrawable2.setIntrinsicWidth(1);
                            shapeDrawable2.getPaint().setColor(parseColor2);
                            imageView3.setImageDrawable(shapeDrawable2);
                        } catch (Exception e5) {
                            try {
                                cardViewHolder.icon.setImageDrawable(UiUtils.virtualCardColorDot(virtualCardVisualInfo != null ? Integer.valueOf(virtualCardVisualInfo.getColor()) : null));
                            } catch (Exception e6) {
                                cardViewHolder.icon.setImageDrawable(UiUtils.virtualCardColorDot(virtualCardVisualInfo != null ? Integer.valueOf(virtualCardVisualInfo.getColor()) : null));
                            }
                        }
                    } else {
                        cardViewHolder.icon.setImageDrawable(UiUtils.virtualCardColorDot(virtualCardVisualInfo != null ? Integer.valueOf(virtualCardVisualInfo.getColor()) : null));
                    }
                } catch (Exception e7) {
                    cardViewHolder.icon.setImageDrawable(UiUtils.virtualCardColorDot(virtualCardVisualInfo != null ? Integer.valueOf(virtualCardVisualInfo.getColor()) : null));
                }
                Object restoreFlag = this.restoreFlags.get(str5);
                Boolean bool = Boolean.TRUE;
                Integer num2;
                boolean z;
                // The tap hint is hidden only for a settled card: no restore flag, a number
                // present, status 200 and no pending flag. For example, a numbered status-200 card
                // whose status time has expired still shows the hint.
                if (!androidx.work.impl.utils.futures.a_2.c(restoreFlag, bool) && number3 != null && number3.length() != 0
                        && (num2 = (Integer) this.statuses.get(str5)) != null && num2.intValue() == 200
                        && !androidx.work.impl.utils.futures.a_2.c(this.pendingFlags.get(str5), bool)) {
                    z = false;
                } else {
                    z = true;
                }
                cardViewHolder.showIconTapHint(z);
                // An expiry date is bound only for cards that have a number. The detail's date is
                // preferred, and the card item's date is used when the detail has none or binding
                // it throws.
                if (number3 != null && number3.length() != 0) {
                    String expdate = pCardInfoDetail != null ? pCardInfoDetail.getExpdate() : null;
                    if (expdate != null && expdate.length() != 0) {
                        try {
                            cardViewHolder.bindDetailExpdate(pCardInfoDetail.getExpdate());
                        } catch (Exception e8) {
                            CardListItem cardListItem4 = (CardListItem) this.cardItems.get(str5);
                            cardViewHolder.bindExpdate(cardListItem4 != null ? cardListItem4.getExpdate() : null, true);
                        }
                    } else {
                        CardListItem cardListItem4 = (CardListItem) this.cardItems.get(str5);
                        cardViewHolder.bindExpdate(cardListItem4 != null ? cardListItem4.getExpdate() : null, true);
                    }
                }
                // The click handler gets the formatted number (possibly empty) and the vid of this
                // row.
                cardViewHolder.state.setOnClickListener(new DialogClickListener(number3, this, str5));
                View view2 = cardViewHolder.divider;
                // The last vid row drops its divider only when no extra rows follow.
                view2.setVisibility(this.extraCards.isEmpty() && i == this.vids.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            } catch (Exception e9) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type uses the same virtual_card_edit_item layout; the viewType argument is
        // not read.
        View inflate = org.spongycastle.jcajce.provider.digest.a_2.d(viewGroup, "parent", R.layout.virtual_card_edit_item, viewGroup, false);
        return new CardViewHolder(this, inflate);
    }

    // The saved card order is kept as a "|"-separated list of vids.
    public final void reloadCards() {
        // Reads the same settings key as updateVisualInfo. This refreshes vids, statuses, expiry
        // flags and positions, but it does not touch extraCards, restoreCards or the other maps,
        // and it does not notify the list.
        String string = SettingsStore.getString(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", null);
        ArrayList arrayList2 = new ArrayList(string != null ? (Collection) u2.j_2.l1(string, new String[]{"|"}) : kotlin.collections.EmptyList.INSTANCE);
        this.vids = arrayList2;
        c2.m_2.X0(arrayList2, "|", null, null, null, 62);
        this.statuses = loadStatuses(this.vids);
        this.pendingFlags = loadExpiredFlags(this.vids);
        updatePositions(this.vids);
    }
}
