/*
 * Click handler for SplashFragment where kind picks the action: 0 dismisses the activity's
 * snackbar sheet, then opens the screen after the splash, and any other kind opens the main
 * activity.
 */
package app.screens

import android.view.View
import ru.cyvezo.transport.activity.BaseActivity

class ButtonClickListener(private val fragment: SplashFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                try {
                    (fragment.activity as BaseActivity).snackbar?.dismissSheet()
                } catch (e: Exception) { }

                // Runs even when the dismissal above failed, for example on a failed BaseActivity
                // cast, because the catch ignores the exception.
                fragment.openAfterSplash()
            }
            else -> {
                fragment.openMainActivity()
            }
        }
    }
}
