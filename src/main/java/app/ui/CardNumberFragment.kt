/*
 * Builds the card-number entry screen. It inflates the layout and caps the number field's length
 * from the configured card number lengths. It then wires the field, the two action images and the
 * balance button to listener objects, each given this fragment and an integer code. Screen state
 * comes from one fragment-scoped view model and three activity-scoped ones, each watched through a
 * TransportCardObserver tied to the view's lifecycle. The host must be a NewMainActivity, whose
 * content height goes to the favorites dialogs, and refreshCards starts a CardNumberErrorCoroutine
 * on the fragment's lifecycle scope.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.ScanActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import ru.cyvezo.transport.fragment.CardNumberFragmentViewModel
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import app.settings.FeatureFlags
import app.screens.KeyboardLayoutListener

class CardNumberFragment : InjectableFragment2() {

    /**
     * Scoped to this fragment, so it lives only as long as the fragment; the three below are
     * shared with the host activity and keep their state across its fragments.
     */
    val cardNumberViewModel: CardNumberFragmentViewModel by viewModels()
    val sharedCardInfoViewModel: SharedCardInfoViewModel by activityViewModels()
    val favoriteCardsViewModel: FavoriteCardsViewModel by activityViewModels()
    val virtualCardViewModel: VirtualCardViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; reading any of these views before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardBody: CardView
    lateinit var scrollView: ScrollView
    lateinit var loadIndicator: View
    lateinit var cardNumberInputLayout: TextInputLayout
    lateinit var cardNumberEditText: TextInputEditText
    lateinit var imageAction: ImageView
    lateinit var imageBalance: ImageView
    lateinit var favoriteList: LinearLayout
    lateinit var balanceButtonFrame: LinearLayout
    lateinit var buttonBalance: Button

    lateinit var favoritesAdapter: FavoriteCardDialogs
    lateinit var fragmentRoot: View

    /** The barcode scanner of the number action: the card number it read fills the field. */
    val scanner = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra(ScanActivity.getCardNumberTag())?.let { cardNumberEditText.setText(it) }
    }

    @JvmField var balanceRequested = false
    @JvmField var favoriteItems: List<ru.cyvezo.transport.api.models.favorite.FavoriteCardItem> = listOf()

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

    /**
     * Runs before the view exists and resets the filter on the activity-scoped favorites model,
     * which otherwise keeps its last value across fragments of the same activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        favoriteCardsViewModel.setFavoriteFilter(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Cleared on every view creation because the activity-scoped model keeps this flag between
        // fragments.
        virtualCardViewModel.cardNumberOpened = false

        // The cast throws ClassCastException if any other activity hosts this fragment.
        val activity = this.activity as NewMainActivity
        val contentHeight = activity.getContentHeight()
        favoritesAdapter = FavoriteCardDialogs(
            childFragmentManager,
            contentHeight,
            favoriteCardsViewModel,
            requireContext()
        )

        val view = inflater.inflate(R.layout.fragment_card_number, container, false)
        cardBody = view.findViewById(R.id.cardNumberBody)
        scrollView = view.findViewById(R.id.scroll)
        loadIndicator = view.findViewById(R.id.loadIndicator)
        cardNumberInputLayout = view.findViewById(R.id.cardNumberInputLayout)
        cardNumberEditText = view.findViewById(R.id.editCardNumber)
        // Read right after inflation and before the text watcher is attached, so the watcher below
        // receives the size the layout set.
        val defaultTextSize = cardNumberEditText.textSize
        imageAction = view.findViewById(R.id.numberAction)
        imageBalance = view.findViewById(R.id.numberBalance)
        favoriteList = view.findViewById(R.id.favoriteList)
        balanceButtonFrame = view.findViewById(R.id.balanceButtonFrame)
        buttonBalance = view.findViewById<Button>(R.id.buttonBalance)
        fragmentRoot = view.findViewById(R.id.fragmentRoot)

        fragmentRoot.getViewTreeObserver().addOnGlobalLayoutListener(
            KeyboardLayoutListener(this, 2).removedWithView(this)
        )
        // Creates the lazily initialized view model
        cardNumberViewModel
        val cardNumbers = FeatureFlags.getCardNumbers() as List<Int>

        var lengthFilter: InputFilter.LengthFilter? = null
        if (cardNumbers.isNotEmpty()) {

            // With a longest length of 13 the limit is just 13; with 9 it is 9 + ceil(9/3) - 1 =
            // 11, and with 12 it is 12 + 4 - 1 = 15. An empty list leaves the field without a
            // length filter.
            if (cardNumbers.maxOrNull()!! > 12) {
                lengthFilter = InputFilter.LengthFilter(cardNumbers.maxOrNull()!!)
            } else {
                // Room for a separator after every three digits
                lengthFilter = InputFilter.LengthFilter(
                    cardNumbers.maxOrNull()!! + kotlin.math.ceil(cardNumbers.maxOrNull()!!.toDouble() / 3).toInt() - 1
                )
            }
        }

        // The new filter is appended to the filters the layout already set instead of replacing
        // them.
        lengthFilter?.let {
            cardNumberEditText.setFilters(
                cardNumberEditText.getFilters()
                    .plus(it)
            )
        }
        // The three AddCardClickListener instances below differ only in the code they get, which
        // selects the behaviour for the action image, the balance image and the balance button.
        cardNumberEditText.addTextChangedListener(CardNumberTextWatcher(this, defaultTextSize, 0))
        cardNumberEditText.setOnEditorActionListener(CardNameEditorActionListener(this, 1))
        imageAction.setOnClickListener(AddCardClickListener(this, 0))
        imageBalance.setOnClickListener(AddCardClickListener(this, 1))
        buttonBalance.setOnClickListener(AddCardClickListener(this, 2))
        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and a recreated view registers fresh observers without duplicates.
        virtualCardViewModel.eventLiveData.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 10)
        )
        cardNumberViewModel.hasCardMask.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 11)
        )
        cardNumberViewModel.lengthMatched.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 12)
        )
        favoriteCardsViewModel.isLoading.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 13)
        )
        favoriteCardsViewModel.cardError.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 14)
        )
        virtualCardViewModel.ticketsLiveData.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 0)
        )
        cardNumberViewModel.maskHint.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 1)
        )
        cardNumberViewModel.nextEnabled.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 2)
        )
        virtualCardViewModel.messageLiveData.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 3)
        )
        cardNumberViewModel.loading.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 4)
        )
        virtualCardViewModel.isNfcLiveData.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 5)
        )
        cardNumberViewModel.result.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 6)
        )
        virtualCardViewModel.cardNumberLiveData.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 7)
        )
        cardNumberViewModel.number.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 8)
        )
        virtualCardViewModel.cardDetailLiveData.observe(
            this.viewLifecycleOwner,
            TransportCardObserver(this, 9)
        )
        cardBody.requestFocus()
        // Without this call onOptionsItemSelected below would not be called for this fragment.
        setHasOptionsMenu(true)
        return view
    }

    /**
     * Hides the soft keyboard on the Up button but always returns the superclass result, so the
     * press is not consumed here. With no focused view the !! throws and the catch turns the
     * hiding into a no-op.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = super.onOptionsItemSelected(item)
        if (item.getItemId() == android.R.id.home) {
            try {
                val inputMethodManager = requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    requireActivity().currentFocus!!.getWindowToken(),
                    0
                )
            } catch (ignored: Exception) {
            }
        }
        return result
    }

    /**
     * Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the fragment is
     * destroyed, not merely when its view is.
     */
    fun refreshCards(forceRefresh: Boolean) {
        lifecycleScope.launch(
            block = CardNumberErrorCoroutine(this@CardNumberFragment, forceRefresh, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
        )
    }
}
