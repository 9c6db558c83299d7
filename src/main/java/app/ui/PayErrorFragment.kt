/*
 * Shows a payment-failure screen filled from the activity-scoped SharedCardInfoViewModel: the card
 * name, the masked card number and the created operation's number. The host is chosen by
 * App.isFastPayMode, which picks FastPayActivity.handlePayError or the parent
 * TransportCardFragment's reloadCardsState. The host is called once while the view is built and
 * again each time the close button is tapped.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.screens.TransportCardFragment
import app.settings.SettingsStore
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel

@AndroidEntryPoint
class PayErrorFragment : Fragment() {

    /**
     * activityViewModels returns the instance owned by the hosting activity, so card data set
     * there before this fragment opens is what gets read here.
     */
    private val viewModel: SharedCardInfoViewModel by activityViewModels()

    private lateinit var cardName : TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_pay_error, container, false)

        cardName = root.findViewById(R.id.cardName)
        // An empty name hides the view entirely instead of showing a blank line.
        if (viewModel.cardName.isNotEmpty())
            cardName.text = viewModel.cardName
        else
            cardName.visibility = View.GONE

        val cardNumber = root.findViewById<TextView>(R.id.cardNumber)
        cardNumber.text = SettingsStore.maskString(viewModel.cardNumber, false)

        val attachOperation = root.findViewById<TextView>(R.id.attachOperation)
        // If createdOperation is null, the !! throws and the catch leaves the text empty; with an
        // id of 42, the operationNumber string is formatted with "42".
        attachOperation.text = try {
            getString(R.string.operationNumber).format(viewModel.createdOperation!!.id.toString())
        } catch (e: Exception){
            ""
        }

        val closeButton = root.findViewById<TextView>(R.id.closeButton)
        closeButton.setOnClickListener {
            // App.isFastPayMode picks the host: the activity must then be FastPayActivity, otherwise the
            // parent must be TransportCardFragment, or the cast throws.
            if (App.isFastPayMode)
                (requireActivity() as FastPayActivity).handlePayError()
            else
                (requireParentFragment() as TransportCardFragment).reloadCardsState()
        }

        // Let the hosting screen react to the failed payment right away
        if (App.isFastPayMode)
            (requireActivity() as FastPayActivity).handlePayError()
        else
            (requireParentFragment() as TransportCardFragment).reloadCardsState()

        return root
    }
}
