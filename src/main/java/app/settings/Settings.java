package app.settings;

import java.util.List;

import app.storage.SettingsStorage;

/**
 * Loaded once at class load; these fields never reread storage afterwards.
 */
public abstract class Settings {
   public static final SettingsStore lock;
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
   public static int regionGroupId;
   private static final String TAG;

   public static final String getTag() {
      return TAG;
   }

   static {
      lock = new SettingsStore();
      firstLaunch = SettingsStorage.getBoolean("settings", "first-launch", true);
      key = SettingsStorage.getString("settings", "key", "");
      region = SettingsStorage.getInt(0, "settings", "region");
      // These four are fixed at load rather than read: the three switches on and pin empty.
      enabledA = true;
      enabledB = true;
      enabledC = true;
      pin = "";
      pinSecure = SettingsStorage.getBoolean("settings", "pin-secure", false);
      // the value is read but not kept
      SettingsStorage.getBoolean("settings", "biometric-secure", false);
      regionList = kotlin.collections.EmptyList.INSTANCE;
      // FeatureFlags reads this during its own load to choose its storage group.
      regionGroupId = SettingsStorage.getInt(0, "settings", "region-group");

      TAG = Settings.class.getSimpleName();
   }
}
