/*
 * Shows the payment page for the card-issue operation held in the host's shared view model. If the
 * operation already has a URL, it adds a PaymentWebFragment child, unlocks the host and sets the
 * title through FastPayActivity or NewMainActivity, depending on App.isFastPayMode. Otherwise it
 * waits through awaitOperation. Any exception on these paths sends the host to startLoading.
 */
package app.screens

import androidx.lifecycle.lifecycleScope
import app.ui.PaymentWebFragment
import kotlinx.coroutines.launch
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel
import ru.cyvezo.transport.api.models.card.CardIssueOperation

internal class PayFragmentOpener(private val host: PayHostFragment) {

    /**
     * Открывает экран оплаты, если операция уже получена, или ждёт её формирования.
     */
    fun open() {
        host.startRefresh()

        try {
            // A null operation and a null url both lead to the waiting branch.
            if (((host.viewModel as SharedVirtualCardIssueViewModel).issueOperation.value as CardIssueOperation?)?.url != null)  {

                host.showStatusCode(host.mode)

                host.childFragment = PaymentWebFragment()

                host.childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        net.payiq.ekarta.R.anim.fragment_transition_slide_in_left,
                        net.payiq.ekarta.R.anim.fragment_transition_without_anim,
                        )
                    .add(ru.rustore.geo.R.id.content, host.childFragment!!, "pay_fragment")
                    .commit()

                host.setLocked(false)

                // If the activity cast does not match the running activity, it throws after the
                // commit, and the catch below calls startLoading.
                if (App.isFastPayMode) {
                    (host.activity as FastPayActivity).setAppBarTitle(
                        host.getString(net.payiq.ekarta.R.string.appBarTitlePay),
                        null,
                        false
                    )

                } else {
                    NewMainActivity.showPage(
                        8, host.getString(net.payiq.ekarta.R.string.appBarTitlePay),
                        null,
                        host.activity as NewMainActivity,
                        false
                    )
                }

            } else {
                // The coroutine belongs to the host's lifecycle scope, so the wait ends when the
                // host is destroyed.
                host.lifecycleScope.launch {
                    host.awaitOperation()
                }
            }
        } catch (ignore: Exception) {
            // This also catches a view model that is not a SharedVirtualCardIssueViewModel.
            host.startLoading()
        }
    }
}
