/*
 * Holds the string keys and group names under which app preferences are stored, plus two helpers
 * for virtual card groups. getRegionalVCardGroupName builds a group name from a region id and a
 * group id, and records it in a '|'-separated list under VCARDS_REGION_GROUPS in the general
 * group. clearUserVCardData later walks that list to delete per-user card entries, so groups
 * missing from the list are not cleared. Per-card keys are a prefix, a '-' and the hex of a digest
 * of the card id.
 */
package ru.cyvezo.transport.utils;

import androidx.annotation.Keep;

import app.core.MessageFormatter;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import text.StringUtils;

import app.ui.Base64Codec;

import app.settings.ByteUtils;
import app.settings.ByteCodec;

/**
 * Constants used as keys to save preferences values
 */
@Keep
public final class SettingsKeys
{
    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private SettingsKeys() {}

    /**
     * Every other member is static, so this shared instance carries no state of its own.
     */
    public static final SettingsKeys INSTANCE = new SettingsKeys();

    /*
     * General settings
     */
    public static final String GROUP_GENERAL = "settings";

    /// Advbanner counter data
    public static final String ADVBANNER_COUNTER = "question-count";
    /// Advbanner viewed flag
    public static final String ADVBANNER_VIEWED = "viewed-before";
    /// Advbanner last shown time
    public static final String ADVBANNER_LAST_TIME = "question-last-time";
    /**
     * Group for the three advbanner keys above. Their key strings are identical to the review
     * keys, so only the group name keeps the two sets apart.
     */
    public static final String GROUP_ADVBANNER = "advbanner_status";

    /// Review counter data
    public static final String REVIEW_QUESTIONS_COUNTER = "question-count";
    /// Review viewed flag
    public static final String REVIEW_VIEWED = "viewed-before";
    /// Review last shown time
    public static final String REVIEW_QUESTION_LAST_TIME = "question-last-time";
    /**
     * Group for the review keys. It must stay different from GROUP_ADVBANNER because both sets use
     * the same key strings.
     */
    public static final String GROUP_REVIEW = "review_status";

    /// Flag that app works in unregistered mode
    public static final String APP_UNREGISTERED_MODE = "unregistered-mode";
    /// Flag what PIN-code must use biometric protection
    public static final String APP_BIOMETRIC_SECURE = "biometric-secure";
    /// Use secure information save with PIN-code
    public static final String APP_PIN_SECURE = "pin-secure";
    /// The phrase for password decoding using code
    public static final String APP_PIN_PHRASE = "pin-phrase";
    /// How many times user used wrong PIN-code
    public static final String APP_PIN_ATTEMPTS = "pin-attempts";

    public static final String APP_CACHE = "cache";
    public static final String APP_KEY = "key";
    public static final String APP_FIRST_LAUNCH = "first-launch";
    public static final String APP_ID = "id";
    public static final String APP_UPDATE_TIME = "update-time";
    public static final String APP_UPDATE_VERSION = "update-version";
    public static final String APP_EMAIL = "email";
    /** User profile data */
    public static final String APP_PRF_FNAME = "first_name";
    public static final String APP_PRF_LNAME = "last_name";
    public static final String APP_PRF_EMAIL_NOTIICATION = "prf-email-notification";
    public static final String APP_PRF_EMAIL_NEWS = "prf-email-news";
    public static final String APP_PRF_PUSH_NOTIICATION = "prf-push-notification";
    public static final String APP_PRF_PUSH_NEWS = "prf-push-news";
    public static final String APP_PRF_NEW_EMAIL = "prf-email-new";
    public static final String APP_REGION = "region";
    public static final String APP_REGION_GROUP = "region-group";
    public static final String APP_CONTROL_MAGIC = "ctrl-magic";
    /// Enabled features in app
    public static final String APP_FEATURES = "features";

    /// Install referrer string
    public static final String INSTALL_REFERRER = "install-referrer";

    /// Number of successful write operations
    public static final String SUCCESS_WRITING_SEQUENCE = "success-writing-count";

    public static final String LANGUAGE = "language";

    public static final String MIFARE_FAILURES = "mifare-failures";

    public static final String TOPIC_NOTIFICATION_FIREBASE = "topic-notification";
    public static final String TOPIC_NOTIFICATION_RUSTORE = "topic-notification-rustore";

    public static final String REVISION = "revision";
    public static final String OFFER = "offer";
    public static final String ABOUT_COMPANY = "about-company";
    public static final String CONTACTS_COMPANY = "contacts-company";
    public static final String DOCUMENTS = "documents";
    public static final String PAYMETHOD = "paymethod";
    public static final String MIFARE = "mifare";
    public static final String NFC = "nfc";
    // Support old preferences
    public static final String OLD_PREF_REGION_LAYER = "region-layer";

    public static final String OLD_PREF_APP_DEFAULT = "default";
    public static final String OLD_PREF_ENCODED_PIN = "encPIN";

    /// Map data
    public static final String MAP = "city";

    /** personal card */
    /// use for profile settings
    public static final String PCARD_INFO_FIELDS = "personal-card-fields";
    public static final String PCARD_FIELDS_UPDATE = "personal-card-update-fields";

