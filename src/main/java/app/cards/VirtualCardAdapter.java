/*
 * Binds a RecyclerView of card rows, each identified by a string key in itemList. The key "new"
 * shows only the add-card button. Keys that pass the activation check are drawn from the matching
 * entry of cards, and the other keys are drawn from maps keyed by the same string. loadCards fills
 * itemList and the two status maps from regional settings during construction. updateCards later
 * rebuilds them, compares the result with the state it holds and, when something differs, swaps in
 * all the new data, calls notifyDataSetChanged and then fires onDataChangedListener. bindCard
 * derives the title, colour, blocked marker and status buttons from that shared state, with a
 * fallback at each lookup step.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.api.models.card.CardListItem;
import ru.cyvezo.transport.api.models.card.CardProfileColor;
import ru.cyvezo.transport.utils.SettingsKeys;
import ru.cyvezo.transport.virtualcard.CardColor;
import ru.cyvezo.transport.virtualcard.CardProfile;
import ru.cyvezo.transport.virtualcard.PCardInfoDetail;
import ru.cyvezo.transport.virtualcard.PCardInfoField;
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo;

import app.core.AppHelper;
import app.settings.ByteCodec;
import app.settings.ByteUtils;
import app.settings.DebugLog;
import app.settings.FeatureFlags;
import app.settings.Settings;
import app.settings.SettingsStore;
import app.settings.UiUtils;
import app.ui.Base64Codec;
import animation.CardWidgetUpdater;

/**
 * onCreateViewHolder ignores viewType, so every row is the same CardViewHolder2. bindCard chooses
 * which of its three layouts (add button, virtual card, physical card) is visible from the row's
 * key.
 */
public final class VirtualCardAdapter extends RecyclerView.Adapter {

    /**
     * Row keys in display order. Outside selection mode these are the stored user-set entries,
     * then "activate_" plus a card number, then optionally "new". loadCards assigns it from the
     * constructor, so it is non-null once construction returns.
     */
    public List itemList;
    public kotlin.jvm.functions.Function1 onAddCardListener;
    public kotlin.jvm.functions.Function1 onDeleteCardListener;
    public kotlin.jvm.functions.Function1 onActivateCardListener;
    public kotlin.jvm.functions.Function1 onSelectCardListener;
    /**
     * The only listener this class invokes. updateCards calls it with kotlin.Unit after a refresh
     * that changed data, and skips it when the field is null or nothing differed.
     */
    public kotlin.jvm.functions.Function1 onDataChangedListener;
    public kotlin.jvm.functions.Function1 onCloseListener;
    /**
     * Keyed by row key. A non-empty name here overrides the profile title, and the colour index
     * feeds getBackgroundColor when no profile colour can be used.
     */
    public HashMap visualInfos;
    /**
     * Final mode switch taken from the constructor's fourth argument. When true, rows come from
     * the "virtual-card-selected" setting rather than the user set, and bindCard hides the status
     * and details buttons of non-activation rows.
     */
    public final boolean selectionOnly;
    /**
     * Row key to CardListItem. It supplies the number that is masked for display and the expiry
     * date, and updateCards scans its values to decide which cards still need an "activate_" row.
     */
    public HashMap cardItems;
    /**
     * Row key to personal details. An entry here, or a logo in namesByNumber, switches a row to
     * the physical-card layout, and its fields supply the three name lines and possibly the
     * expiry.
     */
    public HashMap detailsByNumber;
    /**
     * Row key to flag. A Boolean.TRUE entry forces the blocked marker on and the status button
     * off, whatever the status code says.
     */
    public HashMap enabledFlags;
    /**
     * Row key to the code read by loadStatusCodes. Only a code of exactly 200 lets statusFlags
     * decide the blocked state.
     */
    public HashMap statusCodes;
    /**
     * Row key to the result of isStatusExpired for that key. It is consulted only when the status
     * code is 200.
     */
    public HashMap statusFlags;
    /**
     * Cards used to resolve activation rows. It is never null, because the constructor replaces a
     * null source with Kotlin's EmptyList and updateCards stores the list it is given.
     */
    public List cards;
    /**
     * Colour id to CardColor, reached through a profile's colour id. The artwork is either a
     * three- or six-digit hex colour or Base64 image data.
     */
    public HashMap colorsById;
    /**
     * Profile id to CardProfile, which supplies the row title and the colour id.
     */
    public HashMap profilesById;
    /**
     * Row key to a Base64 string that bindCard decodes into the physical card's logo bitmap. Its
     * presence alone, even if it fails to decode, also selects the physical layout.
     */
    public HashMap namesByNumber;
    /**
     * Row key to profile id, the first step of both the title lookup and the colour lookup for
     * map-driven rows.
     */
    public HashMap profileIds;
    /**
     * Kept exactly as passed, possibly null. The adapter reads cards, which holds the
     * null-replaced value.
     */
    public final List sourceCards;
    /**
     * Whether updateCards was last asked to allow the "new" row. It starts true, loadCards reads
     * it, and updateCards overwrites it on each call that gets past the equality check.
     */
    public boolean showNewCard;
    public final Context context;
    /**
     * Set from the constructor's second argument. When true, updateCards never appends the "new"
     * row; loadCards does not read it.
     */
    public final boolean skipNewCard;

    /**
     * The second parameter feeds skipNewCard and the fourth feeds selectionOnly. The empty maps
     * are created before loadCards runs, so bindCard can look up any key without a null map even
     * before the first updateCards.
     */
    public VirtualCardAdapter(Context context, boolean selectedOnly, List sourceCards, boolean selectedCards) {
        this.context = context;
        this.skipNewCard = selectedOnly;
        this.sourceCards = sourceCards;
        this.selectionOnly = selectedCards;
        this.visualInfos = new HashMap();
        this.cardItems = new HashMap();
        this.detailsByNumber = new HashMap();
        this.namesByNumber = new HashMap();
        this.statusCodes = new HashMap();
        this.statusFlags = new HashMap();
        // A null source becomes the shared empty list, so loops over cards never see null while
        // sourceCards itself stays null.
        this.cards = sourceCards == null ? kotlin.collections.EmptyList.INSTANCE : sourceCards;
        this.colorsById = new HashMap();
        this.profilesById = new HashMap();
        this.profileIds = new HashMap();
        // This must be assigned before loadCards below, because loadCards reads showNewCard to
        // decide whether to append "new".
        this.showNewCard = true;
        this.enabledFlags = new HashMap();
        this.loadCards();
    }

    /**
     * Accepts exactly three or six hex digits, in either case and with no leading '#'. For
     * example, "fa0" and "FFAA00" match, while "ffaa" (four digits) and "#fff" do not. The pattern
     * is compiled again on every call.
     */
    public static final boolean isHexColor(String input) {
        Pattern pattern = Pattern.compile("^(?:[0-9a-fA-F]{3}){1,2}$");
        return pattern.matcher(input).matches();
    }

    // Picks a colour from the virtual card palette, falling back to the first entry.
    private static int getBackgroundColor(Integer index) {
        // Reads the palette through AppHelper's application context, not through the adapter's
        // context field.
        int[] colors = AppHelper.getAppContext().getResources().getIntArray(R.array.virtual_card_colors);
        // Index 0 fails the range test but still lands on colors[0]. With a five-entry palette, 3
        // gives colors[3], while 5, -2 and null all give colors[0]; null is never unboxed because
        // the null test runs first.
        return index != null && index.intValue() > 0 && index.intValue() < colors.length
                ? colors[index.intValue()] : colors[0];
    }

    @Override
    public final int getItemCount() {
        // itemList is assigned by loadCards during construction and replaced, never cleared, by
        // updateCards.
        return itemList.size();
    }

