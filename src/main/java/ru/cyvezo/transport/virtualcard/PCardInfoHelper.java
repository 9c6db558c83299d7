/*
 * Stores personal card records and the list of personal card fields as JSON strings through
 * Base64Codec's string store. All entries go in a group named from the current Settings region
 * group id and region. Card entries are keyed by a prefix plus the card id encoded with
 * Base64Codec.encode and then hex. The field list is keyed by the loaded UI language, so each
 * language keeps its own list. The list-changing methods read the stored list, change a copy and
 * write the whole list back through updateFieldsList.
 */
package ru.cyvezo.transport.virtualcard;

import androidx.work.impl.utils.futures.a_2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ru.cyvezo.transport.utils.SettingsKeys;

import app.ui.Base64Codec;

import app.settings.ByteCodec;
import app.settings.ByteUtils;
import app.settings.Settings;
import app.settings.UiUtils;

public final class PCardInfoHelper {
    public static final PCardInfoHelper INSTANCE = new PCardInfoHelper();

    private PCardInfoHelper() {
    }

    /**
     * Returns null when no record is stored, the stored text is empty, or reading fails.
     */
    public final String getPCardInfoUpdated(String vid) {
        a_2.q(vid, "vid");
        PCardInfo pCardInfo = getPCardInfo(vid);
        if (pCardInfo == null) {
            return null;
        }
        return pCardInfo.getUpdated();
    }

    public final String getPCardInfoData(String vid) {
        a_2.q(vid, "vid");
        PCardInfo pCardInfo = getPCardInfo(vid);
        if (pCardInfo == null) {
            return null;
        }
        return pCardInfo.getData();
    }

    private final PCardInfo getPCardInfo(String cardId) {
        try {
            // Key suffix: the id's bytes go through Base64Codec.encode and then toHex.
            // removePCardInfo and savePCardInfo derive the same suffix, so a record saved for an
            // id is found again only under the same region settings.
            String encodeToString = ByteUtils.toHex(Base64Codec.encode(ByteCodec.toBytes(cardId)));
            SettingsKeys settingsKeys = SettingsKeys.INSTANCE;
            int region = Settings.regionGroupId;
            int i = Settings.region;
            String regionName = settingsKeys.getRegionalVCardGroupName(region, i);
            StringBuilder append = new StringBuilder().append("personal-card-data-");
            String string = encodeToString;
            PCardInfo pCardInfo = null;
            String string2 = Base64Codec.getString(regionName, append.append((Object) string).toString(), "");
            // A missing or empty stored value gives null instead of parsing.
            if (string2 != null && string2.length() != 0) {
                pCardInfo = (PCardInfo) new Gson().fromJson(string2, PCardInfo.class);
            } else {
                a_2.q(cardId + " get empty", "msg");
            }
            return pCardInfo;
        } catch (Exception e) {

            a_2.q(cardId + " get error", "msg");
            return null;
        }
    }

