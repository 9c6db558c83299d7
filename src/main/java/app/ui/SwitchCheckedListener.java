/*
 * Checked-change listener for the signup security switches: kind 0 serves the biometric switch and
 * any other value the passcode switch. The two branches keep the pair consistent, so biometric can
 * only be on while passcode is on. Only the biometric branch writes a setting.
 */
package app.ui;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.work.impl.utils.futures.a_2;

import app.settings.Settings;
import app.settings.SettingsStore;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects the biometric branch; every other value selects the passcode branch.
     */
    public final int kind;
    public final SignupSecureFragment fragment;

    public SwitchCheckedListener(SignupSecureFragment signupSecureFragment, int kind) {
        this.kind = kind;
        this.fragment = signupSecureFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int kind = this.kind;
        SignupSecureFragment signupSecureFragment = this.fragment;
        switch (kind) {
            case 0:
                // Biometric switch: enabling it also turns the passcode on.
                int i = SignupSecureFragment.NO_FLAGS;
                a_2.q(signupSecureFragment, "this$0");
                if (z) {
                    CompoundButton compoundButton2 = signupSecureFragment.passcodeSwitch;
                    if (compoundButton2 == null) {
                        a_2.X("passcode");
                        throw null;
                    }
                    // setChecked is called only when the passcode switch is off, so an already
                    // checked switch is left alone.
                    if (!compoundButton2.isChecked()) {
                        SwitchCompat switchCompat = signupSecureFragment.passcodeSwitch;
                        if (switchCompat != null) {
                            switchCompat.setChecked(true);
                        } else {
                            a_2.X("passcode");
                            throw null;
                        }
                    }
                }
                SettingsStore settingsStore = Settings.lock;
                // The biometric choice is stored for both true and false, after any change to the
                // passcode switch.
                SettingsStore.setBiometricSecure(z);
                return;
            default:
                // Passcode switch: turning it off also turns the biometric switch off.
                int i2 = SignupSecureFragment.NO_FLAGS;
                a_2.q(signupSecureFragment, "this$0");
                // Turning the passcode on changes nothing here, and this branch stores no setting
                // itself; only the off case touches the biometric switch.
                if (!z) {
                    SwitchCompat switchCompat2 = signupSecureFragment.biometricSwitch;
                    if (switchCompat2 != null) {
                        switchCompat2.setChecked(false);
                        return;
                    } else {
                        a_2.X("biometric");
                        throw null;
                    }
                }
                return;
        }
    }
}
