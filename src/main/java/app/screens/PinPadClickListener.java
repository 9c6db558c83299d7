/*
 * Dispatches clicks on a PinPadFragment's keypad, with action choosing what the button does.
 * Actions 0 and 5 through 12, and any unlisted value, pass the clicked view to clickNumber. Action
 * 1 calls checkPin(true), 2 may open a biometric prompt, 3 removes the last character of
 * enteredPin and redraws the indicator, and 4 shows a dialog built from the pinPadResetApp
 * strings. Actions 1, 2 and 3 also call vibrateKeyPress. All state read or changed here, such as
 * enteredPin, pinMode, pinLength and the prompt objects, lives on the fragment.
 */
package app.screens;

import android.content.Context;
import android.view.View;

import javax.crypto.Cipher;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.utils.padHelper.IndicatorDots;

import app.core.AppHelper;
import androidx.biometric.BiometricPrompt;
import app.database.DialogWrapper;
import app.settings.Settings;
import app.settings.SettingsStore;
import app.ui.Base64Codec;

public final class PinPadClickListener implements View.OnClickListener {
    public final int action;
    public final PinPadFragment pinFragment;

    public PinPadClickListener(PinPadFragment pinFragment, int action) {
        this.action = action;
        this.pinFragment = pinFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PinPadFragment pinFragment = this.pinFragment;
        switch (action) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.m(view);
                // The action number is not passed on; clickNumber gets only the clicked view.
                pinFragment.clickNumber(view);
                return;
            case 1:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                pinFragment.vibrateKeyPress();
                pinFragment.checkPin(true);
                return;
            case 2:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                pinFragment.vibrateKeyPress();
                int pinMode = pinFragment.pinMode;
                // Biometrics are tried only in pinMode 8900 or 8902; in any other mode this click
                // only vibrates.
                if (pinMode == 8900 || pinMode == 8902) {
                    // Both prompt fields must be set before any capability check, so a missing one
                    // ends the click with an exception even on a device that cannot authenticate.
                    if (pinFragment.biometricPrompt == null) {
                        androidx.work.impl.utils.futures.a_2
                                .X("biometricPrompt");
                        throw null;
                    }
                    if (pinFragment.promptInfo == null) {
                        androidx.work.impl.utils.futures.a_2
                                .X("promptInfo");
                        throw null;
                    }
                    AppHelper lifecycleTracker = App.lifecycleTracker;
                    // canAuthenticate() returning 0 is the BiometricManager success code; any
                    // other result ends the click without a prompt.
                    if (androidx.biometric.BiometricManager
                                    .from(AppHelper.getAppContext())
                                    .canAuthenticate() == 0) {
                        SettingsStore store = Settings.lock;
                        // Three more conditions must all hold before the prompt opens:
                        // isBiometricSecure returns true, a non-empty pin-phrase is stored under
                        // settings, and the cipher can be prepared.
                        if (SettingsStore.isBiometricSecure()) {
                            String pinPhrase =
                                    Base64Codec.readPreference("settings", "pin-phrase", "");
                            if (pinPhrase != null && pinPhrase.length() != 0) {
                                // Biometric prompt is only shown once the cipher is ready for decryption
                                Cipher cipher = null;
                                if (Base64Codec.isKeyAvailable()) {
                                    // The shared cipher is read only after initCipher succeeds, so
                                    // an unavailable key or a failed initialisation leaves cipher
                                    // null and no prompt appears.
                                    if (Base64Codec.initCipher(2)) {
                                        cipher = Base64Codec.cipher;
                                    }
                                }
                                if (cipher != null) {
                                    // Keypad buttons are made unclickable before the prompt opens;
                                    // nothing in this listener makes them clickable again.
                                    pinFragment.setButtonsClickable(false);
                                    BiometricPrompt biometricPrompt =
                                            pinFragment.biometricPrompt;
                                    if (biometricPrompt != null) {
                                        BiometricPrompt.PromptInfo promptInfo = pinFragment.promptInfo;
                                        if (promptInfo != null) {
                                            // Wrapping the cipher in a CryptoObject ties the
                                            // prompt to it, so a successful authentication hands
                                            // that cipher back in the prompt's result.
                                            biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
                                        } else {
                                            androidx.work.impl.utils.futures.a_2
                                                    .X("promptInfo");
                                            throw null;
                                        }
                                    } else {
                                        androidx.work.impl.utils.futures.a_2
                                                .X("biometricPrompt");
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 3:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                // Backspace on an empty PIN changes nothing, but it still vibrates and refreshes
                // the UI below.
                if (pinFragment.enteredPin.length() > 0) {
                    // A one-character PIN is cleared directly, and the keypad re-enable check runs
                    // only in the longer-PIN branch.
                    if (pinFragment.enteredPin.length() == 1) {
                        pinFragment.enteredPin = "";
                    } else {
                        String substring = pinFragment.enteredPin.substring(0, pinFragment.enteredPin.length() - 1);
                        androidx.work.impl.utils.futures.a_2.o(substring, "substring(...)");
                        pinFragment.enteredPin = substring;
                        // Example: with pinLength 4, pinComplete set and enteredPin 1234, the
                        // substring is 123 and 3 < 4, so enableKeypad runs; starting from 1 the
                        // PIN becomes empty and this check is skipped.
                        if (pinFragment.pinComplete && substring.length() < pinFragment.pinLength) {
                            pinFragment.enableKeypad();
                        }
                    }
                    IndicatorDots indicatorDots = pinFragment.indicatorDots;
                    if (indicatorDots == null) {
                        androidx.work.impl.utils.futures.a_2.X("mIndicatorDots");
                        throw null;
                    }
                    if (indicatorDots == null) {
                        androidx.work.impl.utils.futures.a_2.X("mIndicatorDots");
                        throw null;
                    }
                    // The indicator is redrawn from the new length, for example 3 after deleting
                    // from 1234.
                    indicatorDots.updateIndicator(pinFragment.enteredPin.length(), "");
                }
                pinFragment.vibrateKeyPress();
                pinFragment.refreshUi();
                return;
            case 4:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                Context context = pinFragment.requireContext();
                androidx.work.impl.utils.futures.a_2.o(context, "requireContext(...)");
                DialogWrapper dialog = new DialogWrapper(context, 15);
                dialog.setCancelable2(false);
                String string = pinFragment.getString(R.string.pinPadResetAppTitle);
                androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                dialog.setTitle(string);
                String string2 = pinFragment.getString(R.string.pinPadResetAppDialogMessage);
                androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
                dialog.setMessage(string2);
                String string3 = pinFragment.getString(R.string.pinPadResetAppDialogPositive);
                androidx.work.impl.utils.futures.a_2.o(string3, "getString(...)");
                dialog.setConfirmButton(
                        string3,
                        new com.google.android.material.snackbar.a_2(2, pinFragment, dialog),
                        null);
                String string4 = pinFragment.getString(R.string.pinPadResetAppDialogNegative);
                androidx.work.impl.utils.futures.a_2.o(string4, "getString(...)");
                dialog.setCancelButton(string4, new DialogDismissListener(dialog, 1), null);
                // The dialog is fully configured before showDialog, and the listener returns right
                // after showing it, without waiting for the user's choice.
                dialog.showDialog();
                return;
            case 5:
                // Actions 5 through 12 and the default all forward the view to clickNumber exactly
                // as action 0 does.
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.m(view);
                pinFragment.clickNumber(view);
                return;
            case 6:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.m(view);
                pinFragment.clickNumber(view);
                return;
            case 7:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.m(view);
                pinFragment.clickNumber(view);
                return;
            case 8:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.m(view);
                pinFragment.clickNumber(view);
                return;
            case 9:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.m(view);
                pinFragment.clickNumber(view);
                return;
            case 10:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.m(view);
                pinFragment.clickNumber(view);
                return;
            case 11:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.m(view);
                pinFragment.clickNumber(view);
                return;
            case 12:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.m(view);
                pinFragment.clickNumber(view);
                return;
            default:
                androidx.work.impl.utils.futures.a_2.q(pinFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.m(view);
                pinFragment.clickNumber(view);
                return;
        }
    }
}
