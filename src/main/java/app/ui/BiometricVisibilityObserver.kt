/*
 * Observer for a SignupSecureFragment that takes Boolean values and uses kind to choose what they
 * do. With kind 0, the value shows or hides the biometric switch, PIN divider and fingerprint text
 * as one group. Any other kind passes the value to the parent SignupFragment, which refreshes on
 * true and hides loading on false.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import app.screens.SignupFragment

class BiometricVisibilityObserver(private val owner: SignupSecureFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val visible = o as Boolean
                if (visible) {
                    owner.biometricSwitch.visibility = View.VISIBLE
                    owner.pinDivider.visibility = View.VISIBLE
                    owner.fingerprintText.visibility = View.VISIBLE
                } else {
                    owner.biometricSwitch.visibility = View.GONE
                    owner.pinDivider.visibility = View.GONE
                    owner.fingerprintText.visibility = View.GONE
                }
            }
            else -> {
                val value = o as Boolean
                val parent = owner.parentFragment as SignupFragment
                if (value) parent.refreshContent() else parent.hideLoading()
            }
        }
    }
}
