/*
 * Shows the payment waiting screen with the card's name, masked number and operation number, an
 * animated timer and a countdown. The countdown is created and started with the view, and
 * onDestroyView cancels and drops it. As a result, each new view starts again from
 * INITIAL_TIME_SECONDS. The host's progress indicator is hidden once the screen is built.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import app.screens.TransportCardFragment
import app.settings.SettingsStore
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class PayWaitingFragment : Fragment() {

    companion object {
        const val INITIAL_TIME_SECONDS = 14L
    }

    val viewModel: SharedCardInfoViewModel by activityViewModels()

    lateinit var cardName: TextView
    lateinit var descriptionView: TextView
    lateinit var timerImage: ImageView
    lateinit var waitingTimeView: TextView
    lateinit var animTimer: AnimatedVectorDrawableCompat
    var countDownTimer: PaymentCountdownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_pay_waiting, container, false)

        cardName = view.findViewById<TextView>(R.id.cardName)
        // An empty card name hides the view instead of showing blank text.
        if (viewModel.cardName.length > 0) {
            cardName.text = viewModel.cardName
        } else {
            cardName.visibility = View.GONE
        }
        descriptionView = view.findViewById<TextView>(R.id.descriptionText)
        timerImage = view.findViewById<ImageView>(R.id.terminalImage)
        view.findViewById<TextView>(R.id.cardNumber).text = SettingsStore.maskString(viewModel.cardNumber, false)
        val waitingOperationView = view.findViewById<TextView>(R.id.waitingOperation)
        // If there is no created operation, the !! throws; that and any format failure are caught,
        // and the text is left empty.
        val operationNumber = try {
            val createdOperation = viewModel.createdOperation!!
            String.format(getString(R.string.operationNumber), createdOperation.id.toString())
        } catch (e: Exception) {
            ""
        }
        waitingOperationView.text = operationNumber

        view.findViewById<TextView>(R.id.closeButton).setOnClickListener {
            cancelTimer()
        }

        // create can return null, and the !! then throws while the view is being built.
        animTimer = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_timer)!!
        timerImage.setImageDrawable(animTimer)

        // The count is put in a mutable holder starting at 14 and handed to the timer, so the
        // timer gets a value it can change in place.
        val refToTimer = Ref.LongRef()
        refToTimer.element = INITIAL_TIME_SECONDS

        // This view is assigned before the timer is built and started, so it is already
        // initialized when the timer starts.
        waitingTimeView = view.findViewById<TextView>(R.id.waitingTimer)
        countDownTimer = PaymentCountdownTimer(refToTimer, this).also { it.start() }

        animTimer.start()

        if (App.isFastPayMode) {
            with(requireActivity() as FastPayActivity) {
                hideProgress()
            }
        } else {
            with(this@PayWaitingFragment.requireParentFragment() as TransportCardFragment) {
                hideProgress()
            }
        }

        return view
    }

    fun cancelTimer() {
        try {
            countDownTimer?.cancel()
        } catch (error: Exception) {
        }
    }

    override fun onDestroyView() {
        cancelTimer()
        // Dropping the reference after cancelling means the old timer, which was given this
        // fragment, is not kept past the view.
        countDownTimer = null
        super.onDestroyView()
    }
}
