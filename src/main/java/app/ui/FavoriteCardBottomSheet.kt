/*
 * Shows a dialog where the user adds or edits a favorite card: its number, its name and one of
 * eight colors. onCreateView binds the views, limits the number's length, fills in any given
 * number and name, and wires the buttons and swatches. It also locks the number field when a
 * number was passed in and picks the starting color. Save checks for a duplicate number only when
 * adding, then passes a FavoriteCardItem to onSave and removes the fragment; delete passes the
 * unmasked number to onDelete and removes it too. selectedColor is shared by the swatch clicks,
 * the starting choice and save, and updateSelectedColor works only after onCreateView has bound
 * the indicator fields.
 */
package app.ui

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView.OnEditorActionListener
import androidx.constraintlayout.widget.ConstraintLayout
import app.settings.FeatureFlags
import app.settings.SettingsStore
import app.settings.UiUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.ceil
import net.payiq.ekarta.R
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem

/**
 * cards feeds both the duplicate check and the choice of a free color. cardLengths turns on the
 * length filter, a non-empty cardNumber fills and locks the number field, and editMode switches
 * the buttons and skips the duplicate check; sheetHeight goes to the base class.
 */
class FavoriteCardBottomSheet(
    val cards: List<FavoriteCardItem>,
    val cardLengths: List<Int>?,
    @JvmField val cardNumber: String?,
    val cardName: String?,
    val initialColor: Int?,
    val editMode: Boolean,
    sheetHeight: Int
) : HiltFragmentBase(sheetHeight, 2, 0) {

    companion object {
        const val TAG = "FavoriteBottomSheetDialogFragment"
    }

    /**
     * These stay public, and the number text watchers are each handed this fragment.
     */
    lateinit var cardNumberEditText: TextInputEditText
    lateinit var cardNameEditText: TextInputEditText
    lateinit var cardNumberInputLayout: TextInputLayout
    private lateinit var saveButton: Button
    private lateinit var deleteButton: Button
    private lateinit var focusLayout: LinearLayout
    private lateinit var numberShield: View

    /**
     * Receives the new item when save succeeds; if it is null, save only closes the sheet.
     */
    var onSave: ((FavoriteCardItem) -> Unit)? = null
    /**
     * Receives the unmasked number from the field when delete is pressed; if it is null, delete
     * only closes the sheet.
     */
    @JvmField
    var onDelete: ((String) -> Unit)? = null

    /**
     * Swatch n shows favoriteColorDot(n), and a tap on it sets selectedColor to n.
     */
    private lateinit var colorSwatch1: ImageView
    private lateinit var colorSwatch2: ImageView
    private lateinit var colorSwatch3: ImageView
    private lateinit var colorSwatch4: ImageView
    private lateinit var colorSwatch5: ImageView
    private lateinit var colorSwatch6: ImageView
    private lateinit var colorSwatch7: ImageView
    private lateinit var colorSwatch8: ImageView

    /**
     * After updateSelectedColor runs, exactly one of these is visible.
     */
    private lateinit var selectIndicator1: ImageView
    private lateinit var selectIndicator2: ImageView
    private lateinit var selectIndicator3: ImageView
    private lateinit var selectIndicator4: ImageView
    private lateinit var selectIndicator5: ImageView
    private lateinit var selectIndicator6: ImageView
    private lateinit var selectIndicator7: ImageView
    private lateinit var selectIndicator8: ImageView

    /**
     * The default of 1 is always overwritten in onCreateView, either by initialColor as given or
     * by a random pick from 1 to 8.
     */
    @JvmField
    var selectedColor: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.favorite_bottom_sheet, container, false)

        focusLayout = view.findViewById(R.id.focus)
        numberShield = view.findViewById<View>(R.id.numberShield)
        val holderParams =
            view.findViewById<View>(R.id.holderView).layoutParams as ConstraintLayout.LayoutParams
        rootView = view.findViewById(R.id.favoriteBottomSheetRoot)
        cardNumberInputLayout = view.findViewById(R.id.cardNumberInputLayout)
        cardNumberEditText = view.findViewById(R.id.editCardNumber)
        val cardNameInputLayout = view.findViewById<TextInputLayout>(R.id.cardNameInputLayout)
        cardNameEditText = view.findViewById(R.id.editCardName)

        // The limit takes the largest namespace value as the mask length and uses it directly when
        // it is above 12. Otherwise it adds one character for every three cells of the longest
        // card length, minus one. For example, mask length 10 with cardLengths up to 9 gives
        // ceil(9/3) + 10 - 1 = 12. getNamespaces must not be empty here, or the !! throws.
        if (cardLengths != null && cardLengths.isNotEmpty()) {
            val maskLength = FeatureFlags.getNamespaces().maxOrNull()
            val numberFilter = if (maskLength != null && maskLength > 12) {
                InputFilter.LengthFilter(maskLength)
            } else {
                val maskLengthValue = maskLength!!.toDouble()
                val maxCellsInGroup = cardLengths.maxOrNull()!!
                // room for one separator per group of three
                InputFilter.LengthFilter(
                    (ceil(
                        maxCellsInGroup.toDouble() / 3
                    ) + maskLengthValue - 1).toInt()
                )
            }
            // The new filter is appended, so filters already on the field, such as any set in the
            // layout, stay in force.
            cardNumberEditText.filters = cardNumberEditText.filters + numberFilter
        }
        // A given number is shown in masked form, and save and delete strip the mask again before
        // use.
        if (cardNumber != null && cardNumber.isNotEmpty()) {
            val number = SettingsStore.maskString(cardNumber, false)
            cardNumberEditText.setText(number)
        }
        // The text size is read before any watcher is attached and passed to the first watcher.
        val textSize = cardNumberEditText.textSize
        // All three watchers fire on every change, in the order they are added here, with the two
        // CardNumberTextWatcher2 instances differing only in their 0 or 1 argument.
        cardNumberEditText.addTextChangedListener(
            CardNumberTextWatcher(
                this,
                textSize,
                1
            )
        )
        cardNumberEditText.addTextChangedListener(CardNumberTextWatcher2(this, 0))
        cardNumberEditText.addTextChangedListener(CardNumberTextWatcher2(this, 1))
        saveButton = view.findViewById(R.id.buttonSave)
        saveButton.setOnClickListener {
            // CHECK CARD NUMBER TO DUPLICATION
            var isCardExists = false
            // Edit mode skips the check, so a number already in cards is accepted there; when
            // adding with an empty list, nothing is checked.
            if (!editMode) {
                if (cards.isNotEmpty()) {
                    // The unmasked form is compared because that is the form save stores.
                    val formattedCardNumber =
                        SettingsStore.stripMaskFromNumber(cardNumberEditText.text.toString())
                    isCardExists = containsCardNumber(formattedCardNumber)
                }
            }

            if (isCardExists) {
                // A duplicate never saves and leaves the sheet open. The error text appears only
                // when favoriteLimit is not 1, which includes a null features object.
                if (FeatureFlags.features?.favoriteLimit != 1) {
                    addAlertMessage(
                        cardNumberInputLayout, exactText = getString(R.string.favoriteCardAdded)
                    );
                }
            } else {
                // The name is saved as typed, even if empty, together with the currently selected
                // color.
                onSave?.invoke(
                    FavoriteCardItem(
                        number = SettingsStore.stripMaskFromNumber(cardNumberEditText.text.toString()),
                        name = cardNameEditText.text.toString(),
                        color = selectedColor
                    )
                )
                // The sheet removes itself only after the callback has run.
                parentFragmentManager.beginTransaction().remove(this@FavoriteCardBottomSheet)
                    .commit()
            }
        }
        deleteButton = view.findViewById(R.id.buttonDelete)
        deleteButton.setOnClickListener {
            // The number is read from the field as it is now, not from cardNumber.
            onDelete?.invoke(
                SettingsStore.stripMaskFromNumber(cardNumberEditText.text.toString())
            )
            parentFragmentManager.beginTransaction().remove(this@FavoriteCardBottomSheet)
                .commit()
        }
        // In add mode the delete button is GONE, so it takes no space in the layout.
        if (editMode) {
            deleteButton.visibility = View.VISIBLE
            saveButton.text = getString(R.string.favoriteCardDialogSaveEdit)
        } else {
            deleteButton.visibility = View.GONE
            saveButton.text = getString(R.string.favoriteCardDialogSave)
        }
        // Locking depends only on whether a number was passed in, not on editMode.
        val disableEdit = cardNumber != null && cardNumber.isNotEmpty()
        if (disableEdit) {
            cardNumberEditText.isFocusable = false
            cardNumberEditText.isSelected = false
            cardNumberEditText.isClickable = false
            cardNumberInputLayout.isClickable = false
            cardNumberInputLayout.isSelected = false
            cardNumberInputLayout.isFocusable = false
            // The visible shield sits over the number field and takes its taps with an empty
            // listener.
            numberShield.visibility = View.VISIBLE
            // swallows taps so the locked number field cannot be edited
            numberShield.setOnClickListener { }
        }
        if (cardName != null && cardName.isNotEmpty()) {
            cardNameEditText.setText(cardName)
        }

        // Done on the name keyboard goes through the same save path, duplicate check included, and
        // consumes the action; other actions return false and are handled as usual.
        cardNameEditText.setOnEditorActionListener(OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveButton.performClick()
                return@OnEditorActionListener true
            }
            false
        })

        // --- Color palette init ---
        colorSwatch1 = view.findViewById(R.id.fav1)
        colorSwatch2 = view.findViewById(R.id.fav2)
        colorSwatch3 = view.findViewById(R.id.fav3)
        colorSwatch4 = view.findViewById(R.id.fav4)
        colorSwatch5 = view.findViewById(R.id.fav5)
        colorSwatch6 = view.findViewById(R.id.fav6)
        colorSwatch7 = view.findViewById(R.id.fav7)
        colorSwatch8 = view.findViewById(R.id.fav8)

        colorSwatch1.setImageDrawable(UiUtils.favoriteColorDot(1))
        colorSwatch2.setImageDrawable(UiUtils.favoriteColorDot(2))
        colorSwatch3.setImageDrawable(UiUtils.favoriteColorDot(3))
        colorSwatch4.setImageDrawable(UiUtils.favoriteColorDot(4))
        colorSwatch5.setImageDrawable(UiUtils.favoriteColorDot(5))
        colorSwatch6.setImageDrawable(UiUtils.favoriteColorDot(6))
        colorSwatch7.setImageDrawable(UiUtils.favoriteColorDot(7))
        colorSwatch8.setImageDrawable(UiUtils.favoriteColorDot(8))

        selectIndicator1 = view.findViewById(R.id.fav1_select)
        selectIndicator2 = view.findViewById(R.id.fav2_select)
        selectIndicator3 = view.findViewById(R.id.fav3_select)
        selectIndicator4 = view.findViewById(R.id.fav4_select)
        selectIndicator5 = view.findViewById(R.id.fav5_select)
        selectIndicator6 = view.findViewById(R.id.fav6_select)
        selectIndicator7 = view.findViewById(R.id.fav7_select)
        selectIndicator8 = view.findViewById(R.id.fav8_select)

        colorSwatch1.setOnClickListener {
            selectedColor = 1
            updateSelectedColor(selectedColor)
        }
        colorSwatch2.setOnClickListener {
            selectedColor = 2
            updateSelectedColor(selectedColor)
        }
        colorSwatch3.setOnClickListener {
            selectedColor = 3
            updateSelectedColor(selectedColor)
        }
        colorSwatch4.setOnClickListener {
            selectedColor = 4
            updateSelectedColor(selectedColor)
        }
        colorSwatch5.setOnClickListener {
            selectedColor = 5
            updateSelectedColor(selectedColor)
        }
        colorSwatch6.setOnClickListener {
            selectedColor = 6
            updateSelectedColor(selectedColor)
        }
        colorSwatch7.setOnClickListener {
            selectedColor = 7
            updateSelectedColor(selectedColor)
        }
        colorSwatch8.setOnClickListener {
            selectedColor = 8
            updateSelectedColor(selectedColor)
        }
        // --- end palette init ---

        val colors = arrayListOf<Int>()
        // This collects the colors already used by cards, recording a null color as 0.
        for (card in cards) {
            if (!colors.contains(card.color))
                colors.add(
                    card.color ?: 0
                )
        }
        // A given initialColor is used as is, even outside 1 to 8.
        if (initialColor != null) {
            selectedColor = initialColor
        } else {
            // pick a random color not yet used by another card, unless all are taken
            val dif = arrayListOf<Int>()
            val allColors = (1..8)
            for (color in allColors) {
                if (colors.size < 8 && colors.contains(color)) {
                    continue
                }
                dif.add(color)
            }
            selectedColor = dif.random()
        }
        // This runs after the choice so the indicator matches the starting color.
        updateSelectedColor(selectedColor)

        // Initial focus goes to focusLayout rather than to either text field.
        focusLayout.requestFocus()

        return view
    }

    // --- Helper: update selected color visuals ---
    fun updateSelectedColor(value: Int) {
        // Every indicator is hidden first so only one ends up visible. A value outside 1 to 8
        // shows indicator 1 but leaves selectedColor unchanged, so the saved color can differ from
        // the one shown.
        selectIndicator1.visibility = View.INVISIBLE
        selectIndicator2.visibility = View.INVISIBLE
        selectIndicator3.visibility = View.INVISIBLE
        selectIndicator4.visibility = View.INVISIBLE
        selectIndicator5.visibility = View.INVISIBLE
        selectIndicator6.visibility = View.INVISIBLE
        selectIndicator7.visibility = View.INVISIBLE
        selectIndicator8.visibility = View.INVISIBLE
        when (value) {
            1 -> selectIndicator1.visibility = View.VISIBLE
            2 -> selectIndicator2.visibility = View.VISIBLE
            3 -> selectIndicator3.visibility = View.VISIBLE
            4 -> selectIndicator4.visibility = View.VISIBLE
            5 -> selectIndicator5.visibility = View.VISIBLE
            6 -> selectIndicator6.visibility = View.VISIBLE
            7 -> selectIndicator7.visibility = View.VISIBLE
            8 -> selectIndicator8.visibility = View.VISIBLE
            else -> selectIndicator1.visibility = View.VISIBLE
        }
    }

    /** Shows [exactText] as the error of [layout], as the number checks do. */
    private fun addAlertMessage(layout: TextInputLayout, exactText: String) {
        // Nothing in this class clears the error once it is set.
        layout.error = exactText
        layout.isErrorEnabled = true
    }

    /**
     * Numbers are matched by exact string equality against each card in order, so stored numbers
     * must be in the same unmasked form as the argument.
     */
    fun containsCardNumber(cardNumber: String?): Boolean {
        for (card in cards) {
            if (card.number == cardNumber) {
                return true
            }
        }
        return false
    }
}
