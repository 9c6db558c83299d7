/*
 * Builds an edit sheet for one virtual card. Inflating the layout fills in a read-only masked card
 * number, a name taken from cardInfo and a row of eight color dots. Each button, dot, text watcher
 * and editor action goes to a small listener object built with this fragment and an integer code,
 * so the save and color-change behavior lives in those listeners. selectColor only moves the
 * visible marker, while selectedColor is a separate field, and both rely on onCreateView having
 * run first.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.settings.SettingsStore
import app.settings.UiUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import net.payiq.ekarta.R
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo

/**
 * onCreateView reads the constructor values: cardNumber and cardInfo fill the fields and
 * hideColorSelector hides the color row. sheetMode goes to the base class along with the fixed
 * values 8 and 0.
 */
class VirtualCardBottomSheetDialogFragment(
    @JvmField val cardVid: String,
    @JvmField val cardNumber: String,
    val cardInfo: VirtualCardVisualInfo,
    val hideColorSelector: Boolean,
    sheetMode: Int
) : HiltFragmentBase(sheetMode, 8, 0) {
    companion object {
        const val TAG = "VirtualCardBottomSheetDialogFragment"
    }

    /**
     * Both hooks are plain Java-visible fields left null here, and this class never invokes them,
     * so whatever owns the sheet sets and uses them.
     */
    @JvmField
    var actionCallback: ((Any?, Any?) -> Any?)? = null
    @JvmField
    var resultCallback: ((Any?) -> Any?)? = null

    /**
     * These are the selection markers, one per color, and exactly one is visible after each
     * selectColor call.
     */
    lateinit var selectColor001: ImageView
    lateinit var selectColor002: ImageView
    lateinit var selectColor003: ImageView
    lateinit var selectColor004: ImageView
    lateinit var selectColor005: ImageView
    lateinit var selectColor006: ImageView
    lateinit var selectColor007: ImageView
    lateinit var selectColor008: ImageView

    lateinit var color001: ImageView
    lateinit var color002: ImageView
    lateinit var color003: ImageView
    lateinit var color004: ImageView
    lateinit var color005: ImageView
    lateinit var color006: ImageView
    lateinit var color007: ImageView
    lateinit var color008: ImageView

    lateinit var buttonDelete: Button
    lateinit var buttonSave: Button

    lateinit var cardNameEditText: TextInputEditText
    lateinit var cardNumberInputLayout: TextInputLayout

    lateinit var cardNumberEditText: TextInputEditText
    lateinit var numberShield: View

    /**
     * Starts at 1 and is overwritten with cardInfo.color in onCreateView; selectColor never writes
     * it, so a change of selection must also update this field.
     */
    @JvmField
    var selectedColor = 1
    lateinit var focus: LinearLayout
    lateinit var favoriteBottomSheetRoot: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created, so DialogStyle applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.virtual_card_bottom_sheet, container, false)

        focus = view.findViewById(R.id.focus)

        numberShield = view.findViewById(R.id.numberShield)

        val holderView: View = view.findViewById(R.id.holderView)
        val holderThemeLayoutParams = holderView.layoutParams
        val holderLayoutParams = holderThemeLayoutParams as ConstraintLayout.LayoutParams
        favoriteBottomSheetRoot = view.findViewById(R.id.favoriteBottomSheetRoot)

        cardNumberInputLayout = view.findViewById(R.id.cardNumberInputLayout)
        cardNumberEditText = view.findViewById(R.id.editCardNumber)

        val cardNameInputLayout: TextInputLayout = view.findViewById(R.id.cardNameInputLayout)
        cardNameEditText = view.findViewById(R.id.editCardName)

        // An empty number leaves the field blank; otherwise the field shows the text as returned
        // by SettingsStore.maskString.
        val cardName = cardNumber
        if (cardName.isNotEmpty()) {
            cardNumberEditText.setText(SettingsStore.maskString(cardName, false))
        }

        val textSize = cardNumberEditText.textSize
        // Two watchers with codes 2 and 1 are attached to the same field, and both run on every
        // text change in the order they were added.
        cardNumberEditText.addTextChangedListener(CardNumberTextWatcher(this, textSize, 2))
        cardNumberEditText.addTextChangedListener(EmailCardTextWatcher(this, 1))

        buttonSave = view.findViewById(R.id.buttonSave)
        // Save uses listener code 0 and delete uses code 3, but delete is hidden just below, so
        // only save can be reached.
        buttonSave.setOnClickListener(CardDialogClickListener(this, 0))

        buttonDelete = view.findViewById(R.id.buttonDelete)
        buttonDelete.setOnClickListener(CardDialogClickListener(this, 3))

        buttonDelete.visibility = View.GONE
        buttonSave.text = getString(R.string.virtualCardEditSaveButtom)

        // The card number is shown read-only
        cardNumberEditText.isFocusable = false
        cardNumberEditText.isSelected = false
        cardNumberEditText.isClickable = false
        // The wrapping input layout is disabled the same way, so neither it nor the field reacts
        // to taps or focus.
        cardNumberInputLayout.isClickable = false
        cardNumberInputLayout.isSelected = false
        cardNumberInputLayout.isFocusable = false

        // The shield is shown and given its own handler, so taps on it go to ClickDispatcher with
        // code 0.
        numberShield.visibility = View.VISIBLE
        numberShield.setOnClickListener(ClickDispatcher(0))

        val cardInfo = cardInfo

        // A null or empty name leaves the field empty, because the safe call gives null and null
        // == true is false.
        if (cardInfo.name?.isNotEmpty() == true) {
            cardNameEditText.setText(cardInfo.name)
        }

        cardNameEditText.setOnEditorActionListener(CardNameEditorActionListener(this, 7))

        color001 = view.findViewById(R.id.fav1)
        color002 = view.findViewById(R.id.fav2)
        color003 = view.findViewById(R.id.fav3)
        color004 = view.findViewById(R.id.fav4)
        color005 = view.findViewById(R.id.fav5)
        color006 = view.findViewById(R.id.fav6)
        color007 = view.findViewById(R.id.fav7)
        color008 = view.findViewById(R.id.fav8)

        color001.setImageDrawable(UiUtils.virtualCardColorDot(1))
        color002.setImageDrawable(UiUtils.virtualCardColorDot(2))
        color003.setImageDrawable(UiUtils.virtualCardColorDot(3))
        color004.setImageDrawable(UiUtils.virtualCardColorDot(4))
        color005.setImageDrawable(UiUtils.virtualCardColorDot(5))
        color006.setImageDrawable(UiUtils.virtualCardColorDot(6))
        color007.setImageDrawable(UiUtils.virtualCardColorDot(7))
        color008.setImageDrawable(UiUtils.virtualCardColorDot(8))

        selectColor001 = view.findViewById(R.id.fav1_select)
        selectColor002 = view.findViewById(R.id.fav2_select)
        selectColor003 = view.findViewById(R.id.fav3_select)
        selectColor004 = view.findViewById(R.id.fav4_select)
        selectColor005 = view.findViewById(R.id.fav5_select)
        selectColor006 = view.findViewById(R.id.fav6_select)
        selectColor007 = view.findViewById(R.id.fav7_select)
        selectColor008 = view.findViewById(R.id.fav8_select)

        // The click codes do not follow dot order: dots 1 to 6 use codes 4 to 9, and dots 7 and 8
        // use codes 1 and 2.
        color001.setOnClickListener(CardDialogClickListener(this, 4))
        color002.setOnClickListener(CardDialogClickListener(this, 5))
        color003.setOnClickListener(CardDialogClickListener(this, 6))
        color004.setOnClickListener(CardDialogClickListener(this, 7))
        color005.setOnClickListener(CardDialogClickListener(this, 8))
        color006.setOnClickListener(CardDialogClickListener(this, 9))
        color007.setOnClickListener(CardDialogClickListener(this, 1))
        color008.setOnClickListener(CardDialogClickListener(this, 2))

        // This must come after the markers are assigned above, because selectColor touches
        // lateinit views and would throw if they were still unset.
        selectedColor = cardInfo.color
        selectColor(selectedColor)

        // Only the label and the row container are hidden; the dots keep their listeners.
        if (hideColorSelector) {
            val favColorText : TextView = view.findViewById(R.id.textColor)
            val favColorSelector: View = view.findViewById(R.id.colorSelector)
            favColorText.visibility = View.GONE
            favColorSelector.visibility = View.GONE
        }

        focus.requestFocus()

        return view
    }

    /**
     * Clears all eight markers and then shows one, so two markers are never visible at once.
     * Values outside 1 to 8 fall back to the first marker; for example, newColor 0 or 9 shows
     * selectColor001, the same as 1.
     */
    fun selectColor(newColor: Int) {
        selectColor001.visibility = View.INVISIBLE
        selectColor002.visibility = View.INVISIBLE
        selectColor003.visibility = View.INVISIBLE
        selectColor004.visibility = View.INVISIBLE
        selectColor005.visibility = View.INVISIBLE
        selectColor006.visibility = View.INVISIBLE
        selectColor007.visibility = View.INVISIBLE
        selectColor008.visibility = View.INVISIBLE

        when (newColor) {
            1 -> selectColor001.visibility = View.VISIBLE
            2 -> selectColor002.visibility = View.VISIBLE
            3 -> selectColor003.visibility = View.VISIBLE
            4 -> selectColor004.visibility = View.VISIBLE
            5 -> selectColor005.visibility = View.VISIBLE
            6 -> selectColor006.visibility = View.VISIBLE
            7 -> selectColor007.visibility = View.VISIBLE
            8 -> selectColor008.visibility = View.VISIBLE
            else -> selectColor001.visibility = View.VISIBLE
        }
    }
}
