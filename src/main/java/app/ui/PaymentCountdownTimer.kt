/*
 * Counts down three minutes in one-second ticks, showing m:ss and polling card info about every 12
 * seconds, plus one final poll.
 */
package app.ui

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import net.payiq.ekarta.R

class PaymentCountdownTimer(
    private val tickCounter: Ref.LongRef,
    private val owner: PayWaitingFragment,
) : CountDownTimer(180000L, 1000L) {

    override fun onFinish() {
        try {
            owner.waitingTimeView.text = "0:00"
            owner.descriptionView.text = owner.getString(R.string.payWaitingDescriptionMore)
        } catch (_: Exception) {
        }
        // A separate try block lets the final poll run even if the view update failed.
        try {
            owner.viewModel.loadCardInfo()
        } catch (_: Exception) {
        }
    }

    override fun onTick(millis: Long) {
        // With the counter at 14, a value of 179000 ms gives 14 and polls; 168000 ms also gives 14
        // but the counter is now 13.
        val currentStep = millis / 12000
        if (currentStep == tickCounter.element) {
            tickCounter.element -= 1
            owner.viewModel.loadCardInfo()
        }
        // 125000 ms shows 2:05.
        owner.waitingTimeView.text = String.format(
            "%01d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(millis) -
                TimeUnit.MINUTES.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
            TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)),
        )
    }
}