    /**
     * Returns true when a positive status time is stored for this key and the midnight that began
     * the stored day lies at least 48 hours from now, in either direction. Otherwise it returns
     * false.
     */
    public final boolean isStatusExpired(String vid) {
        // Settings entries are addressed by the row key run through ByteCodec.toBytes,
        // Base64Codec.encode and ByteUtils.toHex. loadStatusCodes uses the same chain, so both
        // methods read entries belonging to the same key string.
        String hash = ByteUtils.toHex(Base64Codec.encode(ByteCodec.toBytes(vid)));
        // The group name depends on the current Settings.regionGroupId and Settings.region, so
        // changing region reads a different set of entries.
        long statusTime = Base64Codec.getLong(
                SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
                "virtual-card-status-time-".concat(hash));
        boolean expired = false;
        // A read value of zero or less means no usable time, so the key counts as not expired.
        if (statusTime > 0L) {
            // Compare against the start of the day the status was stored
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(statusTime);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            // Because of Math.abs, a stored day at least 48 hours in the future also counts as
            // expired. Example: a time stored at 15:00 on day 1 becomes 00:00 on day 1. At 23:59
            // on day 2 the gap is 47h59m, so the key is not expired; at 00:00 on day 3 the gap is
            // exactly 48h, so it is expired.
            if (Math.abs(System.currentTimeMillis() - calendar.getTimeInMillis()) >= TimeUnit.HOURS.toMillis(48L)) {
                expired = true;
            }
        }
        return expired;
    }

    /**
     * Returns a new key-to-code map for the given row keys and leaves statusCodes untouched;
     * callers assign the result. It receives the whole row list, so it also reads codes for "new"
     * and "activate_" keys.
     */
    public final HashMap loadStatusCodes(List list) {
        HashMap hashMap = new HashMap();
        for (String key : (List<String>) list) {
            // A throw for one key skips only that key and leaves it absent from the map. bindCard
            // then reads null, which it treats like any code other than 200.
            try {
                String hash = ByteUtils.toHex(Base64Codec.encode(ByteCodec.toBytes(key)));
                // -1 is the fallback the lookup returns when no entry exists.
                int status = Base64Codec.getInt(-1,
                        SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
                        "virtual-card-status-".concat(hash));
                // A missing code (-1) and a zero both become 1, so a key with nothing stored maps
                // to 1. bindCard treats 1 as not 200, which shows the card as blocked with no
                // status button.
                if (status == -1 || status == 0) {
                    status = 1;
                }
                // Any other stored value is kept as read; for example, 200 stays 200.
                hashMap.put(key, status);
            } catch (Exception e) {
            }
        }
        return hashMap;
    }

    /**
     * Maps each key to isStatusExpired. As in loadStatusCodes, a key whose check throws is left
     * out, and bindCard reads that absence the same as false.
     */
    public final HashMap loadStatusFlags(List list) {
        HashMap hashMap = new HashMap();
        for (String key : (List<String>) list) {
            try {
                hashMap.put(key, this.isStatusExpired(key));
            } catch (Exception e) {
            }
        }
        return hashMap;
    }

