/*
 * Counts down a session for an attach-card fragment, ticking once per second. Each tick writes the
 * remaining time into the fragment's timer view, and the session is ended through the host
 * activity when time runs out.
 */
package app.ui

import android.os.CountDownTimer
import ru.cyvezo.transport.activity.NewMainActivity
import java.util.concurrent.TimeUnit

class SessionCountdown(val fragment: AttachCardFragment, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        try {
            // Any failure here, such as a missing activity or one that is not a NewMainActivity,
            // is swallowed, so the timer ends quietly.
            val activity = fragment.activity
            (activity as NewMainActivity).finishSession()
        } catch (e: Exception) {
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        val unit = TimeUnit.MILLISECONDS
        val hours = unit.toHours(millisUntilFinished)
        // At one hour or more the format is hh:mm:ss. For 3,725,000 ms that gives 1 h, 62 − 60 = 2
        // min and 3725 − 3720 = 5 s, shown as 01:02:05.
        if (hours > 0L) {
            val timerView = fragment.timerView
            timerView.text = String.format(
                "%02d:%02d:%02d",
                unit.toHours(millisUntilFinished),
                unit.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(unit.toHours(millisUntilFinished)),
                unit.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millisUntilFinished))
            )
        } else {
            val timerView = fragment.timerView
            // Hours are zero in this branch, so the subtracted minutes term is zero; 125,000 ms
            // shows as 02:05.
            timerView.text = String.format(
                "%02d:%02d",
                unit.toMinutes(millisUntilFinished) - TimeUnit.MINUTES.toMinutes(unit.toHours(millisUntilFinished)),
                unit.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millisUntilFinished))
            )
        }
    }
}
