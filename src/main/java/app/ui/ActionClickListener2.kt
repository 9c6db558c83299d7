/*
 * Dispatches a click to one of several fixed behaviours, chosen by the action code given at
 * construction, each acting on the owning NfcCardFragment or its host activity.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.screens.TransportCardFragment
import com.google.android.material.internal.b_2
import ru.cyvezo.transport.activity.NewMainActivity

/** Click handler for the buttons of [NfcCardFragment]; [action] selects the button. */
class ActionClickListener2(
    private val owner: NfcCardFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val i = NfcCardFragment.defaultState
                val activity: Activity = owner.activity as NewMainActivity
                // Action 0 posts a runnable built from the host activity onto that activity's UI
                // thread; the host must be a NewMainActivity or the cast throws.
                activity.runOnUiThread(b_2(1, activity, false))
            }
            1 -> {
                val i = NfcCardFragment.defaultState
                try {
                    // Action 1 opens the parent's main screen only while the fragment is not in
                    // its read state; a missing parent or one that is not a TransportCardFragment
                    // ends in the catch, so the click does nothing.
                    if (owner.currentState != owner.stateRead) {
                        val parentFragment = owner.requireParentFragment() as TransportCardFragment
                        val i1 = TransportCardFragment.ZERO_VALUE
                        parentFragment.openMainScreen(false)
                    }
                } catch (e1: Exception) {
                }
            }
            2 -> {
                val i = NfcCardFragment.defaultState
                try {
                    // Action 2 opens this app's system settings page; the permission dialog is
                    // dismissed afterwards whether or not the launch succeeded.
                    owner.startActivity(Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", owner.requireContext().packageName, null)
                    ))
                } catch (e1: Exception) {
                }
                owner.permissionDialog?.dismissDialog()
            }
            else -> {
                // Any other action code only dismisses the permission dialog, if one is set.
                val i = NfcCardFragment.defaultState
                owner.permissionDialog?.dismissDialog()
            }
        }
    }
}
