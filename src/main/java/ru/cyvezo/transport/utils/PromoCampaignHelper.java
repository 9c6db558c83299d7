/*
 * Records promo campaigns from deep-link query parameters and reads them back while they are still
 * valid. storePromoFromUri requires an action of "issue" or "topup" and a non-empty campaign. It
 * lowercases the action, the campaign and the optional referrer, then passes a Gson-serialised
 * CampaignInfo to Base64Codec.putString under "promo-" plus the action in "settings", with an
 * expiry 24 hours after the current time. loadPromo reads that key back, returns the info while
 * its expiry is still ahead, and calls Base64Codec.remove for the key once it has passed.
 */
package ru.cyvezo.transport.utils;

import android.net.Uri;

import androidx.work.impl.utils.futures.a_2;

import com.google.gson.Gson;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.ui.Base64Codec;

import app.settings.CampaignInfo;

public final class PromoCampaignHelper {
    public static final PromoCampaignHelper INSTANCE = new PromoCampaignHelper();
    private static final String ACTION_ISSUE = "issue";
    private static final String ACTION_TOPUP = "topup";
    /**
     * Both durations are set in the static block to 24 hours, which is 86,400,000 ms.
     */
    private static final long TIME_ISSUE;
    private static final long TIME_TOPUP;
    private static final String PARAM_ACTION = "action";
    private static final String PARAM_CAMPAIGN = "campaign";
    private static final String PARAM_REFERRER = "referrer";
    /**
     * One shared Gson instance serialises in storePromoFromUri and deserialises in loadPromo.
     */
    public static final Gson gson = new Gson();

    public static String getACTION_ISSUE() {
        return ACTION_ISSUE;
    }

    public static String getACTION_TOPUP() {
        return ACTION_TOPUP;
    }

    public static CampaignInfo loadPromo(String action) {
        a_2.q(action, "action");
        try {
            // The default of "" makes a missing key fall into the empty-string case, which returns
            // null.
            final String strW = Base64Codec.getString("settings", "promo-" + action, "");
            if (strW != null && strW.length() != 0) {
                final CampaignInfo campaignInfo = gson.fromJson(strW, CampaignInfo.class);
                // Compared against the wall clock. For example, a campaign stored at time T
                // expires at T + 86,400,000, so a load at T + 1 hour returns it.
                if (campaignInfo.getExpDate() > System.currentTimeMillis()) {
                    return campaignInfo;
                }
                Base64Codec.remove("settings", "promo-" + action);
                return null;
            }
            return null;
        }
        catch (Exception unused) {
            return null;
        }
    }

    public static void storePromoFromUri(Uri uri) {
        final String str;
        String queryParameter;
        // A null uri or a missing action leaves str null, which matches neither action, so the uri
        // is dereferenced below only after this check.
        if (uri != null && (queryParameter = uri.getQueryParameter(PARAM_ACTION)) != null) {
            // Locale.ROOT makes "ISSUE" lowercase to "issue" on every device locale, including
            // locales with special casing rules for I.
            str = queryParameter.toLowerCase(Locale.ROOT);
            a_2.o(str, "toLowerCase(...)");
        }
        else {
            str = null;
        }
        if (a_2.c(str, ACTION_ISSUE) || a_2.c(str, ACTION_TOPUP)) {
            final String queryParameter2 = uri.getQueryParameter(PARAM_CAMPAIGN);
            final String lowerCase;
            if (queryParameter2 != null) {
                lowerCase = queryParameter2.toLowerCase(Locale.ROOT);
                a_2.o(lowerCase, "toLowerCase(...)");
            }
            else {
                lowerCase = null;
            }
            // A missing or empty campaign stores nothing.
            if (lowerCase != null && lowerCase.length() != 0) {
                final String queryParameter3 = uri.getQueryParameter(PARAM_REFERRER);
                final String lowerCase2;
                // The referrer is optional and stays null in the CampaignInfo when absent.
                if (queryParameter3 != null) {
                    lowerCase2 = queryParameter3.toLowerCase(Locale.ROOT);
                    a_2.o(lowerCase2, "toLowerCase(...)");
                }
                else {
                    lowerCase2 = null;
                }
                a_2.q(str, "action");
                try {
                    long n;
                    if (a_2.c(str, ACTION_ISSUE)) {
                        n = TIME_ISSUE;
                    }
                    else if (a_2.c(str, ACTION_TOPUP)) {
                        n = TIME_TOPUP;
                    }
                    else {
                        n = 0L;
                    }
                    // Expiry is the current time plus 24 hours. Any exception from serialisation
                    // or storage is swallowed, so the link then has no effect.
                    Base64Codec.putString("settings", "promo-" + str, gson.toJson(new CampaignInfo(lowerCase, lowerCase2, System.currentTimeMillis() + n)));
                } catch (Exception ignored) {
                }
            }
        }
    }

    static {
        final TimeUnit hours = TimeUnit.HOURS;
        TIME_ISSUE = hours.toMillis(24L);
        TIME_TOPUP = TimeUnit.HOURS.toMillis(24L);
    }

    private PromoCampaignHelper() {
    }
}