    /**
     * These personal card keys are also per-card prefixes: clearUserVCardData removes them with
     * '-' and the hex digest of a card id appended, e.g. personal-card-data-<hex>.
     */
    public static final String PCARD_DATA = "personal-card-data";
    public static final String PCARD_PHOTO = "personal-card-photo";
    public static final String PCARD_COLOR = "personal-card-color";

    /// Virtual card data prefixes
    public static final String VCARD_DATA_PREFIX = "virtual-card-data";
    /**
     * Error counters and their times are suffixed like the other per-card prefixes, so
     * "virtual-dec-errors-<hex>" and "virtual-dec-errors-time-<hex>" stay distinct whole keys.
     */
    public static final String VCARD_DEC_ERROR_PREFIX = "virtual-dec-errors";
    public static final String VCARD_DEC_ERROR_TIME_PREFIX = "virtual-dec-errors-time";
    public static final String VCARD_INIT_ERROR_PREFIX = "virtual-init-errors";
    public static final String VCARD_INIT_ERROR_TIME_PREFIX = "virtual-init-errors-time";
    public static final String VCARD_FINGERPRINT_PREFIX = "virtual-card-fingerprint";

    public static final String VCARD_SELECTED = "virtual-card-selected";
    public static final String VCARD_IDS = "virtual-card-set";
    public static final String VCARD_RESTORE_CARDS = "virtual-card-restore-set";
    /**
     * A '|'-separated list of card ids per group. clearUserVCardData reads it to find the per-card
     * keys to delete, then removes the list itself.
     */
    public static final String VCARD_USER_IDS = "virtual-card-user-set";
    public static final String VCARD_SHOW_RESTORE_MESSAGE = "virtual-card-show-restore";
    public static final String VCARD_LAST_PROCESS_LIST = "virtual-card-last-process-list";
    public static final String VCARD_STATE_PREFIX = "virtual-card-state";
    public static final String VCARD_STATUS_PREFIX = "virtual-card-status";
    public static final String VCARD_STATUS_TIME_PREFIX = "virtual-card-status-time";
    public static final String VCARD_OPENDATA_PREFIX = "virtual-card-opendata";
    public static final String VCARD_UPDATED_LIST = "virtual-card-updated";
    public static final String VCARD_ISSUE_IV = "virtual-card-issue-iv";
    public static final String VCARD_COMMUNICATE_IV = "virtual-card-communicate-iv";

    /**
     * The card-color and card-widget prefixes do not start with "virtual-card", and
     * clearUserVCardData does not remove keys built from them.
     */
    public static final String VCARD_COLOR_PREFIX = "card-color";
    /// Flag that card shortcuts were created
    public static final String VCARD_SHORTCUTS_CREATED = "virtual-card-shortcut-created";
    public static final String VCARD_WIDGET_PREFIX = "card-widget";
    public static final String VCARD_WIDGET_SHORTCUT_PREFIX = "card-widget-shortcut";
    public static final String VCARD_PROFILE_COLOR_ID_LIST = "card-profile-color-list";

    /// Prefix of regional virtual card settings groups
    private static final String GROUP_VCARD = "hce-cards-";

    /// List of virtual card region groups, separated by '|'
    private static final String VCARDS_REGION_GROUPS = "hce-cards-regions-groups";

    public static final String NEWS_NEW_THRESHOLD = "new_news_threshold";

    public static final String DEEPLINK_OPERATION_DATA = "deeplink-operation";

    public static final String PROMO_PREFIX = "promo";

    public static final String NFC_AVAILABLE = "nfc_available";

    public static final String VCARD_CHECK_USER_LOCAL_CARDS = "virtual-card-user-local-check";

    public static final String VCARD_BACKGROUND_CHECK_LAST_TIME = "virtual-card-last-background-check";
    public static final String VCARD_BACKGROUND_WORK_WARNING_LAST_TIME = "virtual-card-last-background-warning";
    public static final String VCARD_BACKGROUND_WORK_WARNING_REQUIRED = "virtual-card-background-warning-required";
    public static final String VCARD_BACKGROUND_WORK_WARNING_REQUIRED_COUNTER = "virtual-card-background-warning-required-counter";

    /**
     * Returns MessageFormatter.format applied to the GROUP_REGIONAL pattern and the region id.
     * GROUP_REGIONAL is declared further down, and a method may use it regardless of that order.
     */
    public static String getRegionalSettingsGroupName(final int regionId)
    {
        return MessageFormatter.format(SettingsKeys.GROUP_REGIONAL, regionId);
    }

