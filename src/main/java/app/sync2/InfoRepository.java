/*
 * Reads organization texts and contacts already stored in settings through Base64Codec.getString,
 * keyed by region or regional settings group, and parses the JSON entries with Gson. Each static
 * getter swallows every exception and falls back to an empty string or null. Callers therefore see
 * only missing data, never a failure.
 */
package app.sync2;

import android.text.TextUtils;

import com.google.gson.Gson;

import ru.cyvezo.transport.api.models.info.AboutResponseData;
import ru.cyvezo.transport.api.models.info.ContactItem;
import ru.cyvezo.transport.utils.SettingsKeys;

import account.ContentApi;
import app.settings.Settings;
import app.ui.Base64Codec;

/**
 * Репозиторий для получения сведений о регионе и организации.
 * Предоставляет доступ к тексту об организации, оферте, документам и контактам из сохранённых настроек.
 *
 * @property infoHelper Интерфейс API для загрузки информации о приложении.
 */
public final class InfoRepository {

    /**
     * Интерфейс API для загрузки информации о приложении.
     */
    public final ContentApi infoHelper;

    public InfoRepository(final ContentApi infoHelper) {
        androidx.work.impl.utils.futures.a_2.q(infoHelper, "infoHelper");
        this.infoHelper = infoHelper;
    }

    /**
     * The key is built as about-company-<region>-<key>, so region 5 with key "main" reads
     * about-company-5-main from the settings group. Returns "" when nothing is stored, the JSON
     * fails to parse, or its text is null.
     */
    public static String getAboutCompanyText(final String key) {
        String result = "";
        try {
            Gson gson = new Gson();
            String json = Base64Codec.getString("settings","about-company-" + Settings.region + "-" + key, "");
            if (TextUtils.isEmpty(json)) {
                return result;
            }
            Class<AboutResponseData> wrapClass = AboutResponseData.class;
            AboutResponseData abcd = gson.fromJson(json, wrapClass);
            String text = abcd.getText();
            result = text != null ? text : "";
        } catch (Exception ee) {}
        return result;
    }

    /**
     * Returns null when the entry is missing or cannot be parsed; otherwise the stored JSON is
     * mapped directly to a ContactItem.
     */
    public static ContactItem getCompanyContact() {
        ContactItem contact = null;
        try {
            Gson gson = new Gson();
            String json = Base64Codec.getString(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "contacts-company", "");
            if (TextUtils.isEmpty(json)) {
                return contact;
            }
            Class<ContactItem> wrapClass = ContactItem.class;
            ContactItem contactItem = gson.fromJson(json, wrapClass);
            contact = contactItem;
        } catch (Exception ee) {}
        return contact;
    }

    /**
     * The stored company contact, as {@link #getCompanyContact()}.
     */
    public final ContactItem getContactItem() {
        return getCompanyContact();
    }

    /**
     * Returns the stored offer string unparsed, or "" when it is absent or reading fails.
     */
    public static String getOfferText() {
        String result = "";
        try {
            // Uses the regional group name, unlike the fixed settings group that
            // getAboutCompanyText reads.
            String offer = Base64Codec.getString(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "offer", "");
            if (TextUtils.isEmpty(offer)) {
                return result;
            }
            result = offer;
        } catch (Exception ee) {}
        return result;
    }

    /**
     * Same fallback as getOfferText, but for the documents entry.
     */
    public static String getDocumentsText() {
        String result = "";
        try {
            String documents = Base64Codec.getString(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "documents", "");
            if (TextUtils.isEmpty(documents)) {
                return result;
            }
            result = documents;
        } catch (Exception ee) {}
        return result;
    }
}
