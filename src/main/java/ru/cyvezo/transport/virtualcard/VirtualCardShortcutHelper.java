/*
 * Keeps an ordered list of virtual-card entries and mirrors it into the launcher's dynamic app
 * shortcuts. The list is stored as Gson JSON under a settings group built from the current region
 * group and region. Each public change loads the list, edits it, saves it, then calls
 * recreateShortcuts, which rebuilds every dynamic shortcut from the new list, so the shortcut
 * order follows the stored order. Each shortcut's id is the card's vid and its short label is the
 * card number, and its intent opens FastPayActivity. The load-edit-save methods
 * removeFromShortcuts, updateShortcutVisual, addWithReplaceToShortcuts and checkShortcuts are
 * synchronized on the single INSTANCE, so their sequences do not interleave with each other.
 */
package ru.cyvezo.transport.virtualcard;

import app.core.AppHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import app.jobs.ContextDrawables;
import app.settings.DebugLog;
import app.settings.FeatureFlags;
import app.settings.Settings;
import app.settings.SettingsStore;
import app.ui.Base64Codec;

import collections.ArrayUtilsKt;
import collections.CollectionUtilsKt;
import kotlin.collections.EmptyList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.R;
import ru.cyvezo.transport.activity.FastPayActivity;
import ru.cyvezo.transport.utils.SettingsKeys;

import text.StringUtils;

public final class VirtualCardShortcutHelper {
    /**
     * Single shared instance; the synchronized methods lock on it.
     */
    public static final VirtualCardShortcutHelper INSTANCE = new VirtualCardShortcutHelper();

    private static final String TAG = "ShortcutsHelper";

    private VirtualCardShortcutHelper() {
    }

    /**
     * Stores the given list as-is and rebuilds shortcuts from it, then sets the
     * "virtual-card-shortcut-created" flag for the current region so initializeRequire returns
     * false afterwards. recreateShortcuts catches its own errors, so a failed rebuild still sets
     * the flag, while an exception from saveList skips it.
     */
    public final void initShortcuts(LinkedList<VirtualCardShortcutInfo> list) {
        saveList(list);
        recreateShortcuts(list);
        int id = Settings.regionGroupId;
        int region = Settings.region;
        SettingsKeys settingsKeys = SettingsKeys.INSTANCE;
        Base64Codec.putBoolean(settingsKeys.getRegionalVCardGroupName(id, region), "virtual-card-shortcut-created", true);
    }

    /**
     * `true ^ x` is the negation of the flag read from storage, so this is true when the flag is
     * false or absent for the current region group and region. Because loadList removes that flag
     * whenever the user is not registered or purchase mode is off, this turns true again after
     * such a load.
     */
    public final boolean initializeRequire() {
        int id = Settings.regionGroupId;
        int region = Settings.region;
        SettingsKeys settingsKeys = SettingsKeys.INSTANCE;
        return true ^ Base64Codec.getBoolean(settingsKeys.getRegionalVCardGroupName(id, region), "virtual-card-shortcut-created", false);
    }

    /**
     * Drops every entry for the vid, saves, removes that vid's shortcut, then rebuilds. The
     * explicit removal matters for a shortcut that is both dynamic and pinned: removeShortcut
     * disables it, while recreateShortcuts alone only clears dynamic registrations.
     */
    public final synchronized void removeFromShortcuts(String cardVid) {
        LinkedList<VirtualCardShortcutInfo> newList = removeFromList(loadList(), cardVid);
        saveList(newList);
        removeShortcutById(cardVid);
        recreateShortcuts(newList);
    }

    /**
     * Replaces, in place, each stored entry for which a_2.c(stored vid, cardInfo vid) is true, so
     * a changed name or color shows without reordering. If nothing matches, the unchanged list is
     * saved and rebuilt and cardInfo is not added. Any exception is swallowed.
     */
    public final synchronized void updateShortcutVisual(VirtualCardShortcutInfo cardInfo) {
        try {
            LinkedList<VirtualCardShortcutInfo> list = loadList();
            LinkedList newList = new LinkedList();
            for (VirtualCardShortcutInfo shortcutInfo : list) {
                if (a_2.c(shortcutInfo.getVid(), cardInfo.getVid())) {
                    newList.add(cardInfo);
                } else {
                    newList.add(shortcutInfo);
                }
            }
            saveList(newList);
            recreateShortcuts(newList);
        } catch (Exception ignored) {
        }
    }

