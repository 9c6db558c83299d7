/*
 * Keeps user settings in two places: static fields of Settings for quick reads, and the
 * Base64Codec store, under either the "settings" group or the current region's group that
 * SettingsKeys names from Settings.regionGroupId. Most setters write the store and then the field.
 * loadSettings refills the fields from the store, so Settings.regionGroupId must be set before it
 * runs. The secret key is stored encrypted with a key derived from Base64Codec.getPassphrase().
 * With a PIN set, it also carries an inner layer keyed from the decrypted ctrl-magic value, which
 * saveCtrlMagic must have stored first.
 */
package app.settings;

import android.util.Log;

import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.regex.Pattern;

import app.core.AppHelper;
import app.ui.Base64Codec;

import kotlin.text.StringsKt;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.utils.SettingsKeys;

public final class SettingsStore {

    /**
     * Does nothing when the requested state already equals isPinSecure(), a call that can itself
     * clear stale PIN keys. Both branches call loadSecretKey while Settings.pinSecure still holds
     * the old state, so the key is unwrapped the way it was stored. Settings.pinSecure flips only
     * after storeSecretKey; flipping it first would make loadSecretKey apply the wrong number of
     * layers.
     */
    public static void setPinSecure(boolean z) {
        if (isPinSecure() != z) {
            if (z) {
                int i = CryptoConstants.KEY_SIZE;
                byte[] loadSecretKey = loadSecretKey();
                String str = Settings.ctrlMagic;
                byte[] decodeBase64 = ByteCodec.decodeBase64(str);
                AppHelper tracker = App.lifecycleTracker;
                // Decrypts ctrl-magic with a key and IV derived from AppHelper.getMagicValue(),
                // then derives the inner-layer key from the plaintext.
                byte[] ctrlKey = Base64Codec.deriveKey(Base64Codec.decryptBytes(decodeBase64, Base64Codec.deriveKey(ByteCodec.toBytes(AppHelper.getMagicValue())), Base64Codec.deriveIv(Base64Codec.deriveKey(ByteCodec.toBytes(AppHelper.getMagicValue()))), true));
                String str2 = Settings.ctrlMagic;
                // The IV comes from the same decrypted ctrl-magic bytes, matching the inner layer
                // that loadSecretKey removes.
                byte[] deriveIv = Base64Codec.deriveIv(Base64Codec.deriveKey(Base64Codec.decryptBytes(ByteCodec.decodeBase64(str2), Base64Codec.deriveKey(ByteCodec.toBytes(AppHelper.getMagicValue())), Base64Codec.deriveIv(Base64Codec.deriveKey(ByteCodec.toBytes(AppHelper.getMagicValue()))), true)));
                // Inner layer: the plain key encrypted with the ctrl key; storeSecretKey then adds
                // the passphrase layer.
                storeSecretKey(Base64Codec.encryptBytes(loadSecretKey, ctrlKey, deriveIv, true));
                Base64Codec.putBoolean("settings", "pin-secure", true);
                Settings.pinSecure = true;
                return;
            }
            // PIN off: with pinSecure still true this returns the fully unwrapped key, which is
            // stored again with only the passphrase layer.
            byte[] loadSecretKey2 = loadSecretKey();
            storeSecretKey(loadSecretKey2);
            Base64Codec.putBoolean("settings", "pin-secure", false);
            Settings.pinSecure = false;
        }
    }

    /**
     * Encrypts the bytes with a key derived from Base64Codec.getPassphrase() and an IV derived
     * from that key. It Base64-encodes the result and sets both Settings.secretKey and the
     * persisted "key". If encryption or encoding throws, it only logs and neither copy changes.
     */
    public static void storeSecretKey(byte[] key) {
        try {
            int i = CryptoConstants.KEY_SIZE;
            Base64Codec cipher = CipherHolder.cipher;
            String base64 = ByteUtils.toBase64(Base64Codec.encryptBytes(key, Base64Codec.deriveKey(Base64Codec.getPassphrase()), Base64Codec.deriveIv(Base64Codec.deriveKey(Base64Codec.getPassphrase())), true));
            Settings.secretKey = base64;
            Base64Codec.putString("settings", "key", base64);
        } catch (Exception e) {
            String str = Settings.getTag();
            Log.d(str, "Secret key encryption failed.", e);
        }
    }