    public final String getItemKey(int position) {
        String key = "new";
        try {
            // The lookup throws when the position is outside itemList or the element is not a
            // String, and in both cases the caller gets "new". An out-of-range row is therefore
            // reported as the add-card row.
            key = (String) itemList.get(position);
        } catch (Exception e) {
        }
        return key;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder comes from onCreateViewHolder below; any other holder type
        // throws ClassCastException here.
        this.bindCard((CardViewHolder2) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used. Each row gets a view for the virtual_card_item layout under
        // parent, wrapped in a CardViewHolder2 that also receives this adapter.
        View view = org.spongycastle.jcajce.provider.digest.a_2.d(parent, "parent", R.layout.virtual_card_item, parent,
                false);
        return new CardViewHolder2(this, view);
    }

    /**
     * Picks one of three row shapes from the key. "new" returns early with only the add button
     * shown. Keys that pass the activation check try cards first and return on success. Every
     * other key, and any activation key whose lookup threw, goes to the map-driven binding, which
     * uses the virtual layout when neither detailsByNumber nor namesByNumber has the key and the
     * physical layout otherwise.
     */
    public final void bindCard(CardViewHolder2 holder, int position) {
        // The "new" row changes only the three layout visibilities, so none of the resets below
        // apply to it.
        if (Objects.equals(itemList.get(position), "new")) {
            holder.getVirtualCardLayout().setVisibility(View.GONE);
            holder.getAddVirtualCardButton().setVisibility(View.VISIBLE);
            holder.getPhysicalCardLayout().setVisibility(View.GONE);
            return;
        }
        // The placeholder, both card backgrounds and the ornament are reset before any branch. A
        // recycled holder then never keeps the previous card's colour or artwork when a later
        // lookup fails or a colour path leaves the background untouched.
        holder.getVirtualCardPlaceholder().setVisibility(View.VISIBLE);
        // The same neutral colour is written to both card views. The bitmap-artwork paths later
        // leave it in place as the visible background.
        holder.getPhysicalCard().setCardBackgroundColor(-3355444);
        holder.getVirtualCard().setCardBackgroundColor(-3355444);
        holder.getVirtualCardOrnament().setImageResource(R.drawable.img_card_ornament);
        // Default title, which the activation path and both map-driven paths may replace with a
        // profile or visual-info name.
        holder.getVirtualCardTitle().setText(this.context.getString(R.string.appBarTitleVirtualCard));
        String key = (String) itemList.get(position);
        // The result of the activation check on the key. It alone selects between the two large
        // branches below.
        boolean activation = u2.j_2.o1(key, "activate_");
        // Used only by the debug calls in the physical-card paths.
        DebugLog logger = UiUtils.sharedHelper;
        if (activation) {
            // Cards awaiting activation are bound from the matching entry of the card list when there is one
            try {
                CardListItem item = null;
                // Linear scan that keeps the first card for which u2.j_2.Q0(key, number) returns
                // true and ignores any later match.
                for (Object element : cards) {
                    CardListItem card = (CardListItem) element;
                    if (u2.j_2.Q0(key, card.getNumber())) {
                        item = card;
                        break;
                    }
                }
                // No match throws into the catch at the end of this try, and the row falls through
                // to the map-driven binding with the full activation key. Any other throw inside
                // this try does the same, possibly after some views have already been changed.
                if (item == null) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                // The title is reset to the default first, so a throw in the profile lookup leaves
                // the default and not a name from an earlier binding of this recycled holder.
                holder.getVirtualCardTitle().setText(context.getString(R.string.appBarTitleVirtualCard));
                try {
                    // Uses the matched card's own profile id rather than profileIds. A missing
                    // profile or an empty name keeps the default title.
                    CardProfile profile = (CardProfile) profilesById.get(item.getProfile());
                    String profileName = profile != null ? profile.getName() : null;
                    if (profileName != null && profileName.length() != 0) {
                        holder.getVirtualCardTitle().setText(profile.getName());
                    } else {
                        holder.getVirtualCardTitle().setText(context.getString(R.string.appBarTitleVirtualCard));
                    }
                } catch (Exception e) {
                    holder.getVirtualCardTitle().setText(context.getString(R.string.appBarTitleVirtualCard));
                }
                // Masked form of the card number. Unlike the map-driven paths, this path shows it
                // as the subtitle even when it is null or empty.
                String number = SettingsStore.maskDefault(item.getNumber());
                try {
                    CardProfile profile = (CardProfile) profilesById.get(item.getProfile());
                    CardProfileColor profileColor;
                    // The colour id comes from the profile's colour object, and a missing profile
                    // or colour gives null. colorsById.get(null) returns null unless a null key
                    // was stored, which leads to the first palette colour below.
                    Integer colorId = profile != null && (profileColor = profile.getColor()) != null
                            ? profileColor.getId() : null;
                    CardColor color = (CardColor) colorsById.get(colorId);
                    if (color != null) {
                        try {
                            String artwork = color.getArtwork();
                            if (artwork != null && artwork.length() != 0) {
                                // Hex artwork is a plain background colour. If Color.parseColor
                                // rejects it, the colour's default value is parsed instead.
                                if (isHexColor(artwork)) {
                                    try {
                                        holder.getVirtualCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getArtwork()));
                                    } catch (Exception e) {
                                        // If the default value also fails to parse, the exception
                                        // escapes to the catch that uses the first palette colour.
                                        holder.getVirtualCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                } else {
                                    // Non-hex artwork is treated as Base64 image data. A decode
                                    // that throws here reaches the catch that uses the first
                                    // palette colour.
                                    byte[] artworkBytes = ByteCodec.fromBase64(color.getArtwork());
                                    if (artworkBytes.length != 0) {
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(artworkBytes, 0,
                                                    artworkBytes.length);
                                            ImageView ornament = holder.getVirtualCardOrnament();
                                            Resources resources = context.getResources();
                                            // BitmapFactory.decodeByteArray returns null for bytes
                                            // it cannot decode. This call turns that into an
                                            // exception, so unreadable image data ends in the
                                            // default background colour instead of a blank
                                            // ornament.
                                            Objects.requireNonNull(bitmap);
                                            ornament.setImageDrawable(new BitmapDrawable(resources,
                                                    UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(0))));
                                            // With the artwork drawn as the ornament, the
                                            // placeholder is hidden and the background keeps the
                                            // neutral colour set near the top of bindCard.
                                            holder.getVirtualCardPlaceholder().setVisibility(View.INVISIBLE);
                                        } catch (Exception e) {
                                            holder.getVirtualCard()
                                                    .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                        }
                                    } else {
                                        // Base64 that decodes to zero bytes is handled like having
                                        // no artwork at all.
                                        holder.getVirtualCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                }
                            } else {
                                // Null or empty artwork leaves the colour's default value as the
                                // background.
                                holder.getVirtualCard()
                                        .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                            }
                        } catch (Exception e) {
                            // Matched activation rows fall back to palette index 0, while the
                            // map-driven rows use the visualInfos colour index.
                            holder.getVirtualCard().setCardBackgroundColor(getBackgroundColor(0));
                        }
                    } else {
                        holder.getVirtualCard().setCardBackgroundColor(getBackgroundColor(0));
                    }
                } catch (Exception e) {
                    holder.getVirtualCard().setCardBackgroundColor(getBackgroundColor(0));
                }
                // Matched activation rows always show the blocked marker and hide the status
                // button, whatever the status maps hold for the key.
                holder.setBlockedVisible(true);
                holder.setVirtualExpiry(item.getExpdate());
                holder.getVirtualCardSubtitle().setText(number);
                holder.getAddVirtualCardButton().setVisibility(View.GONE);
                holder.getPhysicalCardLayout().setVisibility(View.GONE);
                holder.getVirtualCardLayout().setVisibility(View.VISIBLE);
                // The click listener receives this adapter and the matched card item; the row
                // position is not passed.
                holder.getVirtualCardBody()
                        .setOnClickListener(new com.google.android.material.snackbar.a_2(17, this, item));
                holder.getVirtualCardStatusButton().setVisibility(View.GONE);
                // Returning here skips the selectionOnly block, so in selection mode a matched
                // activation row keeps the GONE status button set just above.
                return;
            } catch (Exception e) {
            }
            // Reached only by activation keys that found no card or threw above. Detail and logo
            // are looked up under the whole activation key, so the row shows data only if the maps
            // were filled under that exact key.
            PCardInfoDetail detail = (PCardInfoDetail) detailsByNumber.get(key);
            String logo = (String) namesByNumber.get(key);
            // With no details and no logo the row uses the virtual layout; with either one present
            // it uses the physical layout.
            if (detail == null && logo == null) {
                holder.getPhysicalCardLayout().setVisibility(View.GONE);
                VirtualCardVisualInfo info = (VirtualCardVisualInfo) visualInfos.get(key);
                // Title preference is a non-empty visual-info name first, then a non-empty profile
                // name reached through profileIds and profilesById, then the default string.
                String name = info != null ? info.getName() : null;
                String title;
                try {
                    // A throw in this chain, such as a non-Integer value in profileIds, only
                    // resets the title to the default.
                    Integer profileId = (Integer) profileIds.get(key);
                    CardProfile profile = (CardProfile) profilesById.get(profileId);
                    String profileName = profile != null ? profile.getName() : null;
                    if (profileName != null && profileName.length() != 0) {
                        title = profile.getName();
                    } else {
                        title = context.getString(R.string.appBarTitleVirtualCard);
                    }
                } catch (Exception e) {
                    title = context.getString(R.string.appBarTitleVirtualCard);
                }
                holder.getVirtualCardTitle().setText(name == null || name.length() == 0 ? title : name);
                CardListItem item = (CardListItem) cardItems.get(key);
                // cardItems may lack the key, and null is then passed to maskDefault. When the
                // result is null or empty, the subtitle below shows the
                // virtualCardStatusIssueProcess string instead.
                String number = SettingsStore.maskDefault(item != null ? item.getNumber() : null);
                // Resets the ornament and placeholder again in this path, so the colour block
                // starts from the default artwork.
                holder.getVirtualCardOrnament().setImageResource(R.drawable.img_card_ornament);
                holder.getVirtualCardPlaceholder().setVisibility(View.VISIBLE);
                try {
                    // Same colour chain as the activation path, except that the profile is found
                    // through profileIds by row key.
                    Integer profileId = (Integer) profileIds.get(key);
                    CardProfile profile = (CardProfile) profilesById.get(profileId);
                    CardProfileColor profileColor;
                    Integer colorId = profile != null && (profileColor = profile.getColor()) != null
                            ? profileColor.getId() : null;
                    CardColor color = (CardColor) colorsById.get(colorId);
                    if (color != null) {
                        try {
                            String artwork = color.getArtwork();
                            if (artwork != null && artwork.length() != 0) {
                                if (isHexColor(artwork)) {
                                    try {
                                        holder.getVirtualCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getArtwork()));
                                    } catch (Exception e) {
                                        holder.getVirtualCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                } else {
                                    byte[] artworkBytes = ByteCodec.fromBase64(color.getArtwork());
                                    if (artworkBytes.length != 0) {
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(artworkBytes, 0,
                                                    artworkBytes.length);
                                            ImageView ornament = holder.getVirtualCardOrnament();
                                            Resources resources = context.getResources();
                                            Objects.requireNonNull(bitmap);
                                            ornament.setImageDrawable(new BitmapDrawable(resources,
                                                    UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(0))));
                                            // Artwork drawn successfully: the placeholder is
                                            // hidden and the neutral background stays.
                                            holder.getVirtualCardPlaceholder().setVisibility(View.INVISIBLE);
                                        } catch (Exception e) {
                                            holder.getVirtualCard()
                                                    .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                        }
                                    } else {
                                        holder.getVirtualCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                }
                            } else {
                                holder.getVirtualCard()
                                        .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                            }
                        } catch (Exception e) {
                            // Fallback colour is the visual-info colour index passed through
                            // getBackgroundColor, or index 0 with no visual info. For example, a
                            // stored index of 2 gives palette entry 2, and an index past the
                            // palette end gives entry 0.
                            VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                            holder.getVirtualCard().setCardBackgroundColor(getBackgroundColor(
                                    colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                        }
                    } else {
                        // No CardColor exists for the profile's colour id, so the palette colour
                        // from visual info is used.
                        VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                        holder.getVirtualCard().setCardBackgroundColor(getBackgroundColor(
                                colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                    }
                } catch (Exception e) {
                    // A throw in the lookup chain itself, for example a ClassCastException from a
                    // non-Integer profile id, also ends in the visual-info palette colour.
                    VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                    holder.getVirtualCard().setCardBackgroundColor(getBackgroundColor(
                            colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                }
                boolean blocked;
                // The row is blocked unless it has no TRUE enabled flag, a non-empty number and a
                // status code of exactly 200; in that case statusFlags decides. Example: no flag,
                // a number present, code 200 and status flag false give not blocked. The same row
                // with code 1, which is what a missing code maps to, is blocked.
                if (!Objects.equals(enabledFlags.get(key), Boolean.TRUE) && number != null && number.length() != 0) {
                    Integer statusCode = (Integer) statusCodes.get(key);
                    if (statusCode != null && statusCode.intValue() == 200) {
                        blocked = Objects.equals(statusFlags.get(key), Boolean.TRUE);
                    } else {
                        blocked = true;
                    }
                } else {
                    blocked = true;
                }
                holder.setBlockedVisible(blocked);
                CardListItem expiryItem = (CardListItem) cardItems.get(key);
                // The expiry always comes from cardItems here, and it is null when the key has no
                // item.
                holder.setVirtualExpiry(expiryItem != null ? expiryItem.getExpdate() : null);
                // An empty or null masked number switches the subtitle to the issue-process
                // string.
                holder.getVirtualCardSubtitle().setText(number != null && number.length() != 0 ? number
                        : context.getString(R.string.virtualCardStatusIssueProcess));
                holder.getAddVirtualCardButton().setVisibility(View.GONE);
                holder.getVirtualCardLayout().setVisibility(View.VISIBLE);
                // The fourth argument is 1 on this path. The other map-driven paths pass 0, 2 and
                // 3, and each passes the masked number and row position.
                holder.getVirtualCardBody().setOnClickListener(new RowActionClickListener(number, this, position, 1));
                int statusVisibility;
                // This is the same test as the blocked marker with the flag inverted, so the
                // status button is visible exactly when the row is not blocked.
                if (!Objects.equals(enabledFlags.get(key), Boolean.TRUE) && number != null && number.length() != 0) {
                    Integer statusCode = (Integer) statusCodes.get(key);
                    if (statusCode != null && statusCode.intValue() == 200) {
                        statusVisibility = !Objects.equals(statusFlags.get(key), Boolean.TRUE) ? View.VISIBLE : View.GONE;
                    } else {
                        statusVisibility = View.GONE;
                    }
                } else {
                    statusVisibility = View.GONE;
                }
                holder.getVirtualCardStatusButton().setVisibility(statusVisibility);
            } else {
                // Physical layout for activation fallback keys that have details or a logo.
                holder.getVirtualCardLayout().setVisibility(View.GONE);
                holder.getPhysicalCardLayout().setVisibility(View.VISIBLE);
                VirtualCardVisualInfo info = (VirtualCardVisualInfo) visualInfos.get(key);
                String name = info != null ? info.getName() : null;
                String title;
                try {
                    Integer profileId = (Integer) profileIds.get(key);
                    CardProfile profile = (CardProfile) profilesById.get(profileId);
                    String profileName = profile != null ? profile.getName() : null;
                    if (profileName != null && profileName.length() != 0) {
                        title = profile.getName();
                    } else {
                        title = context.getString(R.string.appBarTitleVirtualCard);
                    }
                } catch (Exception e) {
                    title = context.getString(R.string.appBarTitleVirtualCard);
                }
                // These debug calls only log and do not change any view.
                DebugLog.logDebug(logger, "PERSOINFO", "SET TITLE");
                holder.getPhysicalCardTitle().setText(name == null || name.length() == 0 ? title : name);
                holder.getPhysicalCardOrnament().setImageResource(R.drawable.img_card_ornament);
                DebugLog.logDebug(logger, "PERSOINFO", "SET COLOR");
                CardListItem item = (CardListItem) cardItems.get(key);
                // The masked number is also the basis of the blocked and status tests below, so a
                // key missing from cardItems ends up blocked when the masked result is empty.
                String number = SettingsStore.maskDefault(item != null ? item.getNumber() : null);
                DebugLog.logDebug(logger, "PERSOINFO", "SET NUMBER");
                holder.getPhysicalCardSubtitle().setText(number);
                // The fourth argument is 0 on this path.
                holder.getPhysicalCardBody().setOnClickListener(new RowActionClickListener(number, this, position, 0));
                DebugLog.logDebug(logger, "PERSOINFO", "SET IMAGE");
                // The logo starts visible so that the padding and placeholder checks below can
                // read its final state. Each failure branch sets it to GONE.
                holder.getPhysicalCardLogo().setVisibility(View.VISIBLE);
                byte[] logoBytes;
                if (logo != null) {
                    try {
                        // The namesByNumber value is decoded as Base64, and a decode failure is
                        // treated like having no logo.
                        logoBytes = ByteCodec.fromBase64(logo);
                    } catch (Exception e) {
                        logoBytes = null;
                    }
                } else {
                    logoBytes = null;
                }
                if (logoBytes != null && logoBytes.length != 0) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length);
                        ImageView logoView = holder.getPhysicalCardLogo();
                        // A null bitmap from undecodable bytes throws here and hides the logo.
                        Objects.requireNonNull(bitmap);
                        logoView.setImageBitmap(UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(15)));
                    } catch (Exception e) {
                        holder.getPhysicalCardLogo().setVisibility(View.GONE);
                    }
                } else {
                    holder.getPhysicalCardLogo().setVisibility(View.GONE);
                }
                boolean blocked;
                if (!Objects.equals(enabledFlags.get(key), Boolean.TRUE) && number != null && number.length() != 0) {
                    Integer statusCode = (Integer) statusCodes.get(key);
                    if (statusCode != null && statusCode.intValue() == 200) {
                        blocked = Objects.equals(statusFlags.get(key), Boolean.TRUE);
                    } else {
                        blocked = true;
                    }
                } else {
                    blocked = true;
                }
                holder.setBlockedVisible(blocked);
                CardListItem expiryItem = (CardListItem) cardItems.get(key);
                // The physical path also sets the virtual expiry from cardItems, in addition to
                // the physical expiry further down.
                holder.setVirtualExpiry(expiryItem != null ? expiryItem.getExpdate() : null);
                holder.getAddVirtualCardButton().setVisibility(View.GONE);
                // Layout visibilities are set again after the logo work, leaving only the physical
                // layout shown.
                holder.getPhysicalCardLayout().setVisibility(View.VISIBLE);
                holder.getVirtualCardLayout().setVisibility(View.GONE);
                // The name lines get a 10 dp left inset only when a logo is showing beside them;
                // without a logo they start flush.
                if (holder.getPhysicalCardLogo().getVisibility() == View.GONE) {
                    holder.getPhysicalCardName2().setPadding(0, 0, 0, 0);
                    holder.getPhysicalCardName3().setPadding(0, 0, 0, 0);
                    holder.getPhysicalCardName1().setPadding(0, 0, 0, 0);
                } else {
                    holder.getPhysicalCardName2().setPadding(CardWidgetUpdater.dpToPx(10), 0, 0, 0);
                    holder.getPhysicalCardName3().setPadding(CardWidgetUpdater.dpToPx(10), 0, 0, 0);
                    holder.getPhysicalCardName1().setPadding(CardWidgetUpdater.dpToPx(10), 0, 0, 0);
                }
                // Expiry preference is a non-empty expiry from the details, passed with true, and
                // otherwise the card item's expiry, possibly null, passed with false.
                String expdate = detail != null ? detail.getExpdate() : null;
                if (expdate != null && expdate.length() != 0) {
                    holder.setPhysicalExpiry(detail.getExpdate(), true);
                } else {
                    CardListItem cardItem = (CardListItem) cardItems.get(key);
                    holder.setPhysicalExpiry(cardItem != null ? cardItem.getExpdate() : null, false);
                }
                String firstName = null;
                if (detail != null) {
                    // Each name is the value of the first field with the matching label. A missing
                    // label, a null field list or a null detail leaves it null.
                    List<PCardInfoField> fields = detail.getFields();
                    if (fields != null) {
                        PCardInfoField found = null;
                        for (PCardInfoField field : fields) {
                            if (Objects.equals(field.getLabel(), "name_first")) {
                                found = field;
                                break;
                            }
                        }
                        firstName = found != null ? found.getValue() : null;
                    }
                }
                String middleName = null;
                if (detail != null) {
                    List<PCardInfoField> fields = detail.getFields();
                    if (fields != null) {
                        PCardInfoField found = null;
                        for (PCardInfoField field : fields) {
                            if (Objects.equals(field.getLabel(), "name_middle")) {
                                found = field;
                                break;
                            }
                        }
                        middleName = found != null ? found.getValue() : null;
                    }
                }
                String lastName = null;
                if (detail != null) {
                    List<PCardInfoField> fields = detail.getFields();
                    if (fields != null) {
                        PCardInfoField found = null;
                        for (PCardInfoField field : fields) {
                            if (Objects.equals(field.getLabel(), "name_last")) {
                                found = field;
                                break;
                            }
                        }
                        lastName = found != null ? found.getValue() : null;
                    }
                }
                // Name2 shows the first name, Name3 the middle name and Name1 the last name. An
                // empty value hides its line.
                if (firstName != null && firstName.length() != 0) {
                    holder.getPhysicalCardName2().setVisibility(View.VISIBLE);
                    holder.getPhysicalCardName2().setText(firstName);
                } else {
                    holder.getPhysicalCardName2().setVisibility(View.GONE);
                }
                if (middleName != null && middleName.length() != 0) {
                    holder.getPhysicalCardName3().setVisibility(View.VISIBLE);
                    holder.getPhysicalCardName3().setText(middleName);
                } else {
                    holder.getPhysicalCardName3().setVisibility(View.GONE);
                }
                if (lastName != null && lastName.length() != 0) {
                    holder.getPhysicalCardName1().setVisibility(View.VISIBLE);
                    holder.getPhysicalCardName1().setText(lastName);
                } else {
                    holder.getPhysicalCardName1().setVisibility(View.GONE);
                }
                // The placeholder shows only when the logo and all three name lines are hidden.
                // The colour block below may still hide it if artwork is drawn.
                if (holder.getPhysicalCardLogo().getVisibility() == View.GONE && holder.getPhysicalCardName2().getVisibility() == View.GONE
                        && holder.getPhysicalCardName3().getVisibility() == View.GONE
                        && holder.getPhysicalCardName1().getVisibility() == View.GONE) {
                    holder.getPhysicalCardPlaceholder().setVisibility(View.VISIBLE);
                } else {
                    holder.getPhysicalCardPlaceholder().setVisibility(View.INVISIBLE);
                }
                // Same colour chain and fallbacks as the virtual path, applied to the physical
                // card and its ornament.
                try {
                    Integer profileId = (Integer) profileIds.get(key);
                    CardProfile profile = (CardProfile) profilesById.get(profileId);
                    CardProfileColor profileColor;
                    Integer colorId = profile != null && (profileColor = profile.getColor()) != null
                            ? profileColor.getId() : null;
                    CardColor color = (CardColor) colorsById.get(colorId);
                    if (color != null) {
                        try {
                            String artwork = color.getArtwork();
                            if (artwork != null && artwork.length() != 0) {
                                if (isHexColor(artwork)) {
                                    try {
                                        holder.getPhysicalCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getArtwork()));
                                    } catch (Exception e) {
                                        holder.getPhysicalCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                } else {
                                    byte[] artworkBytes = ByteCodec.fromBase64(color.getArtwork());
                                    if (artworkBytes.length != 0) {
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(artworkBytes, 0,
                                                    artworkBytes.length);
                                            ImageView ornament = holder.getPhysicalCardOrnament();
                                            Resources resources = context.getResources();
                                            Objects.requireNonNull(bitmap);
                                            ornament.setImageDrawable(new BitmapDrawable(resources,
                                                    UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(0))));
                                            // Successful artwork overrides the placeholder
                                            // decision made above and hides it, even when no logo
                                            // or names are shown.
                                            holder.getPhysicalCardPlaceholder().setVisibility(View.INVISIBLE);
                                        } catch (Exception e) {
                                            holder.getPhysicalCard()
                                                    .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                        }
                                    } else {
                                        holder.getPhysicalCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                }
                            } else {
                                holder.getPhysicalCard()
                                        .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                            }
                        } catch (Exception e) {
                            // A throw from parsing the default colour or from the Base64 decode
                            // lands here and uses the visual-info colour index.
                            VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                            holder.getPhysicalCard().setCardBackgroundColor(getBackgroundColor(
                                    colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                        }
                    } else {
                        VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                        holder.getPhysicalCard().setCardBackgroundColor(getBackgroundColor(
                                colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                    }
                } catch (Exception e) {
                    VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                    holder.getPhysicalCard().setCardBackgroundColor(getBackgroundColor(
                            colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                }
                int statusVisibility;
                // This is the same test as the blocked marker, so the physical status button is
                // visible exactly when the row is not blocked.
                if (!Objects.equals(enabledFlags.get(key), Boolean.TRUE) && number != null && number.length() != 0) {
                    Integer statusCode = (Integer) statusCodes.get(key);
                    if (statusCode != null && statusCode.intValue() == 200) {
                        statusVisibility = !Objects.equals(statusFlags.get(key), Boolean.TRUE) ? View.VISIBLE : View.GONE;
                    } else {
                        statusVisibility = View.GONE;
                    }
                } else {
                    statusVisibility = View.GONE;
                }
                holder.getPhysicalCardStatusButton().setVisibility(statusVisibility);
                int detailsVisibility;
                // The details button appears only beside a visible status button, and only when
                // the details carry at least one field.
                if (holder.getPhysicalCardStatusButton().getVisibility() == View.VISIBLE
                        && (detail != null ? detail.getFields() : null) != null) {
                    detailsVisibility = !((Collection) detail.getFields()).isEmpty() ? View.VISIBLE : View.GONE;
                } else {
                    detailsVisibility = View.GONE;
                }
                holder.getPhysicalCardDetailsButton().setVisibility(detailsVisibility);
            }
        } else {
            // For non-activation keys, the two layouts match the fallback above, but the click
            // codes are 3 for virtual and 2 for physical, and the selectionOnly block runs
            // afterwards.
            PCardInfoDetail detail = (PCardInfoDetail) detailsByNumber.get(key);
            String logo = (String) namesByNumber.get(key);
            // The layout is chosen as above, with no details and no logo giving the virtual
            // layout.
            if (detail == null && logo == null) {
                holder.getPhysicalCardLayout().setVisibility(View.GONE);
                VirtualCardVisualInfo info = (VirtualCardVisualInfo) visualInfos.get(key);
                String name = info != null ? info.getName() : null;
                String title;
                try {
                    Integer profileId = (Integer) profileIds.get(key);
                    CardProfile profile = (CardProfile) profilesById.get(profileId);
                    String profileName = profile != null ? profile.getName() : null;
                    if (profileName != null && profileName.length() != 0) {
                        title = profile.getName();
                    } else {
                        title = context.getString(R.string.appBarTitleVirtualCard);
                    }
                } catch (Exception e) {
                    title = context.getString(R.string.appBarTitleVirtualCard);
                }
                // Uses the visual-info name when it is non-empty, and otherwise the profile title
                // or the default.
                holder.getVirtualCardTitle().setText(name == null || name.length() == 0 ? title : name);
                CardListItem item = (CardListItem) cardItems.get(key);
                // An empty result leaves the card blocked and switches the subtitle to the
                // issue-process string.
                String number = SettingsStore.maskDefault(item != null ? item.getNumber() : null);
                holder.getVirtualCardOrnament().setImageResource(R.drawable.img_card_ornament);
                holder.getVirtualCardPlaceholder().setVisibility(View.VISIBLE);
                try {
                    // The colour is resolved from profileIds, then profilesById, then the colour
                    // id, then colorsById, just as in the activation fallback.
                    Integer profileId = (Integer) profileIds.get(key);
                    CardProfile profile = (CardProfile) profilesById.get(profileId);
                    CardProfileColor profileColor;
                    Integer colorId = profile != null && (profileColor = profile.getColor()) != null
                            ? profileColor.getId() : null;
                    CardColor color = (CardColor) colorsById.get(colorId);
                    if (color != null) {
                        try {
                            String artwork = color.getArtwork();
                            if (artwork != null && artwork.length() != 0) {
                                if (isHexColor(artwork)) {
                                    try {
                                        holder.getVirtualCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getArtwork()));
                                    } catch (Exception e) {
                                        holder.getVirtualCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                } else {
                                    byte[] artworkBytes = ByteCodec.fromBase64(color.getArtwork());
                                    if (artworkBytes.length != 0) {
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(artworkBytes, 0,
                                                    artworkBytes.length);
                                            ImageView ornament = holder.getVirtualCardOrnament();
                                            Resources resources = context.getResources();
                                            Objects.requireNonNull(bitmap);
                                            ornament.setImageDrawable(new BitmapDrawable(resources,
                                                    UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(0))));
                                            holder.getVirtualCardPlaceholder().setVisibility(View.INVISIBLE);
                                        } catch (Exception e) {
                                            holder.getVirtualCard()
                                                    .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                        }
                                    } else {
                                        holder.getVirtualCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                }
                            } else {
                                holder.getVirtualCard()
                                        .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                            }
                        } catch (Exception e) {
                            // Palette colour from the visual-info index, or entry 0 without visual
                            // info.
                            VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                            holder.getVirtualCard().setCardBackgroundColor(getBackgroundColor(
                                    colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                        }
                    } else {
                        VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                        holder.getVirtualCard().setCardBackgroundColor(getBackgroundColor(
                                colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                    }
                } catch (Exception e) {
                    VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                    holder.getVirtualCard().setCardBackgroundColor(getBackgroundColor(
                            colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                }
                boolean blocked;
                // Example: an enabledFlags entry of TRUE makes the row blocked even with code 200
                // and a false status flag, and the status button below stays GONE.
                if (!Objects.equals(enabledFlags.get(key), Boolean.TRUE) && number != null && number.length() != 0) {
                    Integer statusCode = (Integer) statusCodes.get(key);
                    if (statusCode != null && statusCode.intValue() == 200) {
                        blocked = Objects.equals(statusFlags.get(key), Boolean.TRUE);
                    } else {
                        blocked = true;
                    }
                } else {
                    blocked = true;
                }
                holder.setBlockedVisible(blocked);
                CardListItem expiryItem = (CardListItem) cardItems.get(key);
                holder.setVirtualExpiry(expiryItem != null ? expiryItem.getExpdate() : null);
                holder.getVirtualCardSubtitle().setText(number != null && number.length() != 0 ? number
                        : context.getString(R.string.virtualCardStatusIssueProcess));
                holder.getAddVirtualCardButton().setVisibility(View.GONE);
                holder.getVirtualCardLayout().setVisibility(View.VISIBLE);
                // The fourth argument is 3 for non-activation virtual rows.
                holder.getVirtualCardBody().setOnClickListener(new RowActionClickListener(number, this, position, 3));
                int statusVisibility;
                // Visible only when the blocked test above came out false.
                if (!Objects.equals(enabledFlags.get(key), Boolean.TRUE) && number != null && number.length() != 0) {
                    Integer statusCode = (Integer) statusCodes.get(key);
                    if (statusCode != null && statusCode.intValue() == 200) {
                        statusVisibility = !Objects.equals(statusFlags.get(key), Boolean.TRUE) ? View.VISIBLE : View.GONE;
                    } else {
                        statusVisibility = View.GONE;
                    }
                } else {
                    statusVisibility = View.GONE;
                }
                holder.getVirtualCardStatusButton().setVisibility(statusVisibility);
            } else {
                // Physical layout for non-activation keys that have details or a logo.
                holder.getVirtualCardLayout().setVisibility(View.GONE);
                holder.getPhysicalCardLayout().setVisibility(View.VISIBLE);
                VirtualCardVisualInfo info = (VirtualCardVisualInfo) visualInfos.get(key);
                String name = info != null ? info.getName() : null;
                String title;
                try {
                    Integer profileId = (Integer) profileIds.get(key);
                    CardProfile profile = (CardProfile) profilesById.get(profileId);
                    String profileName = profile != null ? profile.getName() : null;
                    if (profileName != null && profileName.length() != 0) {
                        title = profile.getName();
                    } else {
                        title = context.getString(R.string.appBarTitleVirtualCard);
                    }
                } catch (Exception e) {
                    title = context.getString(R.string.appBarTitleVirtualCard);
                }
                DebugLog.logDebug(logger, "PERSOINFO", "SET TITLE");
                holder.getPhysicalCardTitle().setText(name == null || name.length() == 0 ? title : name);
                holder.getPhysicalCardOrnament().setImageResource(R.drawable.img_card_ornament);
                DebugLog.logDebug(logger, "PERSOINFO", "SET COLOR");
                CardListItem item = (CardListItem) cardItems.get(key);
                String number = SettingsStore.maskDefault(item != null ? item.getNumber() : null);
                DebugLog.logDebug(logger, "PERSOINFO", "SET NUMBER");
                holder.getPhysicalCardSubtitle().setText(number);
                // The fourth argument is 2 for non-activation physical rows.
                holder.getPhysicalCardBody().setOnClickListener(new RowActionClickListener(number, this, position, 2));
                DebugLog.logDebug(logger, "PERSOINFO", "SET IMAGE");
                holder.getPhysicalCardLogo().setVisibility(View.VISIBLE);
                byte[] logoBytes;
                if (logo != null) {
                    try {
                        logoBytes = ByteCodec.fromBase64(logo);
                    } catch (Exception e) {
                        logoBytes = null;
                    }
                } else {
                    logoBytes = null;
                }
                // A logo that is absent, empty after decoding, or undecodable as an image hides
                // the logo view.
                if (logoBytes != null && logoBytes.length != 0) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length);
                        ImageView logoView = holder.getPhysicalCardLogo();
                        Objects.requireNonNull(bitmap);
                        logoView.setImageBitmap(UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(15)));
                    } catch (Exception e) {
                        holder.getPhysicalCardLogo().setVisibility(View.GONE);
                    }
                } else {
                    holder.getPhysicalCardLogo().setVisibility(View.GONE);
                }
                boolean blocked;
                if (!Objects.equals(enabledFlags.get(key), Boolean.TRUE) && number != null && number.length() != 0) {
                    Integer statusCode = (Integer) statusCodes.get(key);
                    if (statusCode != null && statusCode.intValue() == 200) {
                        blocked = Objects.equals(statusFlags.get(key), Boolean.TRUE);
                    } else {
                        blocked = true;
                    }
                } else {
                    blocked = true;
                }
                holder.setBlockedVisible(blocked);
                CardListItem expiryItem = (CardListItem) cardItems.get(key);
                holder.setVirtualExpiry(expiryItem != null ? expiryItem.getExpdate() : null);
                holder.getAddVirtualCardButton().setVisibility(View.GONE);
                holder.getPhysicalCardLayout().setVisibility(View.VISIBLE);
                holder.getVirtualCardLayout().setVisibility(View.GONE);
                // The inset depends on the logo's final visibility, which was settled just above.
                if (holder.getPhysicalCardLogo().getVisibility() == View.GONE) {
                    holder.getPhysicalCardName2().setPadding(0, 0, 0, 0);
                    holder.getPhysicalCardName3().setPadding(0, 0, 0, 0);
                    holder.getPhysicalCardName1().setPadding(0, 0, 0, 0);
                } else {
                    holder.getPhysicalCardName2().setPadding(CardWidgetUpdater.dpToPx(10), 0, 0, 0);
                    holder.getPhysicalCardName3().setPadding(CardWidgetUpdater.dpToPx(10), 0, 0, 0);
                    holder.getPhysicalCardName1().setPadding(CardWidgetUpdater.dpToPx(10), 0, 0, 0);
                }
                String expdate = detail != null ? detail.getExpdate() : null;
                if (expdate != null && expdate.length() != 0) {
                    // true marks an expiry taken from the details, and false one taken from the
                    // card item.
                    holder.setPhysicalExpiry(detail.getExpdate(), true);
                } else {
                    CardListItem cardItem = (CardListItem) cardItems.get(key);
                    holder.setPhysicalExpiry(cardItem != null ? cardItem.getExpdate() : null, false);
                }
                // The three label searches each walk the field list separately, in the order
                // first, middle, last.
                String firstName = null;
                if (detail != null) {
                    List<PCardInfoField> fields = detail.getFields();
                    if (fields != null) {
                        PCardInfoField found = null;
                        for (PCardInfoField field : fields) {
                            if (Objects.equals(field.getLabel(), "name_first")) {
                                found = field;
                                break;
                            }
                        }
                        firstName = found != null ? found.getValue() : null;
                    }
                }
                String middleName = null;
                if (detail != null) {
                    List<PCardInfoField> fields = detail.getFields();
                    if (fields != null) {
                        PCardInfoField found = null;
                        for (PCardInfoField field : fields) {
                            if (Objects.equals(field.getLabel(), "name_middle")) {
                                found = field;
                                break;
                            }
                        }
                        middleName = found != null ? found.getValue() : null;
                    }
                }
                String lastName = null;
                if (detail != null) {
                    List<PCardInfoField> fields = detail.getFields();
                    if (fields != null) {
                        PCardInfoField found = null;
                        for (PCardInfoField field : fields) {
                            if (Objects.equals(field.getLabel(), "name_last")) {
                                found = field;
                                break;
                            }
                        }
                        lastName = found != null ? found.getValue() : null;
                    }
                }
                if (firstName != null && firstName.length() != 0) {
                    holder.getPhysicalCardName2().setVisibility(View.VISIBLE);
                    holder.getPhysicalCardName2().setText(firstName);
                } else {
                    holder.getPhysicalCardName2().setVisibility(View.GONE);
                }
                if (middleName != null && middleName.length() != 0) {
                    holder.getPhysicalCardName3().setVisibility(View.VISIBLE);
                    holder.getPhysicalCardName3().setText(middleName);
                } else {
                    holder.getPhysicalCardName3().setVisibility(View.GONE);
                }
                if (lastName != null && lastName.length() != 0) {
                    holder.getPhysicalCardName1().setVisibility(View.VISIBLE);
                    holder.getPhysicalCardName1().setText(lastName);
                } else {
                    holder.getPhysicalCardName1().setVisibility(View.GONE);
                }
                // Placeholder only when nothing else fills the card face; artwork drawn below may
                // still hide it.
                if (holder.getPhysicalCardLogo().getVisibility() == View.GONE && holder.getPhysicalCardName2().getVisibility() == View.GONE
                        && holder.getPhysicalCardName3().getVisibility() == View.GONE
                        && holder.getPhysicalCardName1().getVisibility() == View.GONE) {
                    holder.getPhysicalCardPlaceholder().setVisibility(View.VISIBLE);
                } else {
                    holder.getPhysicalCardPlaceholder().setVisibility(View.INVISIBLE);
                }
                try {
                    Integer profileId = (Integer) profileIds.get(key);
                    CardProfile profile = (CardProfile) profilesById.get(profileId);
                    CardProfileColor profileColor;
                    Integer colorId = profile != null && (profileColor = profile.getColor()) != null
                            ? profileColor.getId() : null;
                    // A CardColor found here replaces the neutral background; without one, the
                    // visual-info palette colour is used.
                    CardColor color = (CardColor) colorsById.get(colorId);
                    if (color != null) {
                        try {
                            String artwork = color.getArtwork();
                            if (artwork != null && artwork.length() != 0) {
                                if (isHexColor(artwork)) {
                                    try {
                                        holder.getPhysicalCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getArtwork()));
                                    } catch (Exception e) {
                                        holder.getPhysicalCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                } else {
                                    byte[] artworkBytes = ByteCodec.fromBase64(color.getArtwork());
                                    if (artworkBytes.length != 0) {
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(artworkBytes, 0,
                                                    artworkBytes.length);
                                            ImageView ornament = holder.getPhysicalCardOrnament();
                                            Resources resources = context.getResources();
                                            Objects.requireNonNull(bitmap);
                                            ornament.setImageDrawable(new BitmapDrawable(resources,
                                                    UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(0))));
                                            holder.getPhysicalCardPlaceholder().setVisibility(View.INVISIBLE);
                                        } catch (Exception e) {
                                            holder.getPhysicalCard()
                                                    .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                        }
                                    } else {
                                        holder.getPhysicalCard()
                                                .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                                    }
                                }
                            } else {
                                holder.getPhysicalCard()
                                        .setCardBackgroundColor(Color.parseColor("#" + color.getDefault()));
                            }
                        } catch (Exception e) {
                            VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                            holder.getPhysicalCard().setCardBackgroundColor(getBackgroundColor(
                                    colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                        }
                    } else {
                        VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                        holder.getPhysicalCard().setCardBackgroundColor(getBackgroundColor(
                                colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                    }
                } catch (Exception e) {
                    VirtualCardVisualInfo colorInfo = (VirtualCardVisualInfo) visualInfos.get(key);
                    holder.getPhysicalCard().setCardBackgroundColor(getBackgroundColor(
                            colorInfo != null ? colorInfo.getColor() : Integer.valueOf(0)));
                }
                int statusVisibility;
                // Same condition as the blocked marker, so this button and the blocked marker are
                // never both shown.
                if (!Objects.equals(enabledFlags.get(key), Boolean.TRUE) && number != null && number.length() != 0) {
                    Integer statusCode = (Integer) statusCodes.get(key);
                    if (statusCode != null && statusCode.intValue() == 200) {
                        statusVisibility = !Objects.equals(statusFlags.get(key), Boolean.TRUE) ? View.VISIBLE : View.GONE;
                    } else {
                        statusVisibility = View.GONE;
                    }
                } else {
                    statusVisibility = View.GONE;
                }
                holder.getPhysicalCardStatusButton().setVisibility(statusVisibility);
                // Visible only when the status button is visible, a detail exists and its field
                // list is non-empty.
                holder.getPhysicalCardDetailsButton()
                        .setVisibility(holder.getPhysicalCardStatusButton().getVisibility() != View.VISIBLE || detail == null
                        || ((Collection) detail.getFields()).isEmpty() ? View.GONE : View.VISIBLE);
            }
            // This runs only for keys that fail the activation check. Activation rows never reach
            // it, including those that fall through after the catch above. INVISIBLE hides the
            // buttons but keeps their space in the layout, and it overrides whatever visibility
            // the branches above set.
            try {
                // selectionOnly is final, so in this mode the status and details buttons of
                // non-activation rows are never left visible, whichever layout the row uses.
                if (this.selectionOnly) {
                    holder.getPhysicalCardStatusButton().setVisibility(View.INVISIBLE);
                    holder.getPhysicalCardDetailsButton().setVisibility(View.INVISIBLE);
                    holder.getVirtualCardStatusButton().setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the row key list and status maps from settings and the given data, then replaces
     * the adapter's state and notifies only when something differs. Status maps are re-read from
     * settings on every call, so a changed stored status alone is enough to cause a refresh.
     */
    public final void updateCards(HashMap newVisualInfo, HashMap newCardItems, HashMap newEnabledFlags,
            HashMap newDetails, HashMap newNames, HashMap newColors, HashMap newProfiles, HashMap newProfileIds,
            List newCards, boolean newShowNewCard) {
        new HashMap();
        new HashMap();
        List list;
        HashMap newStatusCodes;
        HashMap newStatusFlags;
        // Selection mode reads only the "virtual-card-selected" setting, with an empty string as
        // its default, and adds no activation or "new" rows.
        if (this.selectionOnly) {
            String selected = Base64Codec.getString(
                    SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
                    "virtual-card-selected", "");
            list = androidx.work.impl.utils.i_2.Y(selected);
            newStatusCodes = this.loadStatusCodes(list);
            newStatusFlags = this.loadStatusFlags(list);
        } else {
            String userSet = Base64Codec.getString(
                    SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
                    "virtual-card-user-set", null);
            // Stored user-set entries come first, and with nothing stored the list starts empty.
            // Copying into a new ArrayList gives the appends below a mutable list.
            ArrayList items = new ArrayList(userSet != null
                    ? (Collection) u2.j_2.l1(userSet, new String[]{"|"}) : kotlin.collections.EmptyList.INSTANCE);
            // list and items refer to the same ArrayList, so the activation and "new" appends
            // below also end up in list and in the status maps built from it.
            list = items;
            // Cards that are not already present among the card items still need activation
            ArrayList missingCards = new ArrayList();
            // Example: stored entries [s1, s2], newCards A and B, and newCardItems holding a value
            // with A's number. The list becomes [s1, s2, activate_B], then "new" if allowed.
            // Matching compares numbers with any value in newCardItems, whatever its key.
            for (Object element : newCards) {
                CardListItem card = (CardListItem) element;
                Object match = null;
                for (Object existing : newCardItems.values()) {
                    if (Objects.equals(((CardListItem) existing).getNumber(), card.getNumber())) {
                        match = existing;
                        break;
                    }
                }
                if (match == null) {
                    missingCards.add(element);
                }
            }
            for (Object card : missingCards) {
                items.add("activate_" + ((CardListItem) card).getNumber());
            }
            // The "new" row needs the issue feature flag, skipNewCard false and newShowNewCard
            // true, and when added it is always last.
            if (FeatureFlags.isIssueAvailable() && !this.skipNewCard && newShowNewCard) {
                items.add("new");
            }
            // The status maps are built after all appends, so they also hold entries for
            // activation keys and for "new".
            newStatusCodes = this.loadStatusCodes(list);
            newStatusFlags = this.loadStatusFlags(list);
        }
        // The early exit happens only when every compared piece matches, using Objects.equals for
        // the maps and lists. newCards is compared only by size, so a card list of the same length
        // with different entries returns here when everything else matches.
        if (Objects.equals(newVisualInfo, this.visualInfos) && Objects.equals(newCardItems, this.cardItems)) {
            if (Objects.equals(list, this.itemList) && Objects.equals(newStatusCodes, this.statusCodes)
                    && Objects.equals(newStatusFlags, this.statusFlags)
                    && Objects.equals(this.enabledFlags, newEnabledFlags)
                    && Objects.equals(newDetails, this.detailsByNumber)
                    && Objects.equals(newNames, this.namesByNumber) && newCards.size() == this.cards.size()
                    && Objects.equals(newColors, this.colorsById)
                    && Objects.equals(newProfiles, this.profilesById)
                    && Objects.equals(newProfileIds, this.profileIds) && this.showNewCard == newShowNewCard) {
                // Nothing is reassigned, and neither notifyDataSetChanged nor the listener runs.
                return;
            }
        }
        // From here on the adapter holds the caller's maps and list by reference. A caller that
        // later mutates one changes what bindCard reads without any notify, and passing the same
        // instance back compares equal to itself.
        this.visualInfos = newVisualInfo;
        this.cardItems = newCardItems;
        this.detailsByNumber = newDetails;
        this.namesByNumber = newNames;
        this.profileIds = newProfileIds;
        this.colorsById = newColors;
        this.profilesById = newProfiles;
        this.itemList = list;
        this.statusCodes = newStatusCodes;
        this.showNewCard = newShowNewCard;
        this.cards = newCards;
        this.statusFlags = newStatusFlags;
        this.enabledFlags = newEnabledFlags;
        // Every field is assigned before this call, so the rebind it triggers reads one consistent
        // set of data. notifyDataSetChanged carries no per-item change information, so all visible
        // rows are rebound.
        this.notifyDataSetChanged();
        // The field is read into a local and null-checked, and the listener runs only after the
        // notify.
        kotlin.jvm.functions.Function1 listener = this.onDataChangedListener;
        if (listener != null) {
            listener.invoke(kotlin.Unit.INSTANCE);
        }
    }

    /**
     * Initial fill called from the constructor. It sets itemList and both status maps but none of
     * the other maps, which stay empty until the first updateCards call that changes data.
     */
    public final void loadCards() {
        if (this.selectionOnly) {
            String selected = Base64Codec.getString(
                    SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
                    "virtual-card-selected", "");
            // In selection mode the row list comes straight from the stored selection, with
            // nothing appended.
            List list = androidx.work.impl.utils.i_2.Y(selected);
            this.itemList = list;
            this.statusCodes = this.loadStatusCodes(list);
            this.statusFlags = this.loadStatusFlags(list);
        } else {
            String userSet = Base64Codec.getString(
                    SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
                    "virtual-card-user-set", null);
            // Same starting list as updateCards: stored user-set entries, or an empty list when
            // nothing is stored.
            ArrayList list = new ArrayList(userSet != null
                    ? (Collection) u2.j_2.l1(userSet, new String[]{"|"}) : kotlin.collections.EmptyList.INSTANCE);
            c2.m_2.X0(list, "|", null, null, null, 62);
            // An "activate_" entry is appended for each card in cards, with no check against
            // cardItems, which is still empty at construction.
            for (Object card : this.cards) {
                list.add("activate_" + ((CardListItem) card).getNumber());
            }
            // Appends "new" when the issue flag is on and showNewCard is true; skipNewCard is not
            // consulted here.
            if (FeatureFlags.isIssueAvailable() && this.showNewCard) {
                list.add("new");
            }
            this.itemList = list;
            // The status maps cover every key in the final list, including the appended activation
            // and "new" keys.
            this.statusCodes = this.loadStatusCodes(list);
            this.statusFlags = this.loadStatusFlags(list);
        }
    }
}
