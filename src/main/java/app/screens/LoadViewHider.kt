/*
 * Ends the payment-flow state on the sign-up host. It clears inPaymentFlow, which lets
 * BackPressHandler navigate again, hides loadView, and reapplies actionBarEnabled to the up
 * button.
 */
package app.screens

import android.view.View
import ru.cyvezo.transport.activity.NewMainActivity

internal class LoadViewHider(private val host: SignupFragment) {

        /**
         * Скрывает индикатор загрузки и обновляет панель действий активности.
         */
        fun hide() {
            host.inPaymentFlow = false

            host.loadView.visibility = View.GONE

            // The view is already hidden by this point, so a detached or mismatched activity only
            // skips the action-bar update.
            try {

                if ((host.requireActivity() as NewMainActivity).supportActionBar != null) {
                    (host.requireActivity() as NewMainActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(
                        (host.requireActivity() as NewMainActivity).actionBarEnabled
                    )
                }

            } catch (ignore: Exception) {
            }
        }
}
