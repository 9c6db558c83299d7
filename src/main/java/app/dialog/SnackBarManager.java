/*
 * Shows one snackbar sheet at a time from static settings shared across instances: the message,
 * action text, click listener and fragment manager are static, while the display mode is the
 * instance's duration. showSheet dismisses the sheet held before, maps the mode to a delay, shows
 * a new SnackBarDialogFragment and, for a positive delay, posts a delayed task on the main looper.
 * Any exception in these steps is swallowed, so a failure simply shows nothing.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import tasks.DelayedRunnable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class SnackBarManager {
    public static Handler handler = null;
    public static FragmentManager fragmentManager = null;
    public static String message = "";
    public static String actionText = "";
    public static View.OnClickListener clickListener = null;
    public static SnackBarManager instance = null;
    public int duration;

    public SnackBarDialogFragment currentSheet;

    public final void dismissSheet() {
        BottomSheetDialogFragment bottomSheetDialogFragment;
        // Dismisses the held sheet if there is one; currentSheet itself keeps its reference.
        if (currentSheet != null && (bottomSheetDialogFragment = currentSheet) != null) {
            bottomSheetDialogFragment.dismiss();
        }
    }

    public final void showSheet() {
        int delay;
        try {
            if (this.currentSheet != null) {
                BottomSheetDialogFragment bottomSheetDialogFragment = this.currentSheet;
                if (bottomSheetDialogFragment != null) {
                    bottomSheetDialogFragment.dismiss();
                }
            }

            // -2: no auto-dismiss, -1: short, 0: long, otherwise the duration itself
            delay = 0;
            int mode = this.duration;
            if (mode != -2) {
                if (mode == -1) {
                    delay = 2000;
                } else if (mode != 0) {
                    delay = mode;
                } else {
                    delay = 3500;
                }
            }

            // With mode -1 the sheet gets delay 2000; mode -2 leaves delay 0, so no timer is set
            // and the sheet is built non-cancelable. An empty actionText is passed as null, which
            // hides the action.
            SnackBarDialogFragment dialogFragment = new SnackBarDialogFragment(message, delay, actionText.length() > 0 ? actionText : null, clickListener);
            this.currentSheet = dialogFragment;
            FragmentManager fm = SnackBarManager.fragmentManager;
            androidx.work.impl.utils.futures.a_2.m(fm);

            dialogFragment.show(fm, "DialogSnackBar");

            if (handler != null) {
                // Clears everything pending on the previous handler before a new timer is
                // scheduled, so a timer from an earlier call does not outlive it.
                handler.removeCallbacksAndMessages(null);
            }
            if (delay > 0) {
                // A new main-looper Handler is made for each timed sheet and kept in the static
                // field so the next call can clear it.
                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new DelayedRunnable(this, 23), (long) delay);
            }
        } catch (Exception ignored) {
        }
    }
}