    /** Stores a boolean flag of a settings group. */
    public static void setFlag(String group, String key, boolean value) {
        Base64Codec.putBoolean(group, key, value);
    }

    /** The sign-up or the guest choice is done: the start no longer asks for the region. */
    public static void setFirstLaunch(boolean z) {
        Base64Codec.putBoolean("settings", "first-launch", z);
        Settings.firstLaunch = z;
    }

    public static void setUnregisteredMode(boolean z) {
        Base64Codec.putBoolean("settings", "unregistered-mode", z);
        Settings.unregisteredMode = z;
    }

    /**
     * Three cases by length. Null or empty gives "". Input of 13 or more characters is returned
     * unchanged, unless z is true and the length exceeds 16; then only the first 3 and last 10
     * characters remain, around an ellipsis. Input of up to 12 characters is grouped in threes.
     * Example: "1234567890123456789" (19 characters) with z true gives "123…0123456789".
     */
    public static String maskString(String str, boolean z) {
        if (str == null || str.length() == 0) {
            return "";
        }
        if (str.length() > 12) {
            if (str.length() > 16 && z) {
                String substring = str.substring(0, 3);
                String substring2 = str.substring(str.length() - 10);
                return substring + "\u2026" + substring2;
            }
            return str;
        }
        // Puts a space after every three characters.
        Pattern compile = Pattern.compile("...");
        // Only full three-character matches get a space, so "123456" becomes "123 456 " and the
        // trim below yields "123 456", while "1234567" gives "123 456 7".
        String spaced = compile.matcher(str).replaceAll("$0 ");
        return StringsKt.trim((CharSequence) spaced).toString();
    }

    public static String formatCardNumber(String str, boolean z) {
        return maskString(str, z);
    }

    /** The card number without the spaces maskString put in. */
    public static String stripMaskFromNumber(String str) {
        return str == null ? "" : str.replace(" ", "");
    }

    public static String maskDefault(String str) {
        return maskString(str, false);
    }

