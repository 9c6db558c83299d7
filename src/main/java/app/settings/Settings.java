/*
 * Keeps app-wide settings as static fields. They are loaded once in the static initializer from
 * the "settings" group through Base64Codec, and most reads and writes go to static methods of
 * SettingsStore. lock, store and INSTANCE all refer to the single SettingsStore created there.
 * FeatureFlags reads regionGroupId to find the regional group that holds its feature data.
 */
package app.settings;

import java.util.List;

import app.core.AppHelper;
import app.ui.Base64Codec;

public abstract class Settings {
   /**
    * Created first in the static block. store and INSTANCE receive this same reference, so the
    * three names are interchangeable.
    */
   public static final SettingsStore lock;
   /**
    * regionId and the other fields that the static block does not assign, such as regionCode,
    * userId and email, start as 0, null or false.
    */
   public static int regionId;
   public static boolean enabledA;
   public static boolean enabledB;
   public static boolean enabledC;
   public static boolean pinSecure;
   public static boolean regionFlag;
   public static boolean firstLaunch;
   public static String regionCode;
   public static String key;
   public static String regionName;
   public static String pin;
   public static int region;
   public static String pType;
   public static String pIdentifier;
   public static int regionGroup;
   public static List regionList;
   /**
    * Loaded from "region-group" with a default of 0 when the class loads. FeatureFlags builds its
    * storage group name from this value.
    */
   public static int regionGroupId;
   public static final SettingsStore store;
   public static final SettingsStore INSTANCE;
   public static int userId;
   public static int city;
   public static int pinAttempts;
   public static String email;
   public static String firstName;
   public static String lastName;
   public static String secretKey;
   public static String ctrlMagic;
   public static String pushToken;
   public static boolean emailNotification;
   public static boolean emailNews;
   public static boolean pushNews;
   public static boolean unregisteredMode;
   public static boolean firebaseEnabled;
   public static final String TAG;

   public static final String getTag() {
      return TAG;
   }

   public static SettingsStore getLock() {
      return lock;
   }

   public static boolean isRegistered() {
      // isRegistered and isAuthorized both call SettingsStore.isRegistered, so they always agree.
      return SettingsStore.isRegistered();
   }

   public static boolean isPinSecure() {
      return SettingsStore.isPinSecure();
   }

   public static boolean isBiometricSecure() {
      return SettingsStore.isBiometricSecure();
   }

   public static boolean isCtrlMagicEmpty() {
      return SettingsStore.isCtrlMagicEmpty();
   }

   public static void clearSettings(boolean z) {
      SettingsStore.clearSettings(z);
   }

   public static String getEmail() {
      return SettingsStore.getEmail();
   }

   public static String getFirstName() {
      return SettingsStore.getFirstName();
   }

   public static String getLastName() {
      return SettingsStore.getLastName();
   }

   /** The email, as the feedback form shows it. */
   public static String getState() {
      return SettingsStore.getEmail();
   }

   public static int getRegion() {
      return region;
   }

   public static int getRegionId() {
      return regionId;
   }

   public static int getRegionGroupId() {
      return regionGroupId;
   }

   public static boolean isAuthorized() {
      return SettingsStore.isRegistered();
   }

   public static boolean isUnregisteredMode(boolean z) {
      return SettingsStore.isUnregisteredMode(z);
   }

   public static void setPinSecure(boolean z) {
      SettingsStore.setPinSecure(z);
   }

   public static void setBiometricSecure(boolean z) {
      SettingsStore.setBiometricSecure(z);
   }

   public static void setFirstName(String str) {
      SettingsStore.setFirstName(str);
   }

   public static void setLastName(String str) {
      SettingsStore.setLastName(str);
   }

   public static void setCity(int i) {
      SettingsStore.setCity(i);
   }

   public static void saveCtrlMagic(byte[] bArr) {
      SettingsStore.saveCtrlMagic(bArr);
   }

   public static void loadSettings() {
      SettingsStore.loadSettings();
   }

   public static String formatCardNumber(String str, boolean z) {
      return SettingsStore.maskString(str, z);
   }

   static {
      lock = new SettingsStore();
      store = lock;
      INSTANCE = lock;
      // When nothing is stored, the defaults are first-launch true, key empty, region 0 and
      // pin-secure false.
      firstLaunch = Base64Codec.getBoolean("settings", "first-launch", true);
      key = Base64Codec.getString("settings", "key", "");
      region = Base64Codec.getInt(0, "settings", "region");
      // These three flags and pin are fixed here rather than read from storage.
      enabledA = true;
      enabledB = true;
      enabledC = true;
      pin = "";
      pinSecure = Base64Codec.getBoolean("settings", "pin-secure", false);
      // the value is read but not kept
      Base64Codec.getBoolean("settings", "biometric-secure", false);
      regionList = kotlin.collections.EmptyList.INSTANCE;
      regionGroupId = Base64Codec.getInt(0, "settings", "region-group");

      // The wrapped secret key is kept in memory as stored.
      secretKey = key;
      try {
         // Evaluated once at class load. It is true when at least one FirebaseApp is already
         // initialised for the app context, and false if none is or the lookup throws.
         firebaseEnabled = !com.google.firebase.FirebaseApp.getApps(AppHelper.Companion.getAppContext()).isEmpty();
      } catch (Exception e) {
         firebaseEnabled = false;
      }

      TAG = Settings.class.getSimpleName();
   }
}
