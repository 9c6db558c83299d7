/*
 * Refreshes the pay host, then leaves it: in fast-pay mode the fast-pay screen is closed,
 * otherwise the main activity opens another screen.
 */
package app.screens

import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity

class OpenFastPay(private val fragment: PayHostFragment) {
    suspend operator fun invoke() {
        fragment.startRefresh()
        if (App.isFastPayMode) {
            (fragment.requireActivity() as FastPayActivity).closeScreen(false)
        } else {
            NewMainActivity.openScreen(15, null, null, fragment.requireActivity() as NewMainActivity, false)
        }
    }
}
