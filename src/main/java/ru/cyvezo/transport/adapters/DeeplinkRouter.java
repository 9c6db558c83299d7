/*
 * Maps deep-link strings onto screens of NewMainActivity, gating each destination on FeatureFlags
 * and, for some, on registration state in Settings. Callers use the shared INSTANCE.
 * isInnerDeeplink and isServiceDeeplink classify a URL by its prefix, and process dispatches it by
 * searching for a "://name" marker. process returns true when it has opened something, and false
 * when no marker is found or the matched destination is switched off, so a caller can fall back to
 * other handling. Nothing is stored between calls, and every decision reads the flag and settings
 * values current at call time.
 */
package ru.cyvezo.transport.adapters;

import android.view.View;

import androidx.annotation.Keep;
import androidx.work.impl.utils.futures.a_2;

import kotlin.collections.EmptyList;

import com.google.android.material.navigation.NavigationBarView;

import java.util.List;

import ru.cyvezo.transport.activity.NewMainActivity;
import ru.cyvezo.transport.BuildConfig;
import ru.cyvezo.transport.utils.SettingsKeys;

import text.StringUtils;

import app.ui.Base64Codec;

import app.settings.FeatureFlags;
import app.settings.Settings;
import app.settings.UiUtils;

/**
 * Keeps the class and its members from being stripped or renamed by code shrinking, so the
 * singleton stays reachable by name.
 */
@Keep
public final class DeeplinkRouter {
    /**
     * Single shared instance; the private constructor below stops any other from being created.
     */
    public static final DeeplinkRouter INSTANCE = new DeeplinkRouter();

    private DeeplinkRouter() {}

    /**
     * A URL counts as inner when it begins with the app's own "transpay-66" prefix.
     */
    public final boolean isInnerDeeplink(String url) {
        a_2.q(url, "url");
        return StringUtils.startsWith(url, "transpay-66", false)
                || StringUtils.startsWith(url, "transpay-66", false);
    }

    public final boolean isServiceDeeplink(String url) {
        a_2.q(url, "url");
        // Only the first configured API URL is checked, and an empty apiUrls array would throw
        // ArrayIndexOutOfBoundsException here.
        String str = BuildConfig.apiUrls[0];
        a_2.q("mURL = ".concat(url), "msg");
        a_2.m(str);
        a_2.q("mPunycode = " + UiUtils.normalizeUrlHost(str), "msg");
        boolean res = StringUtils.startsWith(url, UiUtils.normalizeUrlHost(str), false);
        a_2.q("mRes = " + res, "msg");
        StringUtils.startsWith(url, UiUtils.normalizeUrlHost(str), false);
        // With services enabled, a link to the first API host (as written or normalized) counts as a service link.
        return FeatureFlags.INSTANCE.isServicesEnabled()
                && (StringUtils.startsWith(url, str, false)
                        || StringUtils.startsWith(url, UiUtils.normalizeUrlHost(str), false));
    }

    public final boolean process(String deeplink, NewMainActivity activity) {
        a_2.q(deeplink, "deeplink");
        a_2.q(activity, "activity");
        if (StringUtils.contains(deeplink, "://main", false)) {
            if (FeatureFlags.INSTANCE.isMainEnabled()) {
                activity.openMainScreen();
                return true;
            }
            return false;
        }
        if (StringUtils.contains(deeplink, "://balance", false)) {
            if (FeatureFlags.INSTANCE.isCardAvailable()) {
                activity.startCardFragment(null, false, false);
                return true;
            }
            return false;
        }
        if (StringUtils.contains(deeplink, "://virtual/issue", false)) {
            if (FeatureFlags.INSTANCE.isCardPurchaseMode() && FeatureFlags.INSTANCE.isIssueAvailable()) {
                // The stored value is read under a group name built from the current region group
                // and region. A missing value becomes an empty list and opens the issue flow,
                // while a value that splits on "|" into one or more items opens screen 11 instead.
                String value = Base64Codec.getString(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", null);
                List items = value != null ? StringUtils.split(value, new String[]{ "|" }) : EmptyList.INSTANCE;
                if (items.isEmpty()) {
                    activity.openVirtualCardIssue();
                    return true;
                }
                NewMainActivity.openScreen(11, null, null, activity, true);
                return true;
            }
            return false;
        }
        if (StringUtils.contains(deeplink, "://virtual/list", false)) {
            if (FeatureFlags.INSTANCE.isCardPurchaseMode()) {
                NewMainActivity.openScreen(15, null, null, activity, false);
                return true;
            }
            return false;
        }
        if (StringUtils.contains(deeplink, "://history", false)) {
            // History needs a registered user, either of the two card modes and transport
            // availability; if any of these is missing, the method returns false.
            if (Settings.lock.isRegistered() && (FeatureFlags.INSTANCE.hasCardModeZero() || FeatureFlags.INSTANCE.hasCardModeOne()) && FeatureFlags.INSTANCE.isTransportAvailable()) {
                activity.openHistory();
                return true;
            }
            return false;
        }
        if (StringUtils.contains(deeplink, "://maps", false)) {
            if (FeatureFlags.INSTANCE.isMapsAndEnabled()) {
                activity.openMaps();
                return true;
            }
            return false;
        }
        if (StringUtils.contains(deeplink, "://news", false)) {
            if (FeatureFlags.INSTANCE.isNewsAvailable()) {
                activity.openPage(14);
                return true;
            }
            return false;
        }
        if (StringUtils.contains(deeplink, "://faq", false)) {
            if (FeatureFlags.INSTANCE.isFaqOrFallback()) {
                activity.openPage(15);
                return true;
            }
            return false;
        }
        if (StringUtils.contains(deeplink, "://about", false)) {
            activity.openPage(16);
            return true;
        }
        if (StringUtils.contains(deeplink, "://profile", false)) {
            activity.openProfile();
            return true;
        }
        if (StringUtils.contains(deeplink, "://support", false)) {
            activity.openPage(17);
            return true;
        }
        if (StringUtils.contains(deeplink, "://feedback", false)) {
            // Page 17 is opened first, the same page the support link opens, so the feedback
            // screen is shown on top of it.
            activity.openPage(17);
            activity.openFeedback(false);
            return true;
        }
        if (StringUtils.contains(deeplink, "://services", false)) {
            if (FeatureFlags.INSTANCE.isServicesEnabled()) {
                // Hide the overlay and close sub-screens before switching the
                // bottom tab.
                activity.getMessageView().setVisibility(View.GONE);
                activity.clearBackStack();
                NavigationBarView navigationBarView = activity.navigation;
                if (navigationBarView != null) {
                    navigationBarView.setSelectedItemId(activity.getServicesItemId());
                    return true;
                }
                a_2.X("navigation");
                throw null;
            }
            return false;
        }
        // Signup is routed only for unregistered users; for a registered user this branch is
        // skipped and the method returns false.
        if (StringUtils.contains(deeplink, "://signup", false) && !Settings.lock.isRegistered()) {
            int screen = activity.getScreenMode();
            activity.openRegionSelection();
            return true;
        }
        return false;
    }
}