    /**
     * Builds the name by plain concatenation, e.g. region 5 and group 2 give "hce-cards-52". As a
     * side effect it records the name in the saved group list.
     */
    public static String getRegionalVCardGroupName(final int regionId, final int groupId)
    {
        String result = SettingsKeys.GROUP_VCARD + regionId + groupId;

        // Add group to saved list
        try
        {
            // Reads the current list from the general group, which is null when nothing has been
            // saved yet.
            String data = Base64Codec.getString(SettingsKeys.GROUP_GENERAL, SettingsKeys.VCARDS_REGION_GROUPS, null);

            // A null list becomes empty. The ArrayList copy makes the split result mutable so that
            // add works.
            List<String> parts = new ArrayList<String>(data != null
                    ? (Collection) StringUtils.split(data, new String[]{"|"}) : EmptyList.INSTANCE);

            // The contains check keeps each name once, so repeated calls with the same ids leave
            // the list unchanged.
            if (!parts.contains(result))
            {
                parts.add(result);
            }

            // Joins with '|' and no prefix or postfix. A limit of -1 means no truncation, so the
            // "..." marker is never used. E.g. "hce-cards-11" plus "hce-cards-52" gives
            // "hce-cards-11|hce-cards-52".
            data = CollectionsKt.joinToString(parts, "|", "", "", -1, "...", null);

            // The list is written back on every call, even when the name was already present.
            Base64Codec.putString(SettingsKeys.GROUP_GENERAL, SettingsKeys.VCARDS_REGION_GROUPS, data);
        }
        catch (Exception e)
        {
        }

        // Any exception while reading or saving the list is swallowed, and the name is returned
        // anyway.
        return result;
    }

    /**
     * Deletes per-user card entries from every group named in VCARDS_REGION_GROUPS. The group list
     * itself stays saved.
     */
    public static void clearUserVCardData()
    {
        // Unlike in getRegionalVCardGroupName, this read is outside any try, so an exception here
        // reaches the caller.
        String data = Base64Codec.getString(SettingsKeys.GROUP_GENERAL, SettingsKeys.VCARDS_REGION_GROUPS, null);

        List<String> parts = new ArrayList<String>(data != null
                ? (Collection) StringUtils.split(data, new String[]{"|"}) : EmptyList.INSTANCE);

        for (String group : parts)
        {
            // This try covers reading the id list. If it fails, that group's per-card keys are
            // skipped, but the group-level removals below still run.
            try
            {
                String ids = Base64Codec.getString(group, SettingsKeys.VCARD_USER_IDS, null);

                List<String> idList = new ArrayList<String>(ids != null
                        ? (Collection) StringUtils.split(ids, new String[]{"|"}) : EmptyList.INSTANCE);

                for (String id : idList)
                {
                    // Each id gets its own try, so a failure for one id does not stop the
                    // remaining ids.
                    try
                    {
                        // The stored key is the hex of the digest of the id's bytes, not the id
                        // itself, so the same conversion must be used wherever these keys are
                        // written.
                        final byte[] idHash = Base64Codec.digest(ByteCodec.toBytes(id));
                        final String key =  ByteUtils.toHex(idHash);

                        // Key format is prefix, '-', then the hex key, e.g.
                        // virtual-card-status-<hex>.
                        Base64Codec.remove(group, SettingsKeys.VCARD_STATUS_PREFIX + '-' + key);
                        Base64Codec.remove(group, SettingsKeys.VCARD_STATUS_TIME_PREFIX + '-' + key);
                        Base64Codec.remove(group, SettingsKeys.PCARD_DATA + '-' + key);
                        Base64Codec.remove(group, SettingsKeys.PCARD_PHOTO + '-' + key);
                        Base64Codec.remove(group, SettingsKeys.PCARD_COLOR + '-' + key);
                        Base64Codec.remove(group, SettingsKeys.VCARD_DEC_ERROR_PREFIX + '-' + key);
                        Base64Codec.remove(group, SettingsKeys.VCARD_DEC_ERROR_TIME_PREFIX + '-' + key);
                        Base64Codec.remove(group, SettingsKeys.VCARD_INIT_ERROR_PREFIX + '-' + key);
                        Base64Codec.remove(group, SettingsKeys.VCARD_INIT_ERROR_TIME_PREFIX + '-' + key);
                        Base64Codec.remove(group, SettingsKeys.VCARD_FINGERPRINT_PREFIX + '-' + key);
                    }
                    catch (final Exception e)
                    {
                    }
                }
            }
            catch (final Exception e)
            {
            }

            // Group-level keys are removed only after the per-card loop, so VCARD_USER_IDS is
            // still readable above.
            try
            {
                Base64Codec.remove(group, SettingsKeys.VCARD_USER_IDS);
                Base64Codec.remove(group, SettingsKeys.VCARD_SELECTED);
                Base64Codec.remove(group, SettingsKeys.VCARD_SELECTED);
                Base64Codec.remove(group, SettingsKeys.VCARD_SHOW_RESTORE_MESSAGE);
                Base64Codec.remove(group, SettingsKeys.VCARD_LAST_PROCESS_LIST);
                Base64Codec.remove(group, SettingsKeys.VCARD_SHORTCUTS_CREATED);
                Base64Codec.remove(group, SettingsKeys.VCARD_SHORTCUTS_CREATED);
            }
            catch (final Exception e)
            {
            }
        }
    }

    /// Image cache settings group
    public static final String ICACHE_GROUP = "imagecache_settings";
    /**
     * getRegionalSettingsGroupName uses this as its format pattern, together with the region id.
     */
    public static final String GROUP_REGIONAL = "settings-region-group-";
}