    /**
     * Clears the data, color and photo entries for the id in the current region group.
     */
    public final void removePCardInfo(String vid) {
        a_2.q(vid, "vid");
        String encodeToString = ByteUtils.toHex(Base64Codec.encode(ByteCodec.toBytes(vid)));
        // Each removal has its own try, so a failure on one key still lets the other two be
        // removed.
        try {
            Base64Codec.remove(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), ((Object) "personal-card-data-") + encodeToString);
        } catch (Exception e) {
        }
        try {
            Base64Codec.remove(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), ((Object) "personal-card-color-") + encodeToString);
        } catch (Exception e) {
        }
        try {
            Base64Codec.remove(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), ((Object) "personal-card-photo-") + encodeToString);
        } catch (Exception e) {
        }
    }

    /**
     * Writes only the data entry, replacing any earlier record for the id. Color and photo entries
     * are not touched here.
     */
    public final void savePCardInfo(String vid, PCardInfo info) {
        a_2.q(vid, "vid");
        a_2.q(info, "info");
        a_2.q(vid + " save", "msg");
        Gson gson = new Gson();
        String encodeToString = ByteUtils.toHex(Base64Codec.encode(ByteCodec.toBytes(vid)));
        String data = gson.toJson(info);
        SettingsKeys settingsKeys = SettingsKeys.INSTANCE;
        int region = Settings.regionGroupId;
        int i = Settings.region;
        String regionName = settingsKeys.getRegionalVCardGroupName(region, i);
        String str = ((Object) "personal-card-data-") + encodeToString;
        Base64Codec.putString(regionName, str, data);
    }

    /**
     * Lookup key worked example: with a loaded language of "en" the key is
     * "personal-card-fields_en". Switching language reads a different list.
     */
    public final List<PCardInfoField> getFieldsList() {
        String string = Base64Codec.getString(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "personal-card-fields_".concat(UiUtils.loadLanguage()), "");
        // Default result when nothing is stored or parsing fails. Kotlin's EmptyList cannot be
        // modified, which is why callers that edit the list copy it first.
        List fieldsList = EmptyList.INSTANCE;
        if (string != null && string.length() != 0) {
            try {
                Type type = new TypeToken<List<? extends PCardInfoField>>() {
                }.getType();
                Gson gson = new Gson();
                Object fromJson = gson.fromJson(string, type);
                a_2.m(fromJson);
                fieldsList = (List) fromJson;
            } catch (Exception unused) {
            }
        }

        return fieldsList;
    }

    /**
     * Maps each field label to its name. If two fields share a label, the later one in the stored
     * list wins.
     */
    public final HashMap<String, String> getFieldsNames() {
        HashMap<String, String> hashMap = new HashMap<>();
        for (PCardInfoField pCardInfoField : getFieldsList()) {
            hashMap.put(pCardInfoField.getLabel(), pCardInfoField.getName());
        }
        return hashMap;
    }

    /**
     * Returns the given labels that no stored field carries, keeping their order and duplicates.
     * For example, stored labels [A, B] and input [B, C, C] give [C, C].
     */
    public final List<String> checkMissingFields(List<String> list) {
        a_2.q(list, "fieldsLabels");
        Iterable<PCardInfoField> pCardInfoFields = getFieldsList();
        // Presizes the buffer to the stored list's size, or 10 if the iterable is not a
        // Collection.
        Collection labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(pCardInfoFields, 10));
        for (PCardInfoField pCardInfoField : pCardInfoFields) {
            labels.add(pCardInfoField.getLabel());
        }
        Iterable iterable = (Iterable) list;
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (!labels.contains(obj)) {
                arrayList.add(obj);
            }
        }
        return (List) arrayList;
    }

    /**
     * Keeps only stored fields whose label appears in the given list and saves the result. An
     * empty list therefore saves an empty field list.
     */
    public final synchronized void checkUnusedFields(List<String> list) {
        a_2.q(list, "fieldsLabels");
        Iterable fieldsList = getFieldsList();
        Collection arrayList = new ArrayList();
        for (Object obj : fieldsList) {
            if (list.contains(((PCardInfoField) obj).getLabel())) {
                arrayList.add(obj);
            }
        }
        updateFieldsList((List<PCardInfoField>) arrayList);
    }

    /**
     * Replaces the first stored entry for which a_2.c accepts the two labels, or adds a new entry,
     * one incoming field at a time. The incoming field is always appended at the end, so a
     * replaced field moves last. For example, stored [A1, B1] with incoming [A2] becomes [B1, A2].
     */
    public final synchronized void updateFields(List<PCardInfoField> list) {
        a_2.q(list, "fields");
        // A mutable copy is required because getFieldsList may return the unmodifiable EmptyList
        // or the list Gson built.
        List updated = new ArrayList((Collection) getFieldsList());
        for (PCardInfoField pCardInfoField : list) {
            Iterator it = updated.iterator();
            PCardInfoField pCardInfoField2 = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (a_2.c(((PCardInfoField) next).getLabel(), pCardInfoField.getLabel())) {
                    pCardInfoField2 = (PCardInfoField) next;
                    break;
                }
            }
            if (pCardInfoField2 != null) {
                updated.remove(pCardInfoField2);
            }
            updated.add(pCardInfoField);
        }
        updateFieldsList((List<PCardInfoField>) updated);
    }

    /**
     * Overwrites the whole field list for the current language and region group. Locking the
     * single INSTANCE keeps this write from interleaving with updateFields or checkUnusedFields.
     */
    public final synchronized void updateFieldsList(List<PCardInfoField> list) {
        a_2.q(list, "fields");
        Gson gson = new Gson();
        String data = gson.toJson(list);
        SettingsKeys settingsKeys = SettingsKeys.INSTANCE;
        int region = Settings.regionGroupId;
        int i = Settings.region;
        Base64Codec.putString(settingsKeys.getRegionalVCardGroupName(region, i), "personal-card-fields_".concat(UiUtils.loadLanguage()), data);
    }
}
