/*
 * Click handler that sends the user to an app store page and then closes the app's task. A $type
 * of 0 opens this app's own listing, found through getPackageName(); every other value opens the
 * com.google.android.gms listing. Each branch first tries a market: URI and falls back to the
 * https Play Store page when no activity can handle it. It then clears Settings.pin and calls
 * finishAffinity(), whether or not a store page opened. Both links carry an hl parameter taken
 * from UiUtils.loadLanguage().
 */
package app.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.MessageFormatter;
import app.settings.Settings;
import app.settings.UiUtils;

import ru.cyvezo.transport.activity.BaseActivity;

public final class MarketLinkClickListener implements View.OnClickListener {
    /**
     * 0 selects the own-listing branch; any other value, negatives included, takes the default
     * branch.
     */
    public final int $type;
    public final BaseActivity activity;

    public MarketLinkClickListener(BaseActivity baseActivity, int type) {
        $type = type;
        activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = $type;
        BaseActivity baseActivity = activity;
        switch (type) {
            case 0: {
                int code = BaseActivity.UNSET_CODE;
                androidx.work.impl.utils.futures.a_2.q(baseActivity, "this$0");
                String packageName = baseActivity.getPackageName();
                try {
                    StringBuilder sb = new StringBuilder();
                    baseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sb.append("market://details?id=").append(packageName).append("&hl=").append(UiUtils.loadLanguage()).toString())));
                } catch (ActivityNotFoundException unused) {
                    // As in the default branch, this fallback is caught, so if it throws, the
                    // pin is still cleared and the task is still finished.
                    try {
                        baseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MessageFormatter.newBuilder("https://play.google.com/store/apps/details?id=", packageName, "&hl=").append(UiUtils.loadLanguage()).toString())));
                    } catch (ActivityNotFoundException unusedFallback) {
                    }
                }
                // The pin reset and finish run in their own try after the store attempt, so they
                // happen even when neither link could be opened. finishAffinity closes this
                // activity and the ones below it that share its affinity.
                try {
                    Settings.pin = null;
                    baseActivity.finishAffinity();
                } catch (Exception unused2) {
                }
                return;
            }
            default: {
                int code = BaseActivity.UNSET_CODE;
                androidx.work.impl.utils.futures.a_2.q(baseActivity, "this$0");
                try {
                    // Unlike branch 0, the package here is fixed text and the language is appended
                    // with concat.
                    baseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms&hl=".concat(UiUtils.loadLanguage()))));
                } catch (ActivityNotFoundException unused3) {
                    try {
                        baseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms&hl=".concat(UiUtils.loadLanguage()))));
                    } catch (ActivityNotFoundException unused4) {
                    }
                }
                try {
                    Settings.pin = null;
                    baseActivity.finishAffinity();
                } catch (Exception unused5) {
                }
                return;
            }
        }
    }
}