    /**
     * Puts cardInfo at index 0 after removing its earlier entries; since recreateShortcuts keeps
     * only the first max entries, the front is the last to be dropped. With five stored entries,
     * one of them for this vid, the result still has five with cardInfo first. If the card is
     * already first nothing is saved or rebuilt, so its new display fields are not applied here;
     * updateShortcutVisual does that.
     */
    public final synchronized void addWithReplaceToShortcuts(VirtualCardShortcutInfo cardInfo) {
        DebugLog.logIf(TAG, "start add", false);
        LinkedList<VirtualCardShortcutInfo> list = loadList();
        if (list.isEmpty() || !a_2.c(list.getFirst().getVid(), cardInfo.getVid())) {
            DebugLog.logIf(TAG, "add require", false);
            LinkedList<VirtualCardShortcutInfo> newList = removeFromList(list, cardInfo.getVid());
            newList.addFirst(cardInfo);
            saveList(newList);
            recreateShortcuts(newList);
        }
        DebugLog.logIf(TAG, "finish add", false);
    }

    /**
     * Returns false at the first stored entry whose vid passes a_2.c against cardVid, true
     * otherwise, including for an empty list. The loadList call can itself write storage when the
     * user is not registered or purchase mode is off.
     */
    public final boolean cardNotPresent(String cardVid) {
        LinkedList<VirtualCardShortcutInfo> list = loadList();
        for (VirtualCardShortcutInfo cardInfo : list) {
            if (a_2.c(cardInfo.getVid(), cardVid)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reconciles the stored list and the dynamic shortcuts with the user's selection, read from
     * the "|"-separated "virtual-card-user-set" value. It keeps the stored cards whose vid is
     * selected, saves them when they differ, removes dynamic shortcuts whose id is not a kept vid,
     * and rebuilds. Outside purchase mode, or with no stored selection, the selection is empty, so
     * every card is dropped and every dynamic shortcut removed.
     */
    public final synchronized void checkShortcuts() {
        try {
            LinkedList<VirtualCardShortcutInfo> savedList = loadList();
            List selectedSet;
            if (FeatureFlags.isCardPurchaseMode()) {
                String str = Base64Codec.getString(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", null);
                selectedSet = new ArrayList<>(str != null ? (Collection) StringUtils.split(str, new String[]{"|"}) : EmptyList.INSTANCE);
            } else {
                selectedSet = EmptyList.INSTANCE;
            }
            // Keep only the cards the user has selected
            List<VirtualCardShortcutInfo> masterFilteredList = loadList();
            List<VirtualCardShortcutInfo> filtered = new ArrayList<>();
            Iterator<VirtualCardShortcutInfo> iterator = masterFilteredList.iterator();
            while (iterator.hasNext()) {
                VirtualCardShortcutInfo card = iterator.next();
                if (selectedSet.contains(card.getVid())) {
                    filtered.add(card);
                }
            }
            LinkedList<VirtualCardShortcutInfo> processedList = new LinkedList<>(filtered);
            // Read before any removal, so the loop below sees the shortcuts as they were on entry.
            List<ShortcutInfoCompat> dynamicShortcuts = ShortcutManagerCompat.getDynamicShortcuts(AppHelper.getAppContext());
            // When the counts match, the saved list is rewritten only if containsAll finds an
            // entry or vid of the saved list missing from the kept one. When the counts differ, it
            // is always rewritten.
            if (processedList.size() == savedList.size()) {
                List source = new ArrayList(ArrayUtilsKt.asCollection(processedList));
                for (VirtualCardShortcutInfo cardInfo : processedList) {
                    source.add(cardInfo.getVid());
                }
                List another = new ArrayList(ArrayUtilsKt.asCollection(savedList));
                for (VirtualCardShortcutInfo shortcutInfo : savedList) {
                    another.add(shortcutInfo.getVid());
                }
                if (!source.containsAll(another)) {
                    saveList(processedList);
                }
            } else {
                saveList(processedList);
            }
            List<ShortcutInfoCompat> removedList = new ArrayList<>();
            // Shortcuts to drop are collected here and removed in the next loop; the id list is
            // rebuilt from processedList for every shortcut.
            for (ShortcutInfoCompat shortcutInfo : dynamicShortcuts) {
                List processedIds = new ArrayList(ArrayUtilsKt.asCollection(processedList));
                for (VirtualCardShortcutInfo cardInfo : processedList) {
                    processedIds.add(cardInfo.getVid());
                }
                if (!processedIds.contains(shortcutInfo.getId())) {
                    removedList.add(shortcutInfo);
                }
            }
            for (ShortcutInfoCompat shortcutInfo : removedList) {
                INSTANCE.removeShortcutById(shortcutInfo.getId());
            }
            // The rebuild runs even when nothing was removed, so every kept card gets a fresh
            // shortcut.
            recreateShortcuts(processedList);
        } catch (Exception e) {
            String message = "check ERROR - " + e.getLocalizedMessage() + " | " + e.getStackTrace();
        }
    }

    /**
     * Returns a new LinkedList of the entries for which a_2.c(entry vid, vid) is false, in their
     * original order, without modifying the input; empty input gives an empty result.
     */
    private final synchronized LinkedList<VirtualCardShortcutInfo> removeFromList(LinkedList<VirtualCardShortcutInfo> list, String vid) {
        List filtered = new ArrayList();
        for (Object card : list) {
            if (!a_2.c(((VirtualCardShortcutInfo) card).getVid(), vid)) {
                filtered.add(card);
            }
        }
        return new LinkedList<>(filtered);
    }

    /**
     * Reads storage only when the user is registered and purchase mode is on. Otherwise it clears
     * the created flag and saves an empty list, so a later initializeRequire returns true. A null
     * or empty stored string, or any exception while reading or parsing, yields an empty list.
     */
    private final synchronized LinkedList<VirtualCardShortcutInfo> loadList() {
        try {
            LinkedList<VirtualCardShortcutInfo> result;
            String regionalGroupName;
            if (SettingsStore.isRegistered() && FeatureFlags.isCardPurchaseMode()) {
                regionalGroupName = SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region);
                String savedJson = Base64Codec.getString(regionalGroupName, "virtual-card-last-process-list", "");
                if (savedJson == null || savedJson.length() == 0) {
                    result = new LinkedList<>();
                } else {
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // VirtualCardShortcutInfo elements rather than generic maps.
                    Object savedList = new Gson().fromJson(savedJson, new TypeToken<LinkedList<VirtualCardShortcutInfo>>() {
                    }.getType());
                    a_2.m(savedList);
                    result = (LinkedList<VirtualCardShortcutInfo>) savedList;
                }
                String message = "load list = " + result;
            } else {
                regionalGroupName = SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region);
                Base64Codec.remove(regionalGroupName, "virtual-card-shortcut-created");
                saveList(new LinkedList<>());
                result = new LinkedList<>();
            }
            return result;
        } catch (Exception e) {
            return new LinkedList<>();
        }
    }

    /**
     * The group name is recomputed from Settings on every call, so a list saved under one region
     * is not read back after the region changes.
     */
    private final synchronized void saveList(LinkedList<VirtualCardShortcutInfo> list) {
        String json = new Gson().toJson(list);
        String regionalGroupName = SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region);
        Base64Codec.putString(regionalGroupName, "virtual-card-last-process-list", json);
    }

    /**
     * Removes the first dynamic shortcut whose short label passes a_2.c against number;
     * createShortcut sets that label to the card number. Errors are swallowed.
     */
    private final synchronized void removeShortcutByNumber(String number) {
        try {
            List list = ShortcutManagerCompat.getDynamicShortcuts(AppHelper.getAppContext());
            ShortcutInfoCompat shortcut = null;
            for (Object obj : list) {
                ShortcutInfoCompat it = (ShortcutInfoCompat) obj;
                if (a_2.c(it.getShortLabel().toString(), number)) {
                    shortcut = (ShortcutInfoCompat) obj;
                    break;
                }
            }
            if (shortcut != null) {
                removeShortcut(shortcut);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same lookup by id, which createShortcut sets to the card vid. Only dynamic shortcuts are
     * searched, so a shortcut that is pinned but no longer dynamic is not found.
     */
    private final synchronized void removeShortcutById(String id) {
        try {
            List list = ShortcutManagerCompat.getDynamicShortcuts(AppHelper.getAppContext());
            ShortcutInfoCompat shortcut = null;
            for (Object obj : list) {
                ShortcutInfoCompat it = (ShortcutInfoCompat) obj;
                if (a_2.c(it.getId(), id)) {
                    shortcut = (ShortcutInfoCompat) obj;
                    break;
                }
            }
            if (shortcut != null) {
                removeShortcut(shortcut);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The app can remove only dynamic shortcuts; pinned ones can only be disabled. Each step has
     * its own try, so a failure in the first still lets the second run.
     */
    private final synchronized void removeShortcut(ShortcutInfoCompat shortcut) {
        try {
            if (shortcut.isDynamic()) {
                Context context = AppHelper.getAppContext();
                ShortcutManagerCompat.removeDynamicShortcuts(context, i_2.Y(shortcut.getId()));
            }
        } catch (Exception ignored) {
        }
        try {
            if (shortcut.isPinned()) {
                Context context = AppHelper.getAppContext();
                ShortcutManagerCompat.disableShortcuts(context, i_2.Y(shortcut.getId()), null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears all dynamic shortcuts, then adds the first max entries in list order. With 7 entries
     * and a limit of 4, the first four get shortcuts and the other three stay stored without one.
     * An exception after the clear leaves fewer shortcuts than entries until the next rebuild.
     */
    private final synchronized void recreateShortcuts(LinkedList<VirtualCardShortcutInfo> list) {
        try {
            Context context = AppHelper.getAppContext();
            ShortcutManagerCompat.removeAllDynamicShortcuts(context);
            Context context2 = AppHelper.getAppContext();
            // Never add more shortcuts than the launcher allows per activity
            int max = Build.VERSION.SDK_INT >= 25 ? context2.getSystemService(ShortcutManager.class).getMaxShortcutCountPerActivity() : 5;
            int index = 0;
            for (VirtualCardShortcutInfo shortcutInfo : CollectionUtilsKt.asIterable(CollectionUtilsKt.takeFirst(list, max))) {
                if (index < max) {
                    addShortcut(shortcutInfo);
                    index++;
                }
            }
        } catch (Exception e) {
            String message = "recreate ERROR - " + e.getLocalizedMessage() + " | " + e.getStackTrace();
        }
    }

    /**
     * Any failure for one entry, such as an unparsable color string, is swallowed here, so
     * recreateShortcuts still adds the remaining entries.
     */
    private final synchronized void addShortcut(VirtualCardShortcutInfo shortcutInfo) {
        try {
            String message = "add shortcut - " + shortcutInfo;
            ShortcutInfoCompat shortcut = createShortcut(shortcutInfo);
            Context context = AppHelper.getAppContext();
            ShortcutManagerCompat.addDynamicShortcuts(context, i_2.Y(shortcut));
        } catch (Exception e) {
            String message = "add ERROR - " + e.getLocalizedMessage() + " | " + e.getStackTrace();
        }
    }

    /**
     * Renders the layered drawable for a palette index into a bitmap icon.
     */
    private final synchronized IconCompat getIcon(int color) {
        Drawable d = createDrawableIcon(color);
        return IconCompat.createWithBitmap(ContextDrawables.toBitmap(d));
    }

    /**
     * Example: "1E88E5" becomes "#1E88E5", while a string with '#' anywhere is passed unchanged.
     * Color.parseColor throws IllegalArgumentException on a bad string, and that reaches the catch
     * in addShortcut.
     */
    private final synchronized IconCompat getIcon(String color) {
        // Color.parseColor needs the '#' prefix
        Drawable d = createDrawableIcon(!StringUtils.contains(color, "#", false) ? "#".concat(color) : color);
        return IconCompat.createWithBitmap(ContextDrawables.toBitmap(d));
    }

    /**
     * Layers a square-cornered fill (all eight corner radii 0) in the parsed color under the
     * drawable resource named "shortcut_vcard", which is looked up by name at runtime.
     */
    private final Drawable createDrawableIcon(String color) {
        ShapeDrawable shapeBg = new ShapeDrawable(new RoundRectShape(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, null, null));
        shapeBg.getPaint().setColor(Color.parseColor(color));
        Context context1 = AppHelper.getAppContext();
        Context context2 = AppHelper.getAppContext();
        String packageName = AppHelper.getAppContext().getPackageName();
        Drawable icon = ContextDrawables.getDrawable(context1, context2.getResources().getIdentifier("shortcut_vcard", "drawable", packageName));
        a_2.m(icon);
        Drawable[] layers = {shapeBg, icon};
        Drawable finalDrawable = new LayerDrawable(layers);
        return finalDrawable;
    }

    /**
     * Same layering, but the fill comes from R.array.virtual_card_colors by index. With a
     * five-color array, 3 picks entry 3, while 0, -1 and 5 all pick entry 0; an empty array makes
     * intArray[0] throw.
     */
    private final Drawable createDrawableIcon(int color) {
        ShapeDrawable shapeBg = new ShapeDrawable(new RoundRectShape(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, null, null));
        int[] intArray = AppHelper.getAppContext().getResources().getIntArray(R.array.virtual_card_colors);
        // Out-of-range indexes fall back to the first color
        int selectedColor = intArray[0];
        if (color > 0 && color < AppHelper.getAppContext().getResources().getIntArray(R.array.virtual_card_colors).length) {
            selectedColor = intArray[color];
        }
        shapeBg.getPaint().setColor(selectedColor);
        Context context5 = AppHelper.getAppContext();
        Resources resources = AppHelper.getAppContext().getResources();
        String packageName3 = AppHelper.getAppContext().getPackageName();
        Drawable icon3 = ContextDrawables.getDrawable(context5, resources.getIdentifier("shortcut_vcard", "drawable", packageName3));
        a_2.m(icon3);
        Drawable[] layers3 = {shapeBg, icon3};
        Drawable finalDrawable3 = new LayerDrawable(layers3);
        return finalDrawable3;
    }

    /**
     * Uses the vid as the shortcut id and the number as the short label. The long label is the
     * name, or the grouped number when there is no name. The icon comes from cardColor when that
     * is non-empty, else from the palette index in color.
     */
    private final synchronized ShortcutInfoCompat createShortcut(VirtualCardShortcutInfo shortcutInfo) {
        Intent intent = new Intent(AppHelper.getAppContext(), FastPayActivity.class);
        AppHelper appHelper = App.lifecycleTracker;
        String packageName = AppHelper.getAppContext().getPackageName();
        intent.setPackage(packageName);
        // FastPayActivity receives the vid under the "shortcut" extra. Launcher shortcut intents
        // must carry an action, hence VIEW.
        intent.putExtra("shortcut", shortcutInfo.getVid());
        String.valueOf(shortcutInfo);
        intent.setAction("android.intent.action.VIEW");
        Context context = AppHelper.getAppContext();
        String id = shortcutInfo.getVid();
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, id);
        String number = shortcutInfo.getNumber();
        builder.setShortLabel(number);

        String name1 = shortcutInfo.getName();
        if (name1 == null || name1.length() == 0) {
            // Without a name the number is shown split into groups of three characters
            Pattern amp = Pattern.compile("...");
            // Example: "1234567" becomes "123 456 7" and "123456" becomes "123 456 " with a
            // trailing space; numbers under three characters are unchanged.
            name1 = amp.matcher(number).replaceAll("$0 ");
        }
        builder.setLongLabel(name1);
        IconCompat icon;
        String cardColor = shortcutInfo.getCardColor();
        if (cardColor != null && cardColor.length() != 0) {
            icon = getIcon(shortcutInfo.getCardColor());
        } else {
            icon = getIcon(shortcutInfo.getColor());
        }
        builder.setIcon(icon);
        Intent[] intentArr = {intent};
        builder.setIntents(intentArr);
        ShortcutInfoCompat shortcut = builder.build();
        return shortcut;
    }

    /**
     * Returns "ShortcutsHelper", the tag passed to DebugLog.logIf.
     */
    public final String getTAG() {
        return TAG;
    }
}
