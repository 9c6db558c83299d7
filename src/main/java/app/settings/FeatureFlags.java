/*
 * Answers feature questions from an AppFeatures object. The static initializer parses this object
 * with Gson from the "features" string of the current regional settings group, and setFeatures
 * replaces it and stores it back. Queries combine values from features with App.fullMode, with the
 * mutable favoriteEnabled, mapsEnabled and faqEnabled flags, or with Base64Codec support checks.
 * Composite queries build on the single-value ones. Nearly every query runs inside try/catch and
 * returns false, 0, -1 or an empty list on any exception, so a missing features object or an
 * absent list reads as the feature being off.
 */
package app.settings;

import com.google.gson.Gson;

import java.util.List;

import androidx.work.impl.utils.futures.a_2;
import app.ui.Base64Codec;
import ru.cyvezo.transport.App;
import ru.cyvezo.transport.api.models.app.AppFeatures;
import ru.cyvezo.transport.utils.SettingsKeys;

public final class FeatureFlags {
   /**
    * These three flags are not assigned in this class. isNewsAvailable, isMapsAndEnabled and
    * isFaqOrFallback combine them with the configured values.
    */
   public static boolean favoriteEnabled;
   public static boolean mapsEnabled;
   public static boolean faqEnabled;
   public static final FeatureFlags INSTANCE = new FeatureFlags();
   public static final Gson gson;
   /**
    * Stays null until a non-empty stored string is parsed or setFeatures runs; until then, each
    * query fails inside its try and returns its fallback.
    */
   public static AppFeatures features;

