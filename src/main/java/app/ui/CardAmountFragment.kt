/*
 * Builds the top-up amount screen from the card data and the selected operation's min and max,
 * which it reads from the view model it shares with the host activity. Amounts are held in
 * hundredths and shown divided by 100. A text field, a seek bar and a next button all feed the
 * same amount through listener objects that receive this fragment. amountToProgress reads the step
 * value set in onCreateView, so it is only meaningful after the view has been created.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.settings.SettingsStore
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

@AndroidEntryPoint
class CardAmountFragment : Fragment() {
    var isUpdating = false
    lateinit var cardNameView: TextView
    lateinit var amountEditText: EditText
    lateinit var amountSeekBar: AppCompatSeekBar
    lateinit var amountDescriptionView: TextView
    lateinit var nextButton: TextView
    @JvmField
    var minAmount = 0
    @JvmField
    var maxAmount = 0
    @JvmField
    var isEditing = false
    @JvmField
    var step = 2000f
    /**
     * Scoped to the activity through requireActivity, so the card data chosen on earlier screens
     * is visible here.
     */
    val sharedViewModel: SharedCardInfoViewModel by viewModels({ requireActivity() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_amount, container, false)

        cardNameView = view.findViewById(R.id.cardName)
        // An empty name hides the view instead of showing a blank line.
        if (sharedViewModel.cardName.isNotEmpty()) {
            cardNameView.text = sharedViewModel.cardName
        } else {
            cardNameView.visibility = View.GONE
        }

        val cardNumberView = view.findViewById<TextView>(R.id.cardNumber)
        // If masking fails or there is no selected operation, the selection is cleared and the
        // user is sent home, with the main screen as the fallback; min and max then stay 0.
        try {
            cardNumberView.text = SettingsStore.maskString(sharedViewModel.cardNumber, false)
            minAmount = sharedViewModel.selectedOperation!!.min
            maxAmount = sharedViewModel.selectedOperation!!.max
        } catch (e: Exception) {
            try {
                sharedViewModel.selectedTypeId = null
                sharedViewModel.selectedOperation = null
                sharedViewModel.selectedTypeId = null
                (requireActivity() as NewMainActivity).openHome()
            } catch (ex: Exception) {
                (requireActivity() as NewMainActivity).openMainScreen()
            }
        }

        // US symbols force a dot separator, and "#.##" drops trailing zeros, so 10000 becomes
        // "100" and 12345 becomes "123.45".
        val numberFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        // For example, min 10000 and max 500000 give 490, which is kept because it is not below
        // 100; min 100000 and max 150000 give 50, which is below 1000, so step becomes about
        // 1428.6.
        step = (maxAmount - minAmount) * 0.001f
        if (step < minAmount.toFloat() / 100) {
            step = minAmount.toFloat() / 70
        }

        amountDescriptionView = view.findViewById(R.id.amountDescription)
        amountDescriptionView.text =
            String.format(getString(R.string.amountFromTo), numberFormat.format(minAmount / 100f), numberFormat.format(maxAmount / 100f)) + " ₽"

        nextButton = view.findViewById(R.id.addText)
        nextButton.text = getString(R.string.cardAmountNext)
        // Sends Done to the text field, so the button and the keyboard key take the same path.
        nextButton.setOnClickListener { amountEditText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE) }

        amountSeekBar = view.findViewById(R.id.seekbar)
        amountSeekBar.max = 10000
        if (sharedViewModel.selectedTypeId != null) {
            // Here selectedTypeId is treated as an amount in hundredths and divided by 100 to get
            // the bar position.
            amountSeekBar.progress = sharedViewModel.selectedTypeId!! / 100
        } else {
            amountSeekBar.progress = DEFAULT_VALUE
        }

        amountSeekBar.setOnSeekBarChangeListener(
            AmountSeekBarListener(this, numberFormat)
        )

        amountEditText = view.findViewById(R.id.paymentEditText)
        // Allows one character for each digit of maxAmount plus one for the separator, so 500000
        // allows 7 characters.
        val digitsMax = if (maxAmount >= 100) (maxAmount.toString() + ".").length else 4
        amountEditText.filters = amountEditText.filters + InputFilter.LengthFilter(digitsMax)
        amountEditText.setText(numberFormat.format(minAmount / 100f))
        amountEditText.setOnEditorActionListener(CardNameEditorActionListener(this, 0))

        amountEditText.addTextChangedListener(
            AmountTextWatcher(this, numberFormat)
        )

        setHasOptionsMenu(true)
        try {
            amountEditText.requestFocus()
            // The request is posted 100 ms later rather than run at once, and any failure is
            // ignored so the screen still opens.
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            amountEditText.postDelayed({ imm?.showSoftInput(amountEditText, InputMethodManager.SHOW_IMPLICIT) }, 100)
        } catch (ignored: Exception) {
        }

        try {
            if (sharedViewModel.selectedTypeId != null) {
                // This overrides the minimum set above when a previous value exists.
                amountEditText.setText(numberFormat.format(sharedViewModel.selectedTypeId!! / 100f))
            }
        } catch (ignored: Exception) {
        }

        return view
    }

    /**
     * Переводит сумму в позицию ползунка: от min до step — первые 75% шкалы, от step до max — оставшиеся.
     */
    fun amountToProgress(min: Int, max: Int, amount: Int, barMax: Int): Int {
        // The bar is split at 75%, giving 7500 of 10000. Amounts below step map linearly from min
        // at 0 to step at 7500, and the rest map from step at 7500 to max at 10000.
        val third = (barMax.toFloat() * 0.75f).roundToInt().toFloat()
        return if (amount < step) {
            ((third * min - third * amount) / (min - step)).roundToInt()
        } else {
            ((barMax.toFloat() * step - third * max - (barMax - third) * amount) / (step - max)).roundToInt()
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
