package com.google.android.material.chip

import android.widget.CompoundButton

/**
 * R8 lambda group of the app's check-change listeners: [kind] selects the action, [owner] is the screen the
 * listener was made in. 2: the sign-up e-mail step's offer box sets whether the offer is accepted.
 */
class a_2(private val owner: Any?, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (kind) {
            2 -> (owner as app.ui.SignupEmailFragment).viewModel.offerAccepted.value = checked
        }
    }
}
