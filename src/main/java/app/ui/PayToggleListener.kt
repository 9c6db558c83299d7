/*
 * Handles a tap on a payment-method choice by setting isSbp on the shared card view model (false
 * for mode 0, true for any other mode) and then returning to the default screen.
 */
package app.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.screens.TransportCardFragment
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity

class PayToggleListener(
    private val owner: SelectPaymentFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                owner.sharedCardViewModel.isSbp = false
                // In fast-pay mode the owner's activity must be a FastPayActivity, otherwise its
                // parent fragment must be a TransportCardFragment, or the cast throws.
                if (App.isFastPayMode) {
                    (owner.activity as FastPayActivity).goToDefaultScreen()
                } else
                    (owner.requireParentFragment() as TransportCardFragment)
                        .goToDefaultScreen()
            }

            else -> {
                owner.sharedCardViewModel.isSbp = true
                if (App.isFastPayMode) {
                    (owner.activity as FastPayActivity).goToDefaultScreen()
                } else {
                    (owner.requireParentFragment() as TransportCardFragment)
                        .goToDefaultScreen()
                }
            }
        }
    }
}