   public static boolean isBannersEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         Integer banners = current.getBanners();
         result = fallback;
         if (banners != null) {
            result = fallback;
            // Only the value 1 turns a flag on; null, 0 or any other number reads as off. The
            // Integer flags below follow the same rule.
            if (banners == 1) {
               result = true;
            }
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isCardAvailable() {
      boolean fallback = false;

      boolean result;
      try {
         // Full mode with card mode 0 is enough. Otherwise isCardModeOneAvailable decides, and it
         // also requires full mode, so outside full mode the answer is always false.
         if (App.fullMode && hasCardModeZero()) {
            result = true;
         } else {
            result = fallback;
            if (isCardModeOneAvailable()) {
               result = true;
            }
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isCardModeOneAvailable() {
      boolean fallback = false;

      boolean result;
      try {
         if (App.fullMode && hasCardModeOne()) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isMainEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         Integer main = current.getMain();
         if (main != null && main == 1) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isFeedbackEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         // Outside full mode, feedback is off whatever features says.
         if (App.fullMode) {
            AppFeatures current = features;
            a_2.m(current);
            Integer feedback = current.getFeedback();
            result = fallback;
            if (feedback != null) {
               result = fallback;
               if (feedback == 1) {
                  result = true;
               }
            }
         } else {
            result = false;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isNewsAvailable() {
      boolean fallback = false;

      boolean result;
      try {
         // In full mode, news == 1 decides alone. Outside it, favoriteEnabled must also be set, so
         // news 1 with favoriteEnabled false gives false.
         if (App.fullMode) {
            result = isNewsEnabled();
         } else {
            result = fallback;
            if (isNewsEnabled()) {
               result = fallback;
               if (favoriteEnabled) {
                  result = true;
               }
            }
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isMapsAndEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         // Both the configured maps value and the mapsEnabled field must be on; mapsEnabled alone
         // is not enough.
         if (isMapsEnabled() && mapsEnabled) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isCardPurchaseAvailable() {
      boolean available = true;
      boolean fallback = false;

      boolean result;
      try {
         // Requires full mode and purchase value 1, plus either card mode 0 or a supported card
         // mode 1. For example, cardPurchase [1] with cardMode [2] gives false.
         if (App.fullMode && hasPurchaseOne()) {
            if (!hasCardModeZero() && !hasCardModeOne()) {
               available = false;
            }

            result = available;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean hasCardPurchase() {
      boolean fallback = false;

      boolean result;
      try {
         // True if the purchase list holds 0, 1 or 2. Each helper reads the list itself, so a null
         // list makes all three false.
         if (!hasPurchaseZero() && !hasPurchaseOne() && !hasPurchaseTwo()) {
            result = fallback;
         } else {
            result = true;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean hasAnyCardMode() {
      boolean fallback = false;

      boolean result;
      try {
         // Accepts the same card modes as isCardAvailable, but without the full mode check.
         if (!hasCardModeZero() && !hasCardModeOne()) {
            result = fallback;
         } else {
            result = true;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean hasCardModeZero() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         List<Integer> modes = current.getCardMode();
         a_2.m(modes);
         // contains compares with equals, so the autoboxed 0 matches an Integer 0 in the list. A
         // null list throws here and gives false.
         result = modes.contains(0);
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean hasCardModeOne() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         List<Integer> modes = current.getCardMode();
         a_2.m(modes);
         if (modes.contains(1) && Base64Codec.isCardModeSupported()) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isCardPurchaseMode() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         List<Integer> values = current.getCardMode();
         a_2.m(values);
         // The value 2 must appear in both the card mode list and the card type list, and
         // Base64Codec must support card mode; failing any of these gives false.
         if (values.contains(2)) {
            current = features;
            a_2.m(current);
            values = current.getCardType();
            a_2.m(values);
            if (values.contains(2) && Base64Codec.isCardModeSupported()) {
               result = true;
               return result;
            }
         }

         result = false;
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static int getCardPurchaseType() {
      int fallback = 0;

      int result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         List<Integer> purchases = current.getCardPurchase();
         a_2.m(purchases);
         // The element that c2.m_2.T0 picks from the purchase list decides the result: 2 maps to 1
         // and anything else to 0. An exception also gives 0, so 0 cannot tell a failure apart
         // from a non-2 value.
         if (((Number)c2.m_2.T0(purchases)).intValue() == 2) {
            result = 1;
         } else {
            result = 0;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean hasIssuePurchaseOne() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         List<Integer> issuePurchases = current.getCardIssuePurchase();
         a_2.m(issuePurchases);
         result = issuePurchases.contains(1);
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean hasIssuePurchaseZero() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         List<Integer> issuePurchases = current.getCardIssuePurchase();
         a_2.m(issuePurchases);
         result = issuePurchases.contains(0);
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean hasPurchaseZero() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         List<Integer> purchases = current.getCardPurchase();
         a_2.m(purchases);
         result = purchases.contains(0);
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean hasPurchaseOne() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         List<Integer> purchases = current.getCardPurchase();
         a_2.m(purchases);
         result = purchases.contains(1);
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean hasPurchaseTwo() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         List<Integer> purchases = current.getCardPurchase();
         a_2.m(purchases);
         result = purchases.contains(2);
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isIssueAvailable() {
      boolean fallback = false;

      boolean result;
      try {
         if (App.fullMode) {
            // Outside full mode, issuing is off; in full mode, an issue purchase value of 0 or 1
            // is enough.
            if (!hasIssuePurchaseOne() && !hasIssuePurchaseZero()) {
               result = fallback;
            } else {
               result = true;
            }
         } else {
            result = false;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isTransportAvailable() {
      boolean fallback = false;

      boolean result;
      try {
         // Requires full mode plus any purchase value of 0, 1 or 2.
         if (App.fullMode && hasCardPurchase()) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isFaqOrFallback() {
      boolean result;
      // No try is needed here because isFaqEnabled catches its own failures. Outside full mode,
      // faqEnabled must be set as well.
      if (App.fullMode) {
         result = isFaqEnabled();
      } else if (isFaqEnabled() && faqEnabled) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isFaqEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         Integer faq = current.getFaq();
         if (faq != null && faq == 1) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isFavoriteListEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         if (App.fullMode) {
            AppFeatures current = features;
            a_2.m(current);
            Integer favoriteList = current.getFavoriteList();
            result = fallback;
            if (favoriteList != null) {
               result = fallback;
               if (favoriteList == 1) {
                  result = true;
               }
            }
         } else {
            result = false;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isFavoriteLimitReached(List favorites) {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         Integer value = current.getFavoriteList();
         // Returns true while another favourite still fits. The list feature must be 1 and the
         // limit present and non-negative; a limit of 0 always gives true.
         if (value != null && value == 1) {
            current = features;
            a_2.m(current);
            value = current.getFavoriteLimit();
            a_2.m(value);
            // A null limit ends in an exception and a negative limit falls through; both give
            // false.
            if (value >= 0) {
               current = features;
               a_2.m(current);
               value = current.getFavoriteLimit();
               // a limit of 0 means no limit
               if (value == null || value != 0) {
                  current = features;
                  a_2.m(current);
                  value = current.getFavoriteLimit();
                  a_2.m(value);
                  // With a limit of 5, four favourites give true and five or more give false. A
                  // null favorites list throws here and gives false.
                  if (value <= favorites.size()) {
                     return fallback;
                  }
               }

               result = true;
               return result;
            }
         }

         result = false;
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isNewsEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         Integer news = current.getNews();
         if (news != null && news == 1) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isServicesEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         Integer services = current.getServices();
         // Services count only in full mode, so services 1 outside full mode gives false.
         if (services != null && services == 1 && App.fullMode) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isCardSyncEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         Integer cardSync = current.getCardSync();
         // Card sync needs both the value 1 and Base64Codec.isCardSyncSupported; failing either
         // gives false.
         if (cardSync != null && cardSync == 1 && Base64Codec.isCardSyncSupported()) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isMapsEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         Integer maps = current.getMaps();
         if (maps != null && maps == 1) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static boolean isProfileEnabled() {
      boolean fallback = false;

      boolean result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         Integer profile = current.getProfile();
         if (profile != null && profile == 1) {
            result = true;
         } else {
            result = fallback;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static int getCardIssueRestore() {
      int fallback = -1;

      int result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         Integer restore = current.getCardIssueRestore();
         // -1 is returned when features is missing, the value is null, or anything throws, so a
         // stored -1 cannot be told apart from these cases.
         result = fallback;
         if (restore != null) {
            result = restore;
         }
      } catch (Exception e) {
         result = fallback;
      }

      return result;
   }

   public static List<ru.cyvezo.transport.api.models.card.CardSectorItem> getCardSectors() {
      List fallback = kotlin.collections.EmptyList.INSTANCE;

      List result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         // A null list from features is replaced by the empty list below, so callers never receive
         // null. That shared empty list cannot be modified.
         result = current.getCardSector();
      } catch (Exception e) {
         result = fallback;
      }

      if (result != null) {
         fallback = result;
      }

      return fallback;
   }

   public static List getCardNumbers() {
      List fallback = kotlin.collections.EmptyList.INSTANCE;

      List result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         // Null and exception handling matches getCardSectors, so the result is never null.
         result = current.getCardNumber();
      } catch (Exception e) {
         result = fallback;
      }

      if (result != null) {
         fallback = result;
      }

      return fallback;
   }

   /** The allowed card number lengths of the region (getCardNumbers, typed), for input limits. */
   @SuppressWarnings("unchecked")
   public static List<Integer> getNamespaces() {
      // The cast is unchecked, so elements are not verified here; a non-Integer element fails only
      // when it is read as an Integer.
      return (List<Integer>) getCardNumbers();
   }

   public static List getCardTypes() {
      List fallback = kotlin.collections.EmptyList.INSTANCE;

      List result;
      try {
         AppFeatures current = features;
         a_2.m(current);
         // Null and exception handling matches getCardSectors, so the result is never null.
         result = current.getCardType();
      } catch (Exception e) {
         result = fallback;
      }

      if (result != null) {
         fallback = result;
      }

      return fallback;
   }

   public static void setFeatures(AppFeatures value) {
      try {
         // features is replaced before saving. If serialising or storing throws, the new value
         // stays in memory without being stored, and the exception is swallowed.
         features = value;
         SettingsKeys keys = SettingsKeys.INSTANCE;
         int group = Settings.regionGroupId;
         // The JSON is written under "features" in the group named for Settings.regionGroupId,
         // which is where the static block reads it from.
         Base64Codec.putString(keys.getRegionalSettingsGroupName(group), "features", gson.toJson(features));
      } catch (Exception e) {
      }

   }

   static {
      Gson created = new Gson();
      gson = created;

      try {
         SettingsKeys keys = SettingsKeys.INSTANCE;
         // Reading Settings.regionGroupId here makes the JVM initialise Settings first if it
         // hasn't been loaded yet.
         int group = Settings.regionGroupId;
         String stored = Base64Codec.getString(keys.getRegionalSettingsGroupName(group), "features", "");
         // An empty or missing string leaves features null, and a parse failure is swallowed; in
         // both cases every query then returns its fallback.
         if (stored != null && stored.length() != 0) {
            features = (AppFeatures)created.fromJson(stored, AppFeatures.class);
         }
      } catch (Exception e) {
      }

   }
}
