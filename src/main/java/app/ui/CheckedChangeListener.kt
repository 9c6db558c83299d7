/*
 * Handles a settings switch by mode: mode 0 stores the biometric flag, and any other mode always
 * opens the activity's PIN request.
 */
package app.ui

import android.widget.CompoundButton
import app.settings.SettingsStore
import ru.cyvezo.transport.activity.NewMainActivity

internal class CheckedChangeListener(
    private val mode: Int,
    private val owner: SettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        var reqCode = 8901
        when (mode) {
            0 -> {
                // Enabling biometrics while no PIN is set first requests one with code 8901,
                // instead of storing the flag.
                if (!SettingsStore.isPinSecure() && isChecked) {
                    (owner.activity as NewMainActivity).requestPinCode(reqCode, true)
                } else {
                    SettingsStore.setBiometricSecure(isChecked)
                }
            }
            else -> {
                val activity = owner.activity as NewMainActivity
                if (!isChecked) {
                    // Unchecked sends 8902; checked keeps 8901.
                    reqCode = 8902
                }
                activity.requestPinCode(reqCode, false)
            }
        }
    }
}
