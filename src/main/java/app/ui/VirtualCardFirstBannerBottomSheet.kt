/*
 * Presents a carousel of card issue profiles in a bottom sheet and shows the chosen profile's
 * issue price and lifetime. onCreateView binds the views, clears the shared issue model and builds
 * a CardProfileAdapter over profileListLiveData. It keeps selectProfile in step with the current
 * page through both the adapter callback and a page-change callback. Feature flags decide which
 * pay-method buttons are shown, and the issue button is handed to PaymethodClickListener2.
 * issueVirtualCard reads the card type and amount from the shared model, starts the issue request
 * for selectProfile in the activity's view-model scope and closes the sheet.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import animation.CardWidgetUpdater
import app.bridge.MultiplexCallback
import app.cards.CardProfileAdapter
import app.settings.FeatureFlags
import app.settings.formatLifetime
import app.settings.formatPrice
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.virtualcard.CardProfile

class VirtualCardFirstBannerBottomSheet(layoutId: Int) : HiltFragmentBase(layoutId, 10, 0) {
    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts with a peek height of 0 and at its first step, the first profile chosen.
     */
    constructor() : this(0)

    /**
     * Scoped to the activity, so values written here by the pay-method handlers are seen by
     * issueVirtualCard and by other fragments of the same activity.
     */
    private val sharedModel: SharedVirtualCardIssueViewModel by activityViewModels()

    /** The issue being prepared (card type, profile, payment method), shared with the issue screens. */
    val sharedVirtualCardModel: SharedVirtualCardIssueViewModel get() = sharedModel
    private val viewModel: VirtualCardViewModel by activityViewModels()

    lateinit var button: Button
    private lateinit var issueCardDescription: TextView
    lateinit var firstIssueDescriptionContainer: View
    lateinit var paymethodDescriptionContainer: View
    /**
     * Holds the price text and the lifetime text joined by one space, and is rewritten on every
     * page selection.
     */
    lateinit var cardIssuePriceText: TextView

    /**
     * Starts as the first profile in the list and follows the selected page; its id is the profile
     * sent in the issue request.
     */
    lateinit var selectProfile: CardProfile
    lateinit var virtualCardAdapter: CardProfileAdapter

    /** The activity's virtual card model, which holds the issue profiles, prices and lifetimes. */
    val virtualCardViewModel: VirtualCardViewModel
        get() = viewModel

    /** Until the first page is selected; later selections give haptic feedback. */
    @JvmField
    var isFirstLoaded = true

    lateinit var cardSelectTitle: TextView
    lateinit var cardScroller: ViewPager2
    lateinit var tabLayout: TabLayout

    private lateinit var compositePageTransformer: CompositePageTransformer
    /**
     * Pattern #.## with US symbols prints at most two decimals with a dot and drops trailing
     * zeros, e.g. 150.50 gives 150.5 and 150.0 gives 150.
     */
    @JvmField
    val priceFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))

    companion object {
        const val TAG = "VirtualCardFirstBannerBottomSheetDialogFragment"
    }

    private var isFirstShow = true

    lateinit var bankCardPaymethod: CardView
    lateinit var sbpPaymethod: CardView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.virtual_card_first_bottom_sheet, container, false)
        button = view.findViewById(R.id.createCardButton)

        firstIssueDescriptionContainer = view.findViewById(R.id.descriptionFirstReview)
        paymethodDescriptionContainer = view.findViewById(R.id.descriptionIssuePaymethod)
        // Requires a loaded, non-empty profile list: a null value fails the !! check and an empty
        // list makes first() throw.
        selectProfile = viewModel.profileListLiveData.value!!.first()
        cardIssuePriceText = view.findViewById(R.id.subtitlePrice)
        issueCardDescription = view.findViewById(R.id.subtitle)
        bankCardPaymethod = view.findViewById(R.id.bankCardButton)
        sbpPaymethod = view.findViewById(R.id.sbpButton)

        // Each pay-method card is shown only when its own feature flag is set; GONE also removes
        // its space from the layout.
        if (FeatureFlags.hasIssuePurchaseZero()) {
            bankCardPaymethod.visibility = View.VISIBLE
        } else {
            bankCardPaymethod.visibility = View.GONE
        }

        if (FeatureFlags.hasIssuePurchaseOne()) {
            sbpPaymethod.visibility = View.VISIBLE
        } else {
            sbpPaymethod.visibility = View.GONE
        }

        // Runs before any pay-method handler can assign issueAmount, so a value from an
        // earlier issue attempt does not carry over.
        sharedModel.reset()

        virtualCardAdapter = CardProfileAdapter(requireContext(), viewModel.profileListLiveData.value!!)

        val model = viewModel
        // Colors load in the view model's scope, so loading continues even if the sheet closes
        // first.
        model.viewModelScope.launch {
            model.loadCardColors()
        }
        // Any price update redraws all pages; observing with viewLifecycleOwner stops updates once
        // the view is destroyed.
        viewModel.profilePricesLiveData.observe(viewLifecycleOwner) {
            virtualCardAdapter.notifyDataSetChanged()
        }

        tabLayout = view.findViewById(R.id.cardsDots)
        cardSelectTitle = view.findViewById(R.id.cardSelectTitle)

        cardScroller = view.findViewById(R.id.cardsScroller)
        cardScroller.clipToPadding = false
        cardScroller.clipChildren = false
        // Three bound pages on each side, together with unclipped padding and children, let the
        // neighbouring cards show beside the current one and stay drawn while pages move.
        cardScroller.offscreenPageLimit = 3

        compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(DepthPageTransformer(2))
        cardScroller.setPageTransformer(compositePageTransformer)

        cardScroller.adapter = virtualCardAdapter
        cardScroller.isUserInputEnabled = true

        // Links the dot tabs to the pager, so each page gets a dot and selecting either one moves
        // the other.
        val tabLayoutMediator = TabLayoutMediator(
            tabLayout, cardScroller, MultiplexCallback(12)
        )
        tabLayoutMediator.attach()

        try {
            // ViewPager2 keeps its pages in an inner RecyclerView as its first child; if that
            // child is another view, as? yields null and overscroll stays as it was.
            val recyclerView = cardScroller.getChildAt(0) as? RecyclerView
            recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        } catch (e: Exception) {}

        // Top padding is 10dp with more than one profile and 35dp with one.
        if (viewModel.profileListLiveData.value!!.size > 1) {
            issueCardDescription.setPadding(0, CardWidgetUpdater.dpToPx(10), 0, 0)
        } else {
            issueCardDescription.setPadding(0, CardWidgetUpdater.dpToPx(35), 0, 0)
        }

        // The current page maps into displayed by remainder, e.g. page 7 with 3 displayed profiles
        // picks index 1; an empty displayed list would throw on division by zero.
        virtualCardAdapter.callback = {
            if (cardScroller.currentItem >= 0) {
                selectProfile = virtualCardAdapter.displayed[cardScroller.currentItem % virtualCardAdapter.displayed.size] as CardProfile
            }
        }

        cardScroller.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectProfile = virtualCardAdapter.displayed[cardScroller.currentItem % virtualCardAdapter.displayed.size] as CardProfile

                val profileText: String
                // A price above 0 is formatted into the first price text; 0 or below uses the
                // second text.
                if (viewModel.getIssuePrice(selectProfile.id) > 0) {
                    profileText = String.format(
                        getString(R.string.virtualCardIssuePriceText1),
                        requireActivity().formatPrice(viewModel.getIssuePrice(selectProfile.id))
                    )
                }
                else {
                    profileText = getString(R.string.virtualCardIssuePriceText2)
                }

                val lifeTimeText: String
                // A period of 0 selects the second lifetime text; any other value is formatted
                // into the first.
                if (viewModel.getProfilePeriod(selectProfile.id) == 0) {
                    lifeTimeText = getString(R.string.virtualCardIssueLifetimeText2)
                }
                else {
                    lifeTimeText = String.format(
                        getString(R.string.virtualCardIssueLifetimeText1),
                        requireActivity().formatLifetime(viewModel.getProfilePeriod(selectProfile.id))
                    )
                }
                cardIssuePriceText.text = "$profileText $lifeTimeText"
            }
        })

        // The dots and the title appear only when more than one profile is displayed.
        tabLayout.visibility =
            if (virtualCardAdapter.displayed.size > 1) View.VISIBLE else View.GONE

        cardSelectTitle.visibility =
            if (virtualCardAdapter.displayed.size > 1) View.VISIBLE else View.GONE

        // INVISIBLE hides the pay-method description but keeps its space in the layout.
        paymethodDescriptionContainer.visibility = View.INVISIBLE
        firstIssueDescriptionContainer.visibility = View.VISIBLE
        button.visibility = View.VISIBLE

        button.text = getString(R.string.virtualCardIssueButton)
        // Fills the price line for the first profile with the same price and lifetime rules as
        // onPageSelected, so the sheet shows it from the start.
        if (viewModel.getIssuePrice(selectProfile.id) > 0) {
            cardIssuePriceText.text = "${
                String.format(
                    getString(R.string.virtualCardIssuePriceText1),
                    requireActivity().formatPrice(viewModel.getIssuePrice(selectProfile.id))
                )
            } ${
                if (viewModel.getProfilePeriod(selectProfile.id) == 0) 
                    getString(R.string.virtualCardIssueLifetimeText2)
                else
                    String.format(
                        getString(R.string.virtualCardIssueLifetimeText1),
                        requireActivity().formatLifetime(viewModel.getProfilePeriod(selectProfile.id))
                    )
            }"
        } else {
            cardIssuePriceText.text = "${getString(R.string.virtualCardIssuePriceText2)} ${
                if (viewModel.getProfilePeriod(selectProfile.id) == 0) 
                    getString(R.string.virtualCardIssueLifetimeText2)
                else
                    String.format(
                        getString(R.string.virtualCardIssueLifetimeText1),
                        requireActivity().formatLifetime(viewModel.getProfilePeriod(selectProfile.id))
                    )
            }"
        }

        button.setOnClickListener(PaymethodClickListener2(this, 0))

        return view
    }

    /**
     * Throws if cardType or issueAmount is null. Values are read before launching, and the
     * activity-scoped viewModelScope keeps the request running after dismiss.
     */
    fun issueVirtualCard() {
        (requireActivity() as NewMainActivity).onCardIssueStarted()

        val model = viewModel
        // Reading both values here makes a missing card type or amount fail on the calling thread
        // rather than inside the coroutine.
        val cardType = sharedModel.cardType!!
        val issueAmount = sharedModel.issueAmount!!
        val profileId = selectProfile.id
        model.viewModelScope.launch {
            model.issueVirtualCard(cardType, issueAmount, profileId)
        }
        dismiss()
    }
}