    /**
     * Looks for a region in Settings.regionList, other than Settings.regionGroupId, whose group
     * holds an "id" above 0. Once one is found, later regions are not read. An exception for one
     * region skips only that region, and an empty list gives false.
     */
    public static boolean hasRegionalSettings() {
        boolean z = false;
        for (Iterator it = ((Iterable) Settings.regionList).iterator(); it.hasNext(); ) {
            int intValue = ((Number) it.next()).intValue();
            try {
                if (intValue != Settings.regionGroupId) {
                    SettingsKeys settingsKeys = SettingsKeys.INSTANCE;
                    if (Base64Codec.contains(settingsKeys.getRegionalSettingsGroupName(intValue), "id")) {
                        if (!z) {
                            z = Base64Codec.getInt(0, settingsKeys.getRegionalSettingsGroupName(intValue), "id") > 0;
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        return z;
    }

    /**
     * Parses in the device's default time zone and returns epoch milliseconds. A ParseException
     * gives -1; other exceptions propagate.
     */
    public static long parseDateToMillis(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormats.getServerFullFormat());
        try {
            Date parse = simpleDateFormat.parse(str);
            return parse.getTime();
        } catch (ParseException unused) {
            return -1L;
        }
    }

    /**
     * Reads str with pattern str2 as UTC and writes it with pattern str3 in the device's default
     * zone. Any failure, including a bad pattern, gives "".
     */
    public static String convertDateFormat(String str, String str2, String str3) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str2);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(str3);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            simpleDateFormat2.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat2.format(simpleDateFormat.parse(str));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Signs the user out of the current region group. In-memory fields and that group's profile
     * keys are reset first. If no region still holds an account id above 0, or z is true, the
     * global keys, every regional group and all WorkManager work are wiped too. The push topic,
     * review and banner state are cleared in every case.
     */
    public static void clearSettings(boolean z) {
        Settings.userId = 0;
        Settings.secretKey = null;
        Settings.email = null;
        Settings.pinAttempts = 0;
        Settings.city = 0;
        Base64Codec.remove("settings", "deeplink-operation");
        SettingsKeys settingsKeys = SettingsKeys.INSTANCE;
        Base64Codec.remove(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "id");
        Base64Codec.remove(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "email");
        Base64Codec.remove(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "city");
        Settings.firstName = "";
        Settings.lastName = "";
        Settings.emailNotification = true;
        Settings.emailNews = true;
        Base64Codec.remove(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "first_name");
        Base64Codec.remove(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "last_name");
        Base64Codec.remove(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-email-notification");
        Base64Codec.remove("settings", "first-launch");
        Base64Codec.remove("settings", "unregistered-mode");
        Settings.unregisteredMode = false;
        Settings.firstLaunch = true;
        Settings.pinSecure = false;
        // Same scan as hasRegionalSettings, but without skipping the current region, whose "id"
        // was removed above.
        boolean z2 = false;
        for (Iterator it = ((Iterable) Settings.regionList).iterator(); it.hasNext(); ) {
            int intValue = ((Number) it.next()).intValue();
            try {
                SettingsKeys settingsKeys2 = SettingsKeys.INSTANCE;
                if (Base64Codec.contains(settingsKeys2.getRegionalSettingsGroupName(intValue), "id")) {
                    if (!z2) {
                        z2 = Base64Codec.getInt(0, settingsKeys2.getRegionalSettingsGroupName(intValue), "id") > 0;
                    }
                }
            } catch (Exception unused) {
            }
        }
        // Example: signing out of the only region with an account leaves z2 false, so everything
        // is wiped. With an account left in another region and z false, the key, region and PIN
        // entries survive for it.
        if (!z2 || z) {
            try {
                Base64Codec.remove("settings", "key");
                Base64Codec.remove("settings", "region");
                Base64Codec.remove("settings", "region-group");
                Base64Codec.remove("settings", "pin-secure");
                Base64Codec.remove("settings", "biometric-secure");
                Base64Codec.remove("settings", "pin-phrase");
                Base64Codec.remove("settings", "new_news_threshold");
                Base64Codec.remove("settings", "virtual-card-last-background-check");
                Base64Codec.remove("settings", "virtual-card-last-background-warning");
                Base64Codec.remove("settings", "virtual-card-background-warning-required");
                Base64Codec.remove("settings", "virtual-card-background-warning-required-counter");
                Iterator it2 = ((Iterable) Settings.regionList).iterator();
                while (it2.hasNext()) {
                    Base64Codec.clearGroup(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(((Number) it2.next()).intValue()));
                }
                AppHelper tracker = App.lifecycleTracker;
                // cancelAllWork cancels every job queued through this WorkManager, not only this
                // account's.
                WorkManager.getInstance(AppHelper.getAppContext()).cancelAllWork();
            } catch (Exception unused2) {
            }
        }
        SettingsKeys.INSTANCE.clearUserVCardData();
        try {
            AppHelper tracker2 = App.lifecycleTracker;
            // The topic is read before its key is removed below. Unsubscribing happens only when a
            // topic is stored and "prf-push-news" is on; the preference counts as on when unset.
            String string = Base64Codec.getString(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "topic-notification", "");
            if (string != null && string.length() != 0
                    && Base64Codec.getBoolean(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-push-news", true)) {
                FirebaseMessaging instance = FirebaseMessaging.getInstance();
                String string2 = Base64Codec.getString(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "topic-notification", "");
                instance.unsubscribeFromTopic(string2);
            }
        } catch (Exception unused3) {
        }
        Base64Codec.remove(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "topic-notification");
        Base64Codec.remove(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "topic-notification-rustore");
        Base64Codec.remove(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-push-news");
        Base64Codec.remove(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-email-news");
        try {
            // Resets the in-memory review flag together with the persisted review and banner
            // groups; failures here are ignored.
            UiUtils.reviewCounted = false;
            Base64Codec.clearGroup("review_status");
            Base64Codec.clearGroup("advbanner_status");
        } catch (Exception unused4) {
        }
    }

    public static boolean isBiometricSecure() {
        return Base64Codec.getBoolean("settings", "biometric-secure", false);
    }

    /**
     * Null or empty gives "", so callers never receive null.
     */
    public static String getEmail() {
        String email;
        String storedEmail = Settings.email;
        if (storedEmail == null || storedEmail.length() == 0) {
            email = "";
        } else {
            email = Settings.email;
        }
        return email;
    }

    public static String getFirstName() {
        String firstName;
        String storedFirstName = Settings.firstName;
        if (storedFirstName == null || storedFirstName.length() == 0) {
            firstName = "";
        } else {
            firstName = Settings.firstName;
        }
        return firstName;
    }

    public static String getLastName() {
        String lastName;
        String storedLastName = Settings.lastName;
        if (storedLastName == null || storedLastName.length() == 0) {
            lastName = "";
        } else {
            lastName = Settings.lastName;
        }
        return lastName;
    }

    /**
     * A negative city is reset to 0 and saved before it is returned.
     */
    public static int getCity() {
        if (Settings.city < 0) {
            setCity(0);
        }
        return Settings.city;
    }

    /**
     * Reads the persisted flag, not Settings.pinSecure. A set flag with no account id above 0 in
     * the current region counts as stale: the PIN, biometric, phrase and attempt keys are removed
     * and false is returned. So this getter can write to storage.
     */
    public static boolean isPinSecure() {
        boolean z = Base64Codec.getBoolean("settings", "pin-secure", false);
        int id = Base64Codec.getInt(0, SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "id");
        if (z && id <= 0) {
            Base64Codec.remove("settings", "pin-secure");
            Base64Codec.remove("settings", "biometric-secure");
            Base64Codec.remove("settings", "biometric-secure");
            Base64Codec.remove("settings", "pin-phrase");
            Base64Codec.remove("settings", "pin-attempts");
            return false;
        }
        return z;
    }

    /**
     * Gives null when no token is held, or when the current region's "prf-push-notification" is
     * off; unset counts as on.
     */
    public static String getPushToken() {
        if (Settings.pushToken != null) {
            if (Base64Codec.getBoolean(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-push-notification", true)) {
                return Settings.pushToken;
            }
        }
        return null;
    }

    /** The map (city) id sent at login as the local counter. */
    public static int getCounter() {
        return Settings.city;
    }

    public static boolean isAuthorized() {
        return isRegistered();
    }

    /** Signing out (false) clears the current region group's user settings. */
    public static void setAuthorized(boolean z) {
        // Passing true changes nothing, since sign-in state comes from Settings.userId.
        if (!z) {
            clearSettings(false);
        }
    }

    public static boolean isRegisteredMode() {
        return isRegistered();
    }

    /** No city (map) has been chosen yet (city 0), so the home screen offers the city picker. */
    public static boolean isChangeCityAllowed() {
        return getCity() == 0;
    }

    public static int savedCityId() {
        return getCity();
    }

    public static String getString(String group, String key, String def) {
        return Base64Codec.getString(group, key, def);
    }

    public static int getInt(int def, String group, String key) {
        return Base64Codec.getInt(def, group, key);
    }

    public static long getLong(String group, String key) {
        return Base64Codec.getLong(group, key);
    }

    public static byte[] encode(byte[] data) {
        return Base64Codec.encode(data);
    }

    public static void recordReviewPrompt(boolean viewedBefore) {
        UiUtils.INSTANCE.recordReviewPrompt(viewedBefore);
    }

    public static boolean hasInternetAccess() {
        return UiUtils.hasInternetAccess();
    }

    public static int getPinAttempts() {
        return Settings.pinAttempts;
    }

    public static int getRegion() {
        return Settings.regionGroupId;
    }

    /**
     * Undoes storeSecretKey: it Base64-decodes Settings.secretKey and removes the passphrase
     * layer. With Settings.pinSecure set, it also removes the inner ctrl-magic layer that
     * setPinSecure(true) added. Any exception gives null instead of propagating, so callers must
     * check for null.
     */
    public static byte[] loadSecretKey() {
        try {
            if (!Settings.pinSecure) {
                int i = CryptoConstants.KEY_SIZE;
                String secretKey = Settings.secretKey;
                byte[] decodeBase64 = ByteCodec.decodeBase64(secretKey);
                Base64Codec cipher = CipherHolder.cipher;
                return Base64Codec.decryptBytes(decodeBase64, Base64Codec.deriveKey(Base64Codec.getPassphrase()), Base64Codec.deriveIv(Base64Codec.deriveKey(Base64Codec.getPassphrase())), true);
            }
            // With a PIN set, the stored key is additionally wrapped with a key taken from the ctrl-magic value.
            int i2 = CryptoConstants.KEY_SIZE;
            String secretKey2 = Settings.secretKey;
            byte[] decodeBase642 = ByteCodec.decodeBase64(secretKey2);
            Base64Codec cipher2 = CipherHolder.cipher;
            byte[] decryptBytes = Base64Codec.decryptBytes(decodeBase642, Base64Codec.deriveKey(Base64Codec.getPassphrase()), Base64Codec.deriveIv(Base64Codec.deriveKey(Base64Codec.getPassphrase())), true);
            String ctrlMagic = Settings.ctrlMagic;
            byte[] decodeCtrlMagic = ByteCodec.decodeBase64(ctrlMagic);
            AppHelper tracker = App.lifecycleTracker;
            byte[] ctrlKey = Base64Codec.deriveKey(Base64Codec.decryptBytes(decodeCtrlMagic, Base64Codec.deriveKey(ByteCodec.toBytes(AppHelper.getMagicValue())), Base64Codec.deriveIv(Base64Codec.deriveKey(ByteCodec.toBytes(AppHelper.getMagicValue()))), true));
            String ctrlMagic2 = Settings.ctrlMagic;
            // The key and IV of the inner layer are both derived from the decrypted ctrl-magic
            // bytes, the same way setPinSecure builds them.
            return Base64Codec.decryptBytes(decryptBytes, ctrlKey, Base64Codec.deriveIv(Base64Codec.deriveKey(Base64Codec.decryptBytes(ByteCodec.decodeBase64(ctrlMagic2), Base64Codec.deriveKey(ByteCodec.toBytes(AppHelper.getMagicValue())), Base64Codec.deriveIv(Base64Codec.deriveKey(ByteCodec.toBytes(AppHelper.getMagicValue()))), true))), true);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * With z true, the stored flag is returned as is. With z false, unregistered mode counts only
     * while no secret key is held.
     */
    public static boolean isUnregisteredMode(boolean z) {
        if (z) {
            return Settings.unregisteredMode;
        }
        if (Settings.unregisteredMode) {
            String secretKey = Settings.secretKey;
            if (secretKey == null || secretKey.length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads from the group named by Settings.regionGroupId. Missing values take defaults: 0 for
     * the id and city, "" for text, true for first launch and every notification preference, and
     * false for unregistered mode.
     */
    public static void loadSettings() {
        SettingsKeys settingsKeys = SettingsKeys.INSTANCE;
        Settings.userId = Base64Codec.getInt(0, settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "id");
        // The account id is also the id sent at login.
        Settings.regionId = Settings.userId;
        Settings.firstLaunch = Base64Codec.getBoolean("settings", "first-launch", true);
        Settings.email = Base64Codec.getString(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "email", "");
        Settings.city = Base64Codec.getInt(0, settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "city");
        Settings.firstName = Base64Codec.getString(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "first_name", "");
        Settings.lastName = Base64Codec.getString(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "last_name", "");
        Settings.emailNotification = Base64Codec.getBoolean(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-email-notification", true);
        Settings.emailNews = Base64Codec.getBoolean(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-email-news", true);
        Settings.pushNews = Base64Codec.getBoolean(settingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-push-news", true);
        Settings.unregisteredMode = Base64Codec.getBoolean("settings", "unregistered-mode", false);
    }

    /**
     * 0 is both the default for a missing id and the value clearSettings sets.
     */
    public static boolean isRegistered() {
        return Settings.userId > 0;
    }

    public static boolean isCtrlMagicEmpty() {
        String ctrlMagic = Settings.ctrlMagic;
        return ctrlMagic == null || ctrlMagic.length() == 0;
    }

    public static void setBiometricSecure(boolean z) {
        Base64Codec.putBoolean("settings", "biometric-secure", z);
        SettingsStore store = Settings.store;
    }

    public static void setEmail(String str) {
        Base64Codec.putString(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "email", str);
        Settings.email = str;
    }

    /**
     * Null or any nonzero value turns the preference on; only 0 turns it off.
     * setEmailNotificationEnabled uses the same rule.
     */
    public static void setEmailNewsEnabled(Integer num) {
        Base64Codec.putBoolean(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-email-news", num == null || num.intValue() != 0);
        Settings.emailNews = num == null || num.intValue() != 0;
    }

    public static void setEmailNotificationEnabled(Integer num) {
        Base64Codec.putBoolean(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-email-notification", num == null || num.intValue() != 0);
        Settings.emailNotification = num == null || num.intValue() != 0;
    }

    /**
     * Null is stored as "" but kept as null in memory; getFirstName maps both to "".
     */
    public static void setFirstName(String str) {
        Base64Codec.putString(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "first_name", str == null ? "" : str);
        Settings.firstName = str;
    }

    public static void setLastName(String str) {
        Base64Codec.putString(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "last_name", str == null ? "" : str);
        Settings.lastName = str;
    }

    /**
     * Writes and flushes only on a change, so setting the same city twice touches storage once.
     * getCity relies on this to fix a negative value: -1 becomes 0 and is saved.
     */
    public static void setCity(int i) {
        if (i != Settings.city) {
            Base64Codec.putInt(i, SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "city");
            Settings.city = i;
            Base64Codec codec = CodecHolder.codec;
            Base64Codec.flush();
        }
    }

    /**
     * Encrypts the bytes with a key derived from AppHelper.getMagicValue() and an IV derived from
     * that key, keeping the Base64 result in Settings.ctrlMagic. The persisted "ctrl-magic" string
     * is that Base64 text followed by getMagicValue(). setPinSecure and loadSecretKey decrypt
     * Settings.ctrlMagic with the same key and IV. On failure it only logs.
     */
    public static void saveCtrlMagic(byte[] bArr) {
        try {
            int i = CryptoConstants.KEY_SIZE;
            AppHelper tracker = App.lifecycleTracker;
            byte[] deriveKey = Base64Codec.deriveKey(ByteCodec.toBytes(AppHelper.getMagicValue()));
            Settings.ctrlMagic = ByteUtils.toBase64(Base64Codec.encryptBytes(bArr, deriveKey, Base64Codec.deriveIv(Base64Codec.deriveKey(ByteCodec.toBytes(AppHelper.getMagicValue()))), true));
            Base64Codec.putString("settings", "ctrl-magic", Settings.ctrlMagic + AppHelper.getMagicValue());
        } catch (Exception e) {
            String str = Settings.getTag();
            Log.d(str, "Secret key encryption failed.", e);
        }
    }
}
