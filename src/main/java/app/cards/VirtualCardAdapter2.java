/*
 * Feeds a RecyclerView with virtual transport cards. Item keys come from a "|"-separated user set
 * saved in regional settings, plus "activate_" entries for cards that have no card item and an
 * optional "new" add-card entry. updateData receives the per-key lookup maps from the caller,
 * rebuilds the key list and reloads saved statuses and staleness from settings. Unless its
 * early-return checks pass, it then replaces the adapter state, notifies the list and calls
 * onDataChanged. bindItem reads those maps by the key at each position to choose colour or image,
 * expiry text, blocked overlay, status logo, title and subtitle. Settings keys for a card's status
 * and status time use the hex form of a digest of its item key, so loadStatuses and isStatusStale
 * find the same card.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.payiq.ekarta.R;

import app.core.AppHelper;
import animation.CardWidgetUpdater;
import app.settings.ByteCodec;
import app.settings.ByteUtils;
import app.settings.FeatureFlags;
import app.settings.Settings;
import app.settings.SettingsStore;
import app.settings.UiUtils;
import kotlin.Unit;
import collections.CollectionUtilsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import text.StringUtils;
import app.ui.Base64Codec;

import ru.cyvezo.transport.api.models.card.CardListItem;
import ru.cyvezo.transport.api.models.card.CardProfileColor;
import ru.cyvezo.transport.utils.SettingsKeys;
import ru.cyvezo.transport.virtualcard.CardColor;
import ru.cyvezo.transport.virtualcard.CardProfile;
import ru.cyvezo.transport.virtualcard.PCardInfoDetail;
import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus;
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo;

public final class VirtualCardAdapter2 extends RecyclerView.Adapter {
    /**
     * Item keys in display order. Every HashMap field except profiles and colors is looked up in
     * bindItem with the key at the bound position.
     */
    public ArrayList itemList;
    /**
     * Full card list used to resolve "activate_" entries in bindItem. It starts as the shared
     * empty list and is replaced only by updateData.
     */
    public List cards;
    public HashMap cardItems;
    public HashMap profileIds;
    public HashMap visualInfos;
    public HashMap statuses;
    public HashMap staleFlags;
    public HashMap expDateStatuses;
    public HashMap expectationFlags;
    public HashMap cardDetails;
    /**
     * Keyed by the id of a profile's colour, not by item key; bindItem reaches it through
     * profiles.
     */
    public HashMap colors;
    /**
     * Keyed by profile id, which comes from profileIds for regular entries and from the card
     * itself for activation entries.
     */
    public HashMap profiles;
    public Function1 onAddClick;
    public Function1 onCardClick;
    public Function1 onDataChanged;
    /**
     * Stored by updateData and compared there; it gates the "new" entry together with
     * FeatureFlags.isIssueAvailable().
     */
    public boolean showNewItem;
    public final Context context;

    public VirtualCardAdapter2(Context context) {
        this.context = context;
        expectationFlags = new HashMap<>();
        visualInfos = new HashMap<>();
        cardItems = new HashMap<>();
        expDateStatuses = new HashMap<>();
        statuses = new HashMap<>();
        staleFlags = new HashMap<>();
        EmptyList emptyList = EmptyList.INSTANCE;
        cards = emptyList;
        cardDetails = new HashMap<>();
        colors = new HashMap<>();
        profiles = new HashMap<>();
        profileIds = new HashMap<>();
        // The user set is read from the settings group for the current region group and region, so
        // changing Settings.region changes which keys are loaded.
        String userSet = Base64Codec.getString(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", null);
        // Splitting on "|" turns "a|b" into ["a", "b"]; a missing setting gives an empty, still
        // mutable list, because it is copied into a new ArrayList.
        ArrayList list = new ArrayList<>(userSet != null ? (Collection) StringUtils.split(userSet, new String[]{"|"}) : emptyList);
        CollectionUtilsKt.joinToString(list, "|", null, null, null, 62);
        if(FeatureFlags.isIssueAvailable() && showNewItem) {
            list.add("new");
        }

        itemList = list;
        // Replaces the empty maps created above, so statuses and stale flags cover every key in
        // the freshly built list.
        statuses = this.loadStatuses(list);
        staleFlags = this.loadStaleFlags(list);
    }

    /**
     * Accepts exactly 3 or 6 hex digits with no leading "#": "FFF" and "1a2B3c" match, while
     * "#FFF", "1A2B" and "" do not. The pattern is compiled again on each call.
     */
    public static boolean isHexColor(String input) {
        Pattern pattern = Pattern.compile("^(?:[0-9a-fA-F]{3}){1,2}$");
        a_2.o(pattern, "compile(...)");
        a_2.q(input, "input");
        return pattern.matcher(input).matches();
    }

    @Override
    public int getItemCount() {
        ArrayList items = this.itemList;
        if(items == null) {
            a_2.X("itemList");
            throw null;
        }

        return items.size();
    }

    // A status counts as stale when it was saved at least 48 hours after the start of its day
    public boolean isStatusStale(String vid) {
        a_2.q(vid, "vid");
        String s = ByteUtils.toHex(Base64Codec.digest(ByteCodec.encode(vid)));
        // The status time is stored under a key made from the hex digest of vid, matching the
        // scheme used in loadStatuses.
        long savedAt = Base64Codec.getLong(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-status-time-".concat(s));
        boolean stale = false;
        // A missing or non-positive time means no saved status, so the card is never stale.
        if(savedAt > 0L) {
            Calendar calendar = Calendar.getInstance();
            a_2.o(calendar, "getInstance(...)");
            calendar.setTimeInMillis(savedAt);
            // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this
            // truncates the saved time to local midnight of that day.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            // Example: saved at 23:00 on day 1 is truncated to 00:00 on day 1, so the status turns
            // stale at 00:00 on day 3, only 25 hours after saving. Because of abs, a saved time 48
            // hours or more in the future also counts as stale.
            if(Math.abs(System.currentTimeMillis() - calendar.getTimeInMillis()) >= TimeUnit.HOURS.toMillis(48L)) {
                stale = true;
            }
        }

        return stale;
    }

    /**
     * Reads the saved integer status for every key, including "new" and "activate_" entries, into
     * a fresh map.
     */
    public final HashMap loadStatuses(List keys) {
        int status;
        HashMap result = new HashMap();
        for(Object key: keys) {
            try {
                // Any exception for a key, including a failed cast to String, skips that key, so
                // it is absent from the map and later lookups return null.
                String s = ByteUtils.toHex(Base64Codec.digest(ByteCodec.encode(((String)key))));
                // -1 is the default when nothing is saved for this key.
                status = Base64Codec.getInt(-1, SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-status-".concat(s));
                // A missing status is stored as 0, so callers cannot tell "never saved" from a
                // saved 0.
                if(status == -1 || status == 0) {
                    status = 0;
                }

                result.put(((String)key), Integer.valueOf(status));
            }
            catch(Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Wraps isStatusStale per key; a key that throws is left out of the map.
     */
    public final HashMap loadStaleFlags(List keys) {
        HashMap result = new HashMap();
        for(Object key: keys) {
            try {
                result.put(((String)key), Boolean.valueOf(this.isStatusStale(((String)key))));
            }
            catch(Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Binds one item in three stages. The "new" entry shows only the add-card view. An "activate_"
     * entry tries a compact binding that returns early. Everything else, including an activation
     * entry whose binding threw, goes through the regular path.
     */
    public final void bindItem(VirtualCardViewHolder holder, int position) {
        a_2.q(holder, "holder");
        String msg = "Bind position " + position;
        a_2.q(msg, "msg");

        // Resets background and ornament first so a recycled holder never keeps the colour or
        // image of the item it showed before.
        holder.getCardView().setCardBackgroundColor(0xFFCCCCCC);
        holder.getOrnamentView().setImageResource(R.drawable.img_card_ornament_mini);

        ArrayList items = this.itemList;
        if(items == null) {
            a_2.X("itemList");
            throw null;
        }

        // "new" is the same marker string that the constructor and updateData append to the end of
        // the list.
        if(a_2.c(items.get(position), "new")) {
            holder.getCardBackView().setVisibility(View.GONE);
            holder.getAddCardView().setVisibility(View.VISIBLE);
            items = this.itemList;
            if(items == null) {
                a_2.X("itemList");
                throw null;
            }

            // The banner shows only when the "new" entry is the sole item, meaning the user has no
            // cards at all.
            if(items.size() == 1) {
                holder.getBannerAddView().setVisibility(View.VISIBLE);
            }
            else {
                holder.getBannerAddView().setVisibility(View.GONE);
            }

            return;
        }

        items = this.itemList;
        if(items == null) {
            a_2.X("itemList");
            throw null;
        }

        // Kept as a flag because the regular path later also uses it, to pick a 0dp corner radius
        // and to route image failures to the palette.
        boolean activation = StringUtils.startsWith(((String)items.get(position)), "activate_");
        View blockedFrame = holder.blockedFrameView;
        if(activation) {
            // Any failure here leaves the item to the regular binding below
            try {
                CardListItem activationCard = null;
                // Linear search through cards for the first card whose number
                // StringUtils.equalsNumber pairs with the whole item string, "activate_" prefix
                // included.
                Iterator cardIterator = this.cards.iterator();
                while(cardIterator.hasNext()) {
                    CardListItem candidate = (CardListItem)cardIterator.next();
                    items = this.itemList;
                    if(items == null) {
                        a_2.X("itemList");
                        throw null;
                    }

                    if(StringUtils.equalsNumber(((String)items.get(position)), candidate.getNumber())) {
                        activationCard = candidate;
                        break;
                    }
                }

                if(activationCard == null) {
                    // Thrown inside the outer try, so an unmatched activation entry falls through
                    // to the regular binding below.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                holder.getTitleView().setText(this.context.getString(R.string.virtualCardHomeActivation));
                String maskedNumber = SettingsStore.maskDefault(activationCard.getNumber());
                try {
                    // The profile comes from the card's own profile id, because activation entries
                    // have no entry in profileIds.
                    CardProfile profile = (CardProfile)this.profiles.get(activationCard.getProfile());
                    CardProfileColor profileColor;
                    Integer colorId;
                    if(profile != null && (profileColor = profile.getColor()) != null) {
                        colorId = profileColor.getId();
                    }
                    else {
                        colorId = null;
                    }

                    CardColor color = (CardColor)this.colors.get(colorId);
                    if(color != null) {
                        try {
                            String preview = color.getPreview();
                            if(preview != null && preview.length() != 0) {
                                // A 3- or 6-digit hex preview becomes the card background; if
                                // parseColor rejects it, the colour's default value is tried
                                // instead.
                                if(VirtualCardAdapter2.isHexColor(preview)) {
                                    try {
                                        holder.getCardView().setCardBackgroundColor(Color.parseColor("#" + color.getPreview()));
                                    }
                                    catch(Exception parseError) {
                                        holder.getCardView().setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                }
                                else {
                                    // A non-hex preview is decoded to bytes and drawn as the
                                    // ornament image with unrounded corners; an empty result uses
                                    // the default colour instead.
                                    byte[] bytes = ByteCodec.decode(color.getPreview());
                                    if(bytes.length != 0) {
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                        ImageView ornamentView = holder.getOrnamentView();
                                        Resources resources = this.context.getResources();
                                        a_2.m(bitmap);
                                        Bitmap rounded = UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(0));
                                        ornamentView.setImageDrawable(new BitmapDrawable(resources, rounded));
                                    }
                                    else {
                                        holder.getCardView().setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                }
                            }
                            else {
                                holder.getCardView().setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                            }
                        }
                        catch(Exception colorError) {
                            CardView cardView = holder.getCardView();
                            // With a fixed index of 0, the range check fails and the first palette
                            // colour is always used here.
                            Integer colorIndex = 0;
                            int[] palette = AppHelper.getAppContext().getResources().getIntArray(R.array.virtual_card_colors);
                            a_2.o(palette, "getIntArray(...)");
                            cardView.setCardBackgroundColor(colorIndex != null && colorIndex.intValue() > 0 && colorIndex.intValue() < palette.length ? palette[colorIndex.intValue()] : palette[0]);
                        }
                    }
                    else {
                        CardView cardView = holder.getCardView();
                        Integer colorIndex = 0;
                        int[] palette = AppHelper.getAppContext().getResources().getIntArray(R.array.virtual_card_colors);
                        a_2.o(palette, "getIntArray(...)");
                        cardView.setCardBackgroundColor(colorIndex != null && colorIndex.intValue() > 0 && colorIndex.intValue() < palette.length ? palette[colorIndex.intValue()] : palette[0]);
                    }
                }
                catch(Exception profileError) {
                    CardView cardView = holder.getCardView();
                    Integer colorIndex = 0;
                    int[] palette = AppHelper.getAppContext().getResources().getIntArray(R.array.virtual_card_colors);
                    a_2.o(palette, "getIntArray(...)");
                    cardView.setCardBackgroundColor(colorIndex != null && colorIndex.intValue() > 0 && colorIndex.intValue() < palette.length ? palette[colorIndex.intValue()] : palette[0]);
                }

                // Activation entries always show the blocked overlay and end with the blocked
                // logo; the ic_virtcard logo set just before it is replaced immediately.
                blockedFrame.setVisibility(View.VISIBLE);
                holder.bindExpiry(activationCard.getExpdate());
                holder.getSubtitleView().setText(maskedNumber);
                holder.getAddCardView().setVisibility(View.GONE);
                holder.getCardBackView().setVisibility(View.VISIBLE);
                holder.getLogoView().setImageResource(R.drawable.ic_virtcard);
                ImageView logoView = holder.getLogoView();
                logoView.setImageResource(R.drawable.ic_virtcard_main_blocked);
                return;
            }
            catch(Exception activationError) {
            }
        }

        items = this.itemList;
        if(items == null) {
            a_2.X("itemList");
            throw null;
        }

        // Regular path: item key lookups that are absent give null, and each use below checks for
        // that.
        PCardInfoDetail detail = (PCardInfoDetail)this.cardDetails.get(items.get(position));
        items = this.itemList;
        if(items == null) {
            a_2.X("itemList");
            throw null;
        }

        VirtualCardVisualInfo visualInfo = (VirtualCardVisualInfo)this.visualInfos.get(items.get(position));
        // A non-empty name from the visual info overrides every status-based title chosen at the
        // end.
        String name = visualInfo == null ? null : visualInfo.getName();
        holder.getTitleView().setVisibility(View.VISIBLE);
        items = this.itemList;
        if(items == null) {
            a_2.X("itemList");
            throw null;
        }

        CardListItem cardItem = (CardListItem)this.cardItems.get(items.get(position));
        // The masked number also decides the subtitle and whether the blocked overlay may be
        // hidden.
        String maskedNumber = SettingsStore.maskDefault((cardItem == null ? null : cardItem.getNumber()));
        String expdate = detail == null ? null : detail.getExpdate();
        // A non-empty expiry from the card detail wins; otherwise, or if building that text
        // throws, the card item's expiry is passed to bindExpiry.
        if(expdate == null || expdate.length() == 0) {
            items = this.itemList;
            if(items == null) {
                a_2.X("itemList");
                throw null;
            }

            CardListItem expiryItem = (CardListItem)this.cardItems.get(items.get(position));
            holder.bindExpiry((expiryItem == null ? null : expiryItem.getExpdate()));
        }
        else {
            try {
                TextView expiryView = holder.getExpiryView();
                String until = this.context.getString(R.string.virtCardBodyExpiryUntil);
                a_2.m(detail);
                // Shows the localized "until" string, one space, then the raw detail expiry, for
                // example "until 12/27".
                expiryView.setText(until + " " + detail.getExpdate());
            }
            catch(Exception expiryError) {
                items = this.itemList;
                if(items == null) {
                    a_2.X("itemList");
                    throw null;
                }

                CardListItem expiryItem = (CardListItem)this.cardItems.get(items.get(position));
                holder.bindExpiry((expiryItem == null ? null : expiryItem.getExpdate()));
            }
        }

        holder.getOrnamentView().setImageResource(R.drawable.img_card_ornament_mini);
        try {
            items = this.itemList;
            if(items == null) {
                a_2.X("itemList");
                throw null;
            }

            // Same colour resolution as the activation branch, except the profile id comes from
            // profileIds and failures fall back to the visual info's palette index.
            Integer profileId = (Integer)this.profileIds.get(items.get(position));
            CardProfile profile = (CardProfile)this.profiles.get(profileId);
            CardProfileColor profileColor;
            Integer colorId;
            if(profile != null && (profileColor = profile.getColor()) != null) {
                colorId = profileColor.getId();
            }
            else {
                colorId = null;
            }

            CardColor color = (CardColor)this.colors.get(colorId);
            if(color != null) {
                try {
                    String preview = color.getPreview();
                    if(preview != null && preview.length() != 0) {
                        if(VirtualCardAdapter2.isHexColor(preview)) {
                            try {
                                holder.getCardView().setCardBackgroundColor(Color.parseColor("#" + color.getPreview()));
                            }
                            catch(Exception parseError) {
                                holder.getCardView().setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                            }
                        }
                        else {
                            try {
                                byte[] bytes = ByteCodec.decode(color.getPreview());
                                if(bytes.length != 0) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    ImageView ornamentView = holder.getOrnamentView();
                                    Resources resources = this.context.getResources();
                                    a_2.m(bitmap);
                                    // Regular cards get 15dp rounded ornament corners; an
                                    // activation entry that reached this path gets 0dp.
                                    Bitmap rounded = UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(activation ? 0 : 15));
                                    ornamentView.setImageDrawable(new BitmapDrawable(resources, rounded));
                                }
                                else {
                                    holder.getCardView().setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                }
                            }
                            catch(Exception imageError) {
                                // Activation items use the palette colour instead of the default colour here
                                if(activation) {
                                    throw imageError;
                                }

                                holder.getCardView().setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                            }
                        }
                    }
                    else {
                        holder.getCardView().setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                    }
                }
                catch(Exception colorError) {
                    CardView cardView = holder.getCardView();
                    items = this.itemList;
                    if(items == null) {
                        a_2.X("itemList");
                        throw null;
                    }

                    VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo)this.visualInfos.get(items.get(position));
                    // The palette index must lie strictly between 0 and the palette length. With 6
                    // colours, index 3 picks palette[3], while 0, 6, a negative value or null all
                    // pick palette[0].
                    Integer colorIndex = colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0);
                    int[] palette = AppHelper.getAppContext().getResources().getIntArray(R.array.virtual_card_colors);
                    a_2.o(palette, "getIntArray(...)");
                    cardView.setCardBackgroundColor(colorIndex != null && colorIndex.intValue() > 0 && colorIndex.intValue() < palette.length ? palette[colorIndex.intValue()] : palette[0]);
                }
            }
            else {
                CardView cardView = holder.getCardView();
                items = this.itemList;
                if(items == null) {
                    a_2.X("itemList");
                    throw null;
                }

                VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo)this.visualInfos.get(items.get(position));
                Integer colorIndex = colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0);
                int[] palette = AppHelper.getAppContext().getResources().getIntArray(R.array.virtual_card_colors);
                a_2.o(palette, "getIntArray(...)");
                cardView.setCardBackgroundColor(colorIndex != null && colorIndex.intValue() > 0 && colorIndex.intValue() < palette.length ? palette[colorIndex.intValue()] : palette[0]);
            }
        }
        catch(Exception profileError) {
            CardView cardView = holder.getCardView();
            items = this.itemList;
            if(items == null) {
                a_2.X("itemList");
                throw null;
            }

            VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo)this.visualInfos.get(items.get(position));
            Integer colorIndex = colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0);
            int[] palette = AppHelper.getAppContext().getResources().getIntArray(R.array.virtual_card_colors);
            a_2.o(palette, "getIntArray(...)");
            cardView.setCardBackgroundColor(colorIndex != null && colorIndex.intValue() > 0 && colorIndex.intValue() < palette.length ? palette[colorIndex.intValue()] : palette[0]);
        }

        items = this.itemList;
        if(items == null) {
            a_2.X("itemList");
            throw null;
        }

        // The overlay is hidden only for a known card with a fresh status 200 that has not expired
        Object expectation = this.expectationFlags.get(items.get(position));
        boolean showBlocked;
        // Checks run in order: the expectation flag, an empty masked number, a status other than
        // 200, and a stale status each force the overlay on before expiry is considered.
        if(!a_2.c(expectation, Boolean.TRUE) && maskedNumber != null && maskedNumber.length() != 0) {
            items = this.itemList;
            if(items == null) {
                a_2.X("itemList");
                throw null;
            }

            Integer status = (Integer)this.statuses.get(items.get(position));
            if(status != null && status.intValue() == 200) {
                items = this.itemList;
                if(items == null) {
                    a_2.X("itemList");
                    throw null;
                }

                if(!a_2.c(this.staleFlags.get(items.get(position)), Boolean.TRUE)) {
                    items = this.itemList;
                    if(items == null) {
                        a_2.X("itemList");
                        throw null;
                    }

                    // Reached only after every earlier check allowed hiding, so an EXPIRED expiry
                    // status alone keeps the overlay visible.
                    showBlocked = this.expDateStatuses.get(items.get(position)) == VirtualCardExpDateStatus.EXPIRED;
                }
                else {
                    showBlocked = true;
                }
            }
            else {
                showBlocked = true;
            }
        }
        else {
            showBlocked = true;
        }

        if(showBlocked) {
            blockedFrame.setVisibility(View.VISIBLE);
        }
        else {
            blockedFrame.setVisibility(View.GONE);
        }

        holder.getAddCardView().setVisibility(View.GONE);
        holder.getCardBackView().setVisibility(View.VISIBLE);
        holder.getLogoView().setImageResource(R.drawable.ic_virtcard);
        ImageView logoView = holder.getLogoView();
        items = this.itemList;
        if(items == null) {
            a_2.X("itemList");
            throw null;
        }

        Integer status = (Integer)this.statuses.get(items.get(position));
        int logoRes;
        // Statuses 0, 1, 2 and -4 show the expectation logo. Because loadStatuses stores a missing
        // status as 0, a card with no saved status also gets it. A null status fails this test and
        // moves on to the later checks.
        if((status == null || status.intValue() != 0) && (status == null || status.intValue() != 1) && (status == null || status.intValue() != 2) && (status == null || status.intValue() != -4)) {
            // Statuses 3 and -2 show the refresh logo before expiry or the expectation flag are
            // checked.
            if(status != null && status.intValue() == 3 || status != null && status.intValue() == -2) {
                logoRes = R.drawable.ic_virtcard_main_refresh;
            }
            else {
                items = this.itemList;
                if(items == null) {
                    a_2.X("itemList");
                    throw null;
                }

                // Otherwise an EXPIRED card shows the blocked logo. Failing that, the expectation
                // flag picks between the expectation logo and the plain one.
                if(this.expDateStatuses.get(items.get(position)) == VirtualCardExpDateStatus.EXPIRED) {
                    logoRes = R.drawable.ic_virtcard_main_blocked;
                }
                else {
                    items = this.itemList;
                    if(items == null) {
                        a_2.X("itemList");
                        throw null;
                    }

                    if(!a_2.c(this.expectationFlags.get(items.get(position)), Boolean.TRUE)) {
                        logoRes = R.drawable.ic_virtcard;
                    }
                    else {
                        logoRes = R.drawable.ic_virtcard_main_expectation;
                    }
                }
            }
        }
        else {
            logoRes = R.drawable.ic_virtcard_main_expectation;
        }

        logoView.setImageResource(logoRes);
        String profileName;
        // The profile name, or the generic virtual card title when it is empty or any lookup
        // throws, serves as a title fallback and as the subtitle when there is no masked number.
        try {
            items = this.itemList;
            if(items == null) {
                a_2.X("itemList");
                throw null;
            }

            Integer profileId = (Integer)this.profileIds.get(items.get(position));
            CardProfile profile = (CardProfile)this.profiles.get(profileId);
            String rawName = profile == null ? null : profile.getName();
            if(rawName != null && rawName.length() != 0) {
                profileName = profile == null ? null : profile.getName();
            }
            else {
                profileName = this.context.getString(R.string.appBarTitleVirtualCard);
            }
        }
        catch(Exception nameError) {
            profileName = this.context.getString(R.string.appBarTitleVirtualCard);
        }

        TextView titleView = holder.getTitleView();
        // Status-based titles apply only when the visual info gave no name.
        if(name == null || name.length() == 0) {
            items = this.itemList;
            if(items == null) {
                a_2.X("itemList");
                throw null;
            }

            Integer titleStatus = (Integer)this.statuses.get(items.get(position));
            // A missing status becomes -1, which matches none of the cases below and ends on the
            // profile name.
            int statusValue = titleStatus == null ? -1 : titleStatus;
            if(statusValue != -2) {
                if(statusValue == 0) {
                    name = this.context.getString(R.string.virtualCardStatusWaitPayment);
                }
                else if(statusValue == 1 || statusValue == 2) {
                    items = this.itemList;
                    if(items == null) {
                        a_2.X("itemList");
                        throw null;
                    }

                    CardListItem numberItem = (CardListItem)this.cardItems.get(items.get(position));
                    String number = numberItem == null ? null : numberItem.getNumber();
                    // Statuses 1 and 2 mean waiting for payment once the card item has a number,
                    // and issue in progress while it has none; 3 and -2 both mean restore in
                    // progress.
                    name = number != null && number.length() != 0 ? this.context.getString(R.string.virtualCardStatusWaitPayment) : this.context.getString(R.string.virtualCardStatusIssueProcess);
                }
                else if(statusValue != 3) {
                    name = profileName;
                }
                else {
                    name = this.context.getString(R.string.virtualCardStatusRestoreProcess);
                }
            }
            else {
                name = this.context.getString(R.string.virtualCardStatusRestoreProcess);
            }
        }

        titleView.setText(name);
        // Falls back to the profile name when there is no masked number, so the subtitle is never
        // left with text from a previous item.
        holder.getSubtitleView().setText((maskedNumber == null || maskedNumber.length() == 0 ? profileName : maskedNumber));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vCard, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to VirtualCardViewHolder holds
        // for all positions.
        this.bindItem(((VirtualCardViewHolder)vCard), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is built on a view from the virtual_card_home_item layout and receives this
        // adapter; viewType is ignored because all items share one layout.
        View view = org.spongycastle.jcajce.provider.digest.a_2.d(parent, "parent", R.layout.virtual_card_home_item, parent, false);
        a_2.m(view);
        return new VirtualCardViewHolder(this, view);
    }

    /**
     * Call on the main thread, because it may call notifyDataSetChanged. The maps are keyed by
     * item key, except newColors and newProfiles, which are keyed by colour id and profile id.
     */
    public final void updateData(HashMap newVisualInfo, HashMap newCardItems, HashMap newExpDateStatuses, HashMap newExpectationFlags, HashMap newCardDetails, HashMap newColors, HashMap newProfiles, HashMap newProfileIds, List newCards, boolean newShowNewItem) {
        a_2.q(newVisualInfo, "newVisualInfo");
        String userSet = Base64Codec.getString(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", null);
        // The key list is always rebuilt from the saved user set, so keys held only in the old
        // itemList are dropped.
        ArrayList list = new ArrayList<>(userSet != null ? (Collection) StringUtils.split(userSet, new String[]{"|"}) : EmptyList.INSTANCE);
        // Cards without a matching card item are shown as pending activations
        ArrayList unmatchedCards = new ArrayList<>();
        // For each card, scans all card item values for one with the same number, so the cost
        // grows with cards times card items.
        for(Object item: newCards) {
            CardListItem card = (CardListItem)item;
            Collection values = newCardItems.values();
            a_2.o(values, "<get-values>(...)");
            Object match = null;
            Iterator valuesIterator = values.iterator();
            while(valuesIterator.hasNext()) {
                Object candidate = valuesIterator.next();
                if(a_2.c(((CardListItem)candidate).getNumber(), card.getNumber())) {
                    match = candidate;
                    break;
                }
            }

            if(match == null) {
                unmatchedCards.add(item);
            }
        }

        Iterator unmatchedIterator = unmatchedCards.iterator();
        while(unmatchedIterator.hasNext()) {
            // The "activate_" prefix marks the key so bindItem takes its activation branch for it.
            list.add("activate_" + ((CardListItem)unmatchedIterator.next()).getNumber());
        }

        // Appended last, so the add-card entry always sits at the end of the list.
        if(FeatureFlags.isIssueAvailable() && newShowNewItem) {
            list.add("new");
        }

        // Statuses and stale flags are re-read from settings on every call, and they take part in
        // the early-return checks below.
        HashMap newStatuses = this.loadStatuses(list);
        HashMap newStaleFlags = this.loadStaleFlags(list);
        // The early return skips the state swap, notifyDataSetChanged and the onDataChanged call.
        if(a_2.c(newVisualInfo, this.visualInfos) && a_2.c(newCardItems, this.cardItems) && a_2.c(newExpDateStatuses, this.expDateStatuses)) {
            ArrayList items = this.itemList;
            if(items == null) {
                a_2.X("itemList");
                throw null;
            }

            // newCards enters this check only through its size, so a card list with the same count
            // does not on its own force a refresh.
            if(a_2.c(list, items) && a_2.c(newStatuses, this.statuses) && a_2.c(newStaleFlags, this.staleFlags) && a_2.c(newExpectationFlags, this.expectationFlags) && a_2.c(newCardDetails, this.cardDetails) && newCards.size() == this.cards.size() && a_2.c(newColors, this.colors) && a_2.c(newProfiles, this.profiles) && a_2.c(newProfileIds, this.profileIds) && newShowNewItem == this.showNewItem) {
                return;
            }
        }

        // The adapter keeps the caller's maps and list objects as passed, with no copy made here.
        this.visualInfos = newVisualInfo;
        this.cardItems = newCardItems;
        this.expDateStatuses = newExpDateStatuses;
        this.cardDetails = newCardDetails;
        this.profileIds = newProfileIds;
        this.colors = newColors;
        this.profiles = newProfiles;
        this.itemList = list;
        this.statuses = newStatuses;
        this.cards = newCards;
        this.showNewItem = newShowNewItem;
        this.staleFlags = newStaleFlags;
        this.expectationFlags = newExpectationFlags;
        // Rebinds every visible item, then tells the listener with Unit; the listener is optional
        // and skipped when null.
        this.notifyDataSetChanged();
        Function1 listener = this.onDataChanged;
        if(listener != null) {
            listener.invoke(Unit.INSTANCE);
        }
    }
}
