/*
 * Runnable that updates a PinPadFragment's PIN status images or its biometric button, with action
 * choosing which. Action 0 calls refreshUi, hides the error and success images, shows the static
 * image and starts its animation. Action 2 sets biometricFrame visible or invisible. Any other
 * value, 1 included, does what action 0 does except for refreshUi and the success image. Outside
 * action 2, a missing view or animation ends run with an exception.
 */
package app.screens;

import android.view.View;
import android.widget.ImageView;

import ru.cyvezo.transport.App;

import app.core.AppHelper;
import app.ui.Base64Codec;
import app.settings.Settings;
import app.settings.SettingsStore;

public final class PinViewUpdater implements Runnable {
    public final int action;
    public final PinPadFragment pinFragment;

    public PinViewUpdater(PinPadFragment pinFragment, int action) {
        this.action = action;
        this.pinFragment = pinFragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        // Branches that hide a view use View.INVISIBLE, which keeps the view's layout space.
        int visibility = View.VISIBLE;
        PinPadFragment pinFragment = this.pinFragment;
        switch (action) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                pinFragment.refreshUi();
                // Order matters: refresh first, then hide the error and success images, then show
                // the static one; an exception at a later null check leaves the earlier visibility
                // changes in place.
                ImageView errorPinView = pinFragment.errorPinView;
                if (errorPinView == null) {
                    androidx.work.impl.utils.futures.a_2
                            .X("mImageViewPINErrorView");
                    throw null;
                }
                errorPinView.setVisibility(View.INVISIBLE);
                ImageView successPinView = pinFragment.successPinView;
                if (successPinView == null) {
                    androidx.work.impl.utils.futures.a_2
                            .X("mImageViewPINSuccessView");
                    throw null;
                }
                successPinView.setVisibility(View.INVISIBLE);
                ImageView staticPinView = pinFragment.staticPinView;
                if (staticPinView == null) {
                    androidx.work.impl.utils.futures.a_2
                            .X("mImageViewPINStaticView");
                    throw null;
                }
                staticPinView.setVisibility(View.VISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat staticAnimation =
                        pinFragment.staticAnimation;
                if (staticAnimation != null) {
                    staticAnimation.start();
                    return;
                } else {
                    androidx.work.impl.utils.futures.a_2.X("animPINStatic");
                    throw null;
                }
            case 2:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                // This whole branch sits in a try that drops any exception, including the one
                // raised for a null biometricFrame, so a missing frame makes run return quietly.
                try {
                    View biometricFrame = pinFragment.biometricFrame;
                    if (biometricFrame != null) {
                        AppHelper lifecycleTracker = App.lifecycleTracker;
                        // Show the biometric button only when biometrics are usable and a PIN phrase is stored
                        if (androidx.biometric.BiometricManager
                                .from(AppHelper.getAppContext())
                                .canAuthenticate() == 0) {
                            SettingsStore store = Settings.lock;
                            String pinPhrase;
                            // The frame stays VISIBLE only when canAuthenticate() is 0,
                            // isBiometricSecure returns true and a non-empty pin-phrase is stored;
                            // failing any one sets INVISIBLE. These are the checks
                            // PinPadClickListener makes before its prompt, apart from the cipher
                            // step.
                            if (!SettingsStore.isBiometricSecure()
                                    || (pinPhrase =
                                                    Base64Codec.readPreference("settings", "pin-phrase", ""))
                                            == null
                                    || pinPhrase.length() == 0) {
                                visibility = View.INVISIBLE;
                            }
                        } else {
                            visibility = View.INVISIBLE;
                        }
                        // The visibility is applied on whatever thread calls run; the looper check
                        // below only decides whether to pause afterwards.
                        biometricFrame.setVisibility(visibility);
                        try {
                            // Off the main thread, the half-second pause holds the running thread
                            // before returning. An interrupt only ends the pause early and is not
                            // rethrown.
                            if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                                Thread.sleep(500L);
                            }
                        } catch (InterruptedException e) {
                        }
                        return;
                    }
                    androidx.work.impl.utils.futures.a_2
                            .X("biometricFrame");
                    throw null;
                } catch (Exception ignored) {
                }
                return;
            default:
                // Unlike action 0 there is no refreshUi and the success image is left alone, so if
                // it was showing it stays visible next to the static image.
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                ImageView errorPinView2 = pinFragment.errorPinView;
                if (errorPinView2 == null) {
                    androidx.work.impl.utils.futures.a_2
                            .X("mImageViewPINErrorView");
                    throw null;
                }
                errorPinView2.setVisibility(View.INVISIBLE);
                ImageView staticPinView2 = pinFragment.staticPinView;
                if (staticPinView2 == null) {
                    androidx.work.impl.utils.futures.a_2
                            .X("mImageViewPINStaticView");
                    throw null;
                }
                staticPinView2.setVisibility(View.VISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat staticAnimation2 =
                        pinFragment.staticAnimation;
                if (staticAnimation2 != null) {
                    staticAnimation2.start();
                } else {
                    androidx.work.impl.utils.futures.a_2.X("animPINStatic");
                    throw null;
                }
                return;
        }
    }
}
