/*
 * Base activity that applies the saved locale to its context and tracks the latest snackbar in the
 * snackbar field. Every show method first dismisses the current snackbar and ignores any error. It
 * then creates a new one from the support fragment manager, sets its duration and the class-level
 * message and action fields, and calls showSheet last. Hilt_FastPayActivity and
 * Hilt_NewMainActivity extend it.
 */
package ru.cyvezo.transport.activity;

import app.core.AppHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.GoogleApiAvailability;

import app.dialog.SnackBarManager;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.R;

import app.ui.Base64Codec;

import app.settings.UiUtils;

import app.screens.MarketLinkClickListener;

public class BaseActivity extends AppCompatActivity {

    /**
     * Returns true only when the check returns 0, which is ConnectionResult.SUCCESS. Any other
     * status, such as missing or out-of-date Play services, gives false.
     */
    public static boolean isPlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        androidx.work.impl.utils.futures.a_2.o(googleApiAvailability, "getInstance(...)");
        AppHelper appHelper = App.lifecycleTracker;
        return googleApiAvailability.isGooglePlayServicesAvailable(AppHelper.getAppContext(), 16000000) == 0;
    }

    /**
     * The locale is applied to the base context before super. A configuration built from that same
     * localized context is then passed to applyOverrideConfiguration, which Android accepts only
     * before the activity's resources are first used.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        androidx.work.impl.utils.futures.a_2.m(newBase);
        Context applySavedLocale = UiUtils.applySavedLocale(newBase);
        super.attachBaseContext(applySavedLocale);
        applyOverrideConfiguration(Base64Codec.createConfiguration(applySavedLocale));
    }

    /**
     * Duration that showMessage passes to showSnackbar.
     */
    public static final int STATE_NONE = 0;
    /** No result code set yet (the store-link listeners' start value). */
    public static final int UNSET_CODE = 0;
    /**
     * Latest snackbar created by a show method, null until the first one; each show method
     * replaces it.
     */
    public SnackBarManager snackbar;
    public ViewGroup contentView;

    /**
     * Closes the current snackbar unless its duration is -2, which only showSupportError sets.
     * With no snackbar it does nothing.
     */
    public final void dismissSnackbar() {
        SnackBarManager snackBarManager = snackbar;
        // A snackbar with duration -2 stays open
        if (snackBarManager == null || snackBarManager.duration != -2) {
            if (snackBarManager != null) {
                snackBarManager.dismissSheet();
            }
        }
    }

    /**
     * Height of contentView, or 0 if reading it throws for any reason, including contentView being
     * null.
     */
    public final int getContentHeight() {
        try {
            View view = this.contentView;
            androidx.work.impl.utils.futures.a_2.m(view);
            return view.getHeight();
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Replaces any current snackbar with one that shows message for the given duration. A failure
     * to dismiss the old one is ignored, so the new one is still shown. message goes into a field
     * on the SnackBarManager class rather than on the instance, so it must be set before
     * showSheet.
     */
    public final void showSnackbar(int time, String message) {
        try {
            SnackBarManager snackBarManager = this.snackbar;
            if (snackBarManager != null) {
                snackBarManager.dismissSheet();
            }
        } catch (Exception unused) {
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.work.impl.utils.futures.a_2.o(fragmentManager, "getSupportFragmentManager(...)");
        SnackBarManager snackBarManager2 = Base64Codec.createSnackbar(fragmentManager);
        this.snackbar = snackBarManager2;
        snackBarManager2.duration = time;
        SnackBarManager.message = message;
        snackBarManager2.showSheet();
    }

    public final void showMessage(String message) {
        showSnackbar(STATE_NONE, message);
    }

    /**
     * Shows a snackbar with duration 10000, the Play services text and an action button that uses
     * MarketLinkClickListener with argument 1. Listener, action text and message are all
     * class-level fields and are set before showSheet.
     */
    public final void showPlayServicesError() {
        try {
            SnackBarManager snackBarManager = this.snackbar;
            if (snackBarManager != null) {
                snackBarManager.dismissSheet();
            }
        } catch (Exception unused) {
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.work.impl.utils.futures.a_2.o(fragmentManager, "getSupportFragmentManager(...)");
        this.snackbar = Base64Codec.createSnackbar(fragmentManager);
        String string = getString(R.string.snackbarError002Button);
        androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
        SnackBarManager.clickListener = new MarketLinkClickListener(this, 1);
        SnackBarManager.actionText = string;
        SnackBarManager snackBarManager2 = this.snackbar;
        if (snackBarManager2 != null) {
            snackBarManager2.duration = 10000;
        }
        if (snackBarManager2 != null) {
            String string2 = getString(R.string.snackbarPlayServices);
            androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
            SnackBarManager.message = string2;
        }
        SnackBarManager snackBarManager3 = this.snackbar;
        if (snackBarManager3 != null) {
            snackBarManager3.showSheet();
        }
    }

    /**
     * Like showPlayServicesError, but with duration -2, so dismissSnackbar leaves it open, and
     * with MarketLinkClickListener built with argument 0. A later show method still replaces it.
     */
    public final void showSupportError() {
        try {
            SnackBarManager snackBarManager = this.snackbar;
            if (snackBarManager != null) {
                snackBarManager.dismissSheet();
            }
        } catch (Exception unused) {
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.work.impl.utils.futures.a_2.o(fragmentManager, "getSupportFragmentManager(...)");
        SnackBarManager createdSnackbar = Base64Codec.createSnackbar(fragmentManager);
        this.snackbar = createdSnackbar;
        createdSnackbar.duration = -2;
        String string = getString(R.string.snackbarError002);
        androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
        SnackBarManager.message = string;
        if (this.snackbar != null) {
            String string2 = getString(R.string.snackbarError002Button);
            androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
            SnackBarManager.clickListener = new MarketLinkClickListener(this, 0);
            SnackBarManager.actionText = string2;
        }
        SnackBarManager snackBarManager2 = this.snackbar;
        if (snackBarManager2 != null) {
            snackBarManager2.showSheet();
        }
    }
}
