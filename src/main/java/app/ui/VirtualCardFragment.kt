/*
 * Ties the activity-scoped VirtualCardViewModel to a card pager, an NFC reader animation and a
 * sliding warning panel. The view model's LiveData reach the screen through VirtualCardObserver
 * instances told apart by an integer kind, and adapter events come back through
 * VirtualCardEventHandler kinds in the same way. The reader is a small state machine: setNfcState
 * moves between search, reading, wait-read, success, failure and off, and NfcAnimationCallback
 * picks the next stage whenever an animated drawable ends. updateCardState picks the buttons,
 * texts and warning for the card stored as selected. It slides the panel down first and up again
 * when a warning applies.
 */
package app.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.viewpager2.widget.ViewPager2
import app.cards.DialogClickListener
import app.cards.VirtualCardAdapter
import app.database.DialogWrapper
import app.screens.TransportCardFragment
import app.settings.DateFormats
import app.settings.MifareHelper
import app.settings.Settings
import app.settings.convertDateFormat
import app.settings.formatPrice
import app.util.VirtualCardSettings
import com.google.android.material.internal.b_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import org.spongycastle.jcajce.provider.digest.a_2
import pager.PageChangeHandler
import pager.TransformerChain
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.CardProfile
import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus

/**
 * The main activity's virtual-card screen, shown by TransportCardFragment (ShowVirtualCard) in its
 * content container: the pager of the user's virtual cards, the NFC reader animation under it,
 * the balance button and the warning panel that slides up over the bottom.
 *
 * [inTransportCardTab] and [inTransportCardHost] are the flags the transport-card screen opened it
 * with; [initialCardId] is a card number to load at once (a deep link), [showIssueSheet] opens the
 * issue banner and [selectedVid] is the card page to show first.
 */
class VirtualCardFragment(
    @JvmField val inTransportCardTab: Boolean = false,
    @JvmField val inTransportCardHost: Boolean = false,
    @JvmField val initialCardId: String? = null,
    val showIssueSheet: Boolean = false,
    val selectedVid: String = "",
) : InjectableFragment3(), NfcStateHost {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * LiveData.
     */
    val virtualCardModel: VirtualCardViewModel by activityViewModels()

    /** The view model TransportCardFragment asks whether the screen holds a card. */
    val viewModel: VirtualCardViewModel
        get() = virtualCardModel

    /**
     * Activity-scoped like virtualCardModel, so it is shared with the activity's other screens.
     */
    val sharedCardInfoModel: SharedCardInfoViewModel by activityViewModels()
    /**
     * Holds the card being issued; prepareIssueAndShowContinue resets and fills it before the
     * continue sheet is shown.
     */
    val cardIssueModel: SharedVirtualCardIssueViewModel by activityViewModels()
    /**
     * Kept as a Lazy rather than a delegate, so the view model is created only when its value is
     * first read.
     */
    val favoriteCardsLazy = activityViewModels<FavoriteCardsViewModel>()

    /**
     * Set in onCreateView. Its item keys are the page identities: "new", "activate_" plus a
     * number, or any other key, which is handled as a card's id.
     */
    lateinit var virtualCardAdapter: VirtualCardAdapter

    /**
     * The child fragment manager; prepareIssueAndShowContinue shows the continue sheet on it.
     */
    lateinit var mFragmentManager: FragmentManager
    lateinit var mVirtualCardFirstBannerBottomSheetDialogFragment: VirtualCardFirstBannerBottomSheet
    /**
     * Built in onCreateView from the child fragment manager, the activity's content height and the
     * card view model.
     */
    lateinit var mVirtualCardBottomSheetDialogViewer: CardDialogLauncher

    /** The personal details sheet shown last. */
    var presenter: PersonalDetailsBottomSheet? = null

    /** Dialogs the card buttons (CardActionClickListener) dismiss: background work, NFC permission, HCE startup. */
    var backgroundWarningDialog: DialogWrapper? = null
    var nfcPermissionDialog: DialogWrapper? = null
    var pendingDialog: DialogWrapper? = null

    /**
     * One image per reader stage. The stages not in use are set INVISIBLE, so the layout keeps its
     * size while they swap.
     */
    lateinit var nfcSearchImageView: ImageView
    lateinit var nfcTransitionImageView: ImageView
    lateinit var nfcReadImageView: ImageView
    lateinit var nfcSuccessImageView: ImageView
    lateinit var nfcFailImageView: ImageView
    lateinit var nfcOffImageView: ImageView

    /**
     * Animated drawables of the reader stages. Each gets an NfcAnimationCallback whose kind
     * follows the order here, from 0 for search to 4 for failure.
     */
    lateinit var animNFCSearch: AnimatedVectorDrawableCompat
    lateinit var animNFCTransition: AnimatedVectorDrawableCompat
    lateinit var animNFCRead: AnimatedVectorDrawableCompat
    lateinit var animNFCSuccess: AnimatedVectorDrawableCompat
    lateinit var animNFCFail: AnimatedVectorDrawableCompat

    lateinit var cardStateDescription: TextView
    lateinit var cardStateWarningDescription: TextView
    lateinit var restoreDescriptionText: TextView
    lateinit var buttonBalance: Button
    lateinit var buttonWarning: Button
    lateinit var staticStateLogo: ImageView
    lateinit var logoView: View

    lateinit var tabLayout: TabLayout
    lateinit var cardScroller: ViewPager2
    /**
     * Holds the page transformers; only DepthPageTransformer(1) is added here.
     */
    lateinit var compositePageTransformer: TransformerChain

    /**
     * Nullable: slideUpWarning returns at once while it is null, and slideDownWarning then skips
     * starting its animation.
     */
    @JvmField var warningMessageContainer: View? = null
    lateinit var warningMessageText: TextView
    /**
     * Tracks the panel's slide; slideDownWarning sets SLIDEDOWN and does nothing while the state
     * is HIDE.
     */
    @JvmField var warningState = SlideState.HIDE
    /**
     * Kept so cancelWarningAnimations can stop a slide that is still running before another one
     * starts.
     */
    @JvmField var slideUpAnimation: Animation? = null
    @JvmField var slideDownAnimation: Animation? = null

    /** There are cards to restore: the "new" page offers the restore instead of the issue. */
    @JvmField var showRestore = false

    /**
     * Set while the page is selected by the screen itself (restored selection, initial card), so
     * that selection does not vibrate; the page-change callback clears it.
     */
    @JvmField var hasMultipleCards = true

    /** NFC reader states shown under the cards; 0 is the search loop. */
    val stateReading = 1
    /**
     * Wait-read shares the reading branch of setNfcState; the two differ only in the numbers
     * passed to a_2.y.
     */
    val stateWaitRead = 2
    val stateSuccess = 3
    /**
     * Negative values keep off and failed apart from search (0) and the reading states 1 to 3.
     */
    @JvmField val stateNfcOff = -1
    override val stateFailed = -2

    /**
     * Starts at NFC_STATE_SEARCH, so a first setNfcState(NFC_STATE_SEARCH) returns at once. The
     * search view is started instead by showNfcSearching or by the start posted in onCreateView.
     */
    private var shownNfcState = 0
    /**
     * Read-only view of shownNfcState for NfcStateHost users; only setNfcState assigns it.
     */
    override val nfcState: Int
        get() = shownNfcState

    /** Cleared when NFC was found off, so the next resume registers the reader again. */
    var nfcShown = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_virtual_card, container, false)
        // Sheets opened by this screen are shown on its own child fragment manager.
        mFragmentManager = childFragmentManager

        // A tap around the panel slides the warning down when it is shown or still sliding up.
        view.findViewById<View>(R.id.hideWarningArea).setOnClickListener { updateWarningVisibility() }
        warningMessageContainer = view.findViewById(R.id.warningMessageContainer)
        warningMessageText = view.findViewById(R.id.warningMessageText)

        nfcSearchImageView = view.findViewById(R.id.animSearch)
        nfcTransitionImageView = view.findViewById(R.id.animTransition)
        nfcReadImageView = view.findViewById(R.id.animReading)
        nfcSuccessImageView = view.findViewById(R.id.animSuccess)
        nfcFailImageView = view.findViewById(R.id.animFail)
        nfcOffImageView = view.findViewById(R.id.animNfcOff)
        staticStateLogo = view.findViewById(R.id.staticStateLogo)
        logoView = view.findViewById(R.id.nfcLogo)
        cardStateDescription = view.findViewById(R.id.cardActionState)
        cardStateWarningDescription = view.findViewById(R.id.cardActionWarningState)
        restoreDescriptionText = view.findViewById(R.id.buttonRestoreDescription)
        buttonBalance = view.findViewById(R.id.buttonCardBalance)
        buttonWarning = view.findViewById(R.id.buttonCardWarningAction)
        tabLayout = view.findViewById(R.id.cardsDots)
        cardScroller = view.findViewById(R.id.cardsScroller)

        // The screen requires NewMainActivity as its host, and the cast throws otherwise. The
        // activity's content height sizes both sheets built here.
        val activity = requireActivity() as NewMainActivity
        mVirtualCardBottomSheetDialogViewer =
            CardDialogLauncher(childFragmentManager, activity.getContentHeight(), virtualCardModel, requireContext())
        mVirtualCardFirstBannerBottomSheetDialogFragment =
            VirtualCardFirstBannerBottomSheet(activity.getContentHeight())

        // create returns null when a drawable cannot be inflated, and the !! then throws, so all
        // five drawables must exist.
        animNFCSearch = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_vcard_search_loop3)!!
        animNFCTransition = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_vcard_transition3)!!
        animNFCRead = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_vcard_reading_loop3)!!
        animNFCSuccess = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_vcard_reading_ok3)!!
        animNFCFail = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_vcard_reading_fail3)!!

        nfcSearchImageView.setImageDrawable(animNFCSearch)
        nfcTransitionImageView.setImageDrawable(animNFCTransition)
        nfcReadImageView.setImageDrawable(animNFCRead)
        nfcSuccessImageView.setImageDrawable(animNFCSuccess)
        nfcFailImageView.setImageDrawable(animNFCFail)

        // All stages start hidden; the NFC check below or the posted search start makes one of
        // them visible.
        nfcSearchImageView.visibility = View.INVISIBLE
        nfcTransitionImageView.visibility = View.INVISIBLE
        nfcReadImageView.visibility = View.INVISIBLE
        nfcSuccessImageView.visibility = View.INVISIBLE
        nfcFailImageView.visibility = View.INVISIBLE
        nfcOffImageView.visibility = View.INVISIBLE

        // Each stage of the reader animation picks the next one from nfcState when it ends.
        animNFCSearch.registerAnimationCallback(NfcAnimationCallback(this, 0))
        animNFCTransition.registerAnimationCallback(NfcAnimationCallback(this, 1))
        animNFCRead.registerAnimationCallback(NfcAnimationCallback(this, 2))
        animNFCSuccess.registerAnimationCallback(NfcAnimationCallback(this, 3))
        animNFCFail.registerAnimationCallback(NfcAnimationCallback(this, 4))

        // The adapter starts from the visible cards the view model holds right now, which may be
        // null; visibleCardsLiveData is also observed below as kind 11.
        virtualCardAdapter =
            VirtualCardAdapter(requireContext(), false, virtualCardModel.visibleCardsLiveData.value, false)
        // Kinds 0, 2, 3, 4 and 5 serve the adapter. Kind 0 is also used for the "new" page and the
        // issue sheet, kind 2 to open a card's info, and kind 1 for card status changes.
        virtualCardAdapter.onAddCardListener = VirtualCardEventHandler(this, 0)
        virtualCardAdapter.onSelectCardListener = VirtualCardEventHandler(this, 2)
        virtualCardAdapter.onActivateCardListener = VirtualCardEventHandler(this, 3)
        virtualCardAdapter.onCloseListener = VirtualCardEventHandler(this, 4)
        virtualCardAdapter.onDataChangedListener = VirtualCardEventHandler(this, 5)
        // Deletion goes straight to the view model with the card's vid.
        virtualCardAdapter.onDeleteCardListener = { vid: String -> virtualCardModel.removeCard(vid) }

        // Neighbouring cards show beside the current one and are scaled by the transformer.
        cardScroller.clipToPadding = false
        // With clipping off, the side cards in the padding are still drawn instead of being cut at
        // the page edge.
        cardScroller.clipChildren = false
        // Three pages on each side stay laid out, so neighbouring cards are ready for the
        // transformer while swiping.
        cardScroller.offscreenPageLimit = 3
        compositePageTransformer = TransformerChain()
        compositePageTransformer.transformers.add(DepthPageTransformer(1))
        cardScroller.setPageTransformer(compositePageTransformer)
        cardScroller.adapter = virtualCardAdapter
        // The first child of a ViewPager2 is its inner RecyclerView. Turning off its overscroll
        // effect is done as a best effort, so any failure is ignored.
        try {
            (cardScroller.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        } catch (ignored: Exception) {
        }
        cardScroller.registerOnPageChangeCallback(PageChangeHandler(this, 4))

        // The mediator keeps one tab dot per page, and VirtualCardObserver kind 0 configures each
        // tab.
        TabLayoutMediator(tabLayout, cardScroller, VirtualCardObserver(this, 0)).attach()
        // Dots show only when there are two or more pages. With a single page the bar is GONE and
        // no stored selection is restored.
        tabLayout.visibility = if (virtualCardAdapter.itemCount > 1) View.VISIBLE else View.GONE
        if (virtualCardAdapter.itemCount > 1) {
            // Set before the jump, so the page-change callback takes it as the screen's own
            // selection and then clears the flag.
            hasMultipleCards = true
            cardScroller.setCurrentItem(findSelectedCardIndex(), false)
        }

        // Both buttons go to onCardButtonClick, which decides by the current page, not by which
        // button was pressed.
        buttonBalance.setOnClickListener { onCardButtonClick() }
        buttonWarning.setOnClickListener { onCardButtonClick() }

        // The restore hint is hidden once it no longer fits in its lines.
        restoreDescriptionText.viewTreeObserver.addOnGlobalLayoutListener(
            app.screens.KeyboardLayoutListener(this, 7).removedWithView(this),
        )

        // Every observer uses the view lifecycle, so it stops with the view and is added again
        // when the view is recreated.
        val owner = viewLifecycleOwner
        virtualCardModel.hasCardsLiveData.observe(owner, VirtualCardObserver(this, 1))
        virtualCardModel.eventLiveData.observe(owner, VirtualCardObserver(this, 2))
        virtualCardModel.cardNumberLiveData.observe(owner, VirtualCardObserver(this, 3))
        virtualCardModel.ticketsLiveData.observe(owner, VirtualCardObserver(this, 4))
        virtualCardModel.isNfcLiveData.observe(owner, VirtualCardObserver(this, 5))
        virtualCardModel.cardDetailLiveData.observe(owner, VirtualCardObserver(this, 6))
        virtualCardModel.nfcState.observe(owner, VirtualCardObserver(this, 7))
        virtualCardModel.cardsLiveData.observe(owner, VirtualCardObserver(this, 8))
        virtualCardModel.profileLiveData.observe(owner, VirtualCardObserver(this, 9))
        virtualCardModel.messageLiveData.observe(owner, VirtualCardObserver(this, 10))
        virtualCardModel.visibleCardsLiveData.observe(owner, VirtualCardObserver(this, 11))
        virtualCardModel.cardNumbersLiveData.observe(owner, VirtualCardObserver(this, 12))
        virtualCardModel.userCardsLiveData.observe(owner, VirtualCardObserver(this, 13))
        virtualCardModel.profilePricesLiveData.observe(owner, VirtualCardObserver(this, 14))
        virtualCardModel.profileMapLiveData.observe(owner, VirtualCardObserver(this, 15))
        virtualCardModel.isUpdatingLiveData.observe(owner, VirtualCardObserver(this, 16))
        // Status map changes run handler kind 1 with Unit instead of going through a
        // VirtualCardObserver.
        virtualCardModel.cardStatusMapLiveData.observe(owner) { VirtualCardEventHandler(this, 1).invoke(Unit) }

        // Starts the model's reload without forcing it; the observers above receive whatever the
        // model posts.
        virtualCardModel.refreshAll(false)

        // A zero delay still posts to the main looper, so this runs after onCreateView has
        // returned and after the NFC check below has set the state. When NFC was found off,
        // shownNfcState is stateNfcOff and the search loop is not started.
        Handler(Looper.getMainLooper()).postDelayed({ if (shownNfcState != stateNfcOff) startSearchAnimation() }, 0L)
        // A device without NFC, or with NFC switched off, gets the off state, which also clears
        // nfcShown.
        if (LocalStatsStorage.hasNfc() && LocalStatsStorage.isNfcEnabled()) {
            showNfcSearching()
        } else {
            showNfcOff()
        }

        // Logo and state text start hidden; updateCardState shows them only for a card in a normal
        // state.
        logoView.visibility = View.INVISIBLE
        staticStateLogo.visibility = View.INVISIBLE
        cardStateDescription.visibility = View.INVISIBLE
        // The first page decides whether the activation layout is used; for example, the key
        // "activate_1234" passes true.
        updateCardState(virtualCardAdapter.getItemKey(cardScroller.currentItem).startsWith("activate_"))

        val cardId = initialCardId
        // A null or empty number loads nothing. hasMultipleCards is set first, so the page
        // selection that results counts as the screen's own.
        if (!cardId.isNullOrEmpty()) {
            hasMultipleCards = true
            virtualCardModel.loadCardByNumber(cardId)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VirtualCardSettings.load()
        if (selectedVid.isNotEmpty()) {
            // indexOf gives -1 for a vid the adapter does not list, and the current page is then
            // left as it is.
            val position = virtualCardAdapter.itemList.indexOf(selectedVid)
            if (position >= 0) cardScroller.setCurrentItem(position, false)
        }
        if (showIssueSheet) {
            // Uses the same handler kind as the "new" page and the add-card listener.
            VirtualCardEventHandler(this, 0).invoke(Unit)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // The condition reads (NFC present and on) or nfcShown cleared. NFC on with nfcShown
            // true changes nothing. NFC off with nfcShown true clears nfcShown and shows the off
            // state. nfcShown false registers the reader again and sets nfcShown, whatever the NFC
            // state.
            if (LocalStatsStorage.hasNfc() && LocalStatsStorage.isNfcEnabled() || !nfcShown) {
                if (!nfcShown) {
                    try {
                        // A failed registration is ignored and nfcShown is still set, so it is
                        // tried again only after NFC is next found off.
                        MifareHelper.registerNfc(requireActivity())
                    } catch (ignored: Exception) {
                    }
                    nfcShown = true
                }
            } else {
                nfcShown = false
                showNfcOff()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The balance and warning buttons: an activation page asks for the activation, an expired or
     * limited card starts its extension, any other card opens its info.
     */
    fun onCardButtonClick() {
        // Decides by the pager's current item, not by the stored selection that updateCardState
        // reads.
        val selectedCard = virtualCardAdapter.getItemKey(cardScroller.currentItem)
        // The "new" page starts the same flow as the add-card button.
        if (selectedCard == "new") {
            VirtualCardEventHandler(this, 0).invoke(Unit)
        } else if (selectedCard.startsWith("activate_")) {
            showActivationDialog(selectedCard)
        } else {
            val expStatus = virtualCardModel.getExpDateStatus(selectedCard)
            if (expStatus == VirtualCardExpDateStatus.EXPIRED || expStatus == VirtualCardExpDateStatus.LIMITED) {
                // The extension reissues the card with its number and with the colour and profile
                // id from the view model maps, using 0 when either is missing.
                virtualCardModel.issueCard(
                    virtualCardModel.getCardNumber(selectedCard),
                    virtualCardModel.cardNumbersLiveData.value?.get(selectedCard)?.color ?: 0,
                    virtualCardModel.profileIdsLiveData.value?.get(selectedCard) ?: 0,
                )
            } else {
                VirtualCardEventHandler(this, 2).invoke(selectedCard)
            }
        }
    }

    /**
     * Asks whether the card of the page [cardKey] ("activate_" + its number) is to be activated;
     * the confirmation reloads the transport-card screen and loads the card by its number.
     */
    fun showActivationDialog(cardKey: String) {
        val dialog = DialogWrapper(requireContext(), 15)
        dialog.setCancelable2(true)
        dialog.setMessage(getString(R.string.virtualCardActivationDialogMessage))
        // The confirm listener gets the number without the prefix ("activate_1234" gives "1234")
        // and type 8.
        dialog.setConfirmButton(
            getString(R.string.favoriteCardDeleteDialogPositive),
            DialogClickListener(fragment = this, cardNumber = cardKey.removePrefix("activate_"), dialogWrapper = dialog, type = 8),
            null,
        )
        // Cancel only dismisses the dialog; nothing is activated.
        dialog.setCancelButton(
            getString(R.string.favoriteCardDeleteDialogNegative),
            View.OnClickListener { dialog.dismissDialog() },
            null,
        )
        dialog.showDialog()
    }

    /** Shows the tab bar of the transport-card screen again. */
    fun setTransportTabVisible() {
        (requireParentFragment() as TransportCardFragment).setTabVisibility(true)
    }

    /**
     * Fills the shared issue model with the card to reissue ([issueType] is its visual colour) and
     * shows the continue sheet of the issue.
     */
    fun prepareIssueAndShowContinue(cardNumber: String, name: String, issueType: Int, profile: CardProfile?) {
        // Reset first, so no field of an earlier issue carries over.
        cardIssueModel.reset()
        cardIssueModel.cardNumber = cardNumber
        cardIssueModel.cardType = issueType
        cardIssueModel.cardName = name
        cardIssueModel.cardProfile = profile
        // Looks up the price entry by the profile's colour id. With no prices yet an empty map is
        // used, so the colour becomes null.
        cardIssueModel.cardColor = (virtualCardModel.profilePricesLiveData.value ?: HashMap())[profile?.color?.id]
        VirtualCardContinueDialog((requireActivity() as NewMainActivity).getContentHeight())
            .show(mFragmentManager, "VirtualCardContinueBottomSheetDialogFragment")
    }

    /** Index of the stored selected card within the user's card order, or 0. */
    fun findSelectedCardIndex(): Int {
        return try {
            // The stored values live in a group named after the region group and region, so each
            // region keeps its own selection and order.
            val group = SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region)
            val selectedCard = LocalStatsStorage.getString(group, "virtual-card-selected", "")
            val userSet = LocalStatsStorage.getString(group, "virtual-card-user-set", null)
            // For example, the user set "a|b|c" with "b" selected gives 1. A vid that is not in
            // the set, or a missing set, gives -1.
            val position = ArrayList(userSet?.split("|") ?: emptyList()).indexOf(selectedCard)
            // Both -1 and 0 map to 0, the first page.
            if (position > 0) position else 0
        } catch (ignored: Exception) {
            // A failure while reading the settings also falls back to the first page.
            0
        }
    }

    /** Reloads the cards after a change and moves to the stored selection. */
    suspend fun scrollCards() {
        try {
            // An exception anywhere below, including during the wait, is swallowed, and the
            // remaining steps are skipped.
            delay(200)
            // loadCards rebuilds the adapter's list, and notifyDataSetChanged then redraws every
            // page from it.
            virtualCardAdapter.loadCards()
            virtualCardAdapter.notifyDataSetChanged()
            virtualCardModel.refreshAll(false)
            // The same dot rule as onCreateView applies, but here the jump to the stored selection
            // is animated.
            tabLayout.visibility = if (virtualCardAdapter.itemCount > 1) View.VISIBLE else View.GONE
            if (virtualCardAdapter.itemCount > 1) {
                cardScroller.setCurrentItem(findSelectedCardIndex(), true)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shows reader state [state]. A request for the state already shown does nothing, so repeated
     * emissions never restart a running animation. Read and wait-read are entered only from
     * search, fail or success; fail, success and off from any state.
     */
    override fun setNfcState(state: Int) {
        // For example, with nfcState already 3 a repeated success event returns here, and the
        // success animation keeps playing.
        if (shownNfcState == state) return
        when (state) {
            NFC_STATE_SEARCH -> {
                a_2.y(this, 0, cardStateDescription)
                // The previous state is kept before it is overwritten, since both the choice of
                // start and the stopping of animations below depend on it.
                val previous = shownNfcState
                shownNfcState = state
                // From failed or reading the search loop is started directly, unless the read loop
                // still runs. From any other state showNfcSearching sets it up.
                if (previous == stateFailed || previous == stateReading) {
                    startSearchAnimation()
                } else {
                    showNfcSearching()
                }
                // Coming from failed leaves the animations alone. From any other state the fail,
                // success and read loops are stopped.
                if (previous != stateFailed) {
                    if (animNFCFail.isRunning) animNFCFail.stop()
                    if (animNFCSuccess.isRunning) animNFCSuccess.stop()
                    if (animNFCRead.isRunning) animNFCRead.stop()
                }
            }

            stateReading, stateWaitRead -> {
                val reading = state == stateReading
                a_2.y(this, if (reading) 8 else 12, cardStateDescription)
                a_2.y(this, if (reading) 9 else 13, nfcSuccessImageView)
                nfcOffImageView.visibility = View.INVISIBLE
                // Only failed, success and search move to the new state. From off, or between
                // reading and wait-read, shownNfcState stays as it was, although the calls above
                // and the hidden off image still apply. For example, state 2 with a request for 1
                // keeps 2.
                when (shownNfcState) {
                    stateFailed -> {
                        shownNfcState = state
                        a_2.y(this, if (reading) 10 else 14, nfcFailImageView)
                    }

                    stateSuccess -> {
                        shownNfcState = state
                        a_2.y(this, if (reading) 11 else 15, nfcSuccessImageView)
                    }

                    NFC_STATE_SEARCH -> {
                        shownNfcState = state
                        // The transition view replaces the search view, and its end callback (kind
                        // 1) picks the next stage.
                        nfcTransitionImageView.visibility = View.VISIBLE
                        nfcSearchImageView.visibility = View.INVISIBLE
                        animNFCTransition.start()
                    }
                }
            }

            // Failed can be entered from any state; the read view is passed on only while its loop
            // is still running.
            stateFailed -> {
                a_2.y(this, 16, cardStateDescription)
                nfcOffImageView.visibility = View.INVISIBLE
                shownNfcState = state
                if (animNFCRead.isRunning) a_2.y(this, 1, nfcReadImageView)
                a_2.y(this, 2, nfcFailImageView)
            }

            stateNfcOff -> {
                // Off only sets the state here; no running animation is stopped.
                shownNfcState = state
                a_2.y(this, 3, nfcOffImageView)
                a_2.y(this, 4, cardStateDescription)
            }

            // Success follows the same steps as failed, with its own view.
            stateSuccess -> {
                a_2.y(this, 5, cardStateDescription)
                shownNfcState = state
                if (animNFCRead.isRunning) a_2.y(this, 6, nfcReadImageView)
                a_2.y(this, 7, nfcSuccessImageView)
            }
        }
    }

    /** Restarts the read loop while reading goes on, or plays the failure again. */
    fun updateAnimation(restart: Boolean) {
        if (!restart) return
        when (shownNfcState) {
            // Posting to the read view runs the task on the main thread after the current callback
            // returns. Search, success and off ignore the restart.
            stateReading, stateWaitRead -> nfcReadImageView.post(NfcAnimationTask(this, 0))
            stateFailed -> nfcReadImageView.post(NfcAnimationTask(this, 1))
        }
    }

    /** The success animation has ended: the reader goes back to search 5 s later. */
    fun finishNFCOK() {
        // The wait runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { delayedReset(this@VirtualCardFragment) }
    }

    /** The failure animation has ended: the reader goes back to search 5 s later. */
    fun finishNFCFail() {
        // Launched in the same scope as finishNFCOK, with the block that resetAfterDelay builds.
        lifecycleScope.launch(block = resetAfterDelay())
    }

    /** Starts the search loop, unless the read loop is running. */
    fun startSearchAnimation() {
        // While the read loop runs the call returns, so a late search start cannot hide a read in
        // progress.
        if (animNFCRead.isRunning) return
        // Every other stage is hidden, so only the search view shows.
        nfcSearchImageView.visibility = View.VISIBLE
        nfcTransitionImageView.visibility = View.INVISIBLE
        nfcReadImageView.visibility = View.INVISIBLE
        nfcSuccessImageView.visibility = View.INVISIBLE
        nfcFailImageView.visibility = View.INVISIBLE
        nfcOffImageView.visibility = View.INVISIBLE
        animNFCSearch.start()
    }

    fun showNfcSearching() {
        a_2.y(this, 18, cardStateDescription)
        // The search start runs later on the main thread, through kind 17 posted to the search
        // view; the other stages are hidden at once.
        nfcSearchImageView.post(NfcCardAnimationRunnable(this, 17))
        nfcTransitionImageView.visibility = View.INVISIBLE
        nfcSuccessImageView.visibility = View.INVISIBLE
        nfcFailImageView.visibility = View.INVISIBLE
        nfcOffImageView.visibility = View.INVISIBLE
    }

    fun showNfcOff() {
        // Cleared before the state change, so it is cleared even when off is already shown and
        // setNfcState returns early; the next onResume then registers the reader again.
        nfcShown = false
        setNfcState(stateNfcOff)
    }

    fun cancelWarningAnimations() {
        // Both are cancelled, so a slide in either direction cannot finish after the next one has
        // started.
        slideDownAnimation?.cancel()
        slideUpAnimation?.cancel()
    }

    /** Slides the warning panel in (from HIDE only, and only while the balance button is hidden). */
    fun slideUpWarning() {
        // Nothing happens until the panel container has been found.
        val container = warningMessageContainer ?: return
        a_2.y(this, 19, container)
    }

    /**
     * Slides the warning panel out; when it is down the balance button shows again if
     * [showBalance] is set and balance is enabled.
     */
    fun slideDownWarning(showBalance: Boolean) {
        // A hidden panel stays hidden; no animation or callback is posted.
        if (warningState == SlideState.HIDE) return
        cancelWarningAnimations()
        warningState = SlideState.SLIDEDOWN
        // The animation's own duration is replaced by 150 ms. The same value delays the posted
        // follow-up, so it runs as the slide ends.
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.warning_anim_slide_in_down)
        animation.duration = 150L
        slideDownAnimation = animation
        warningMessageContainer?.startAnimation(animation)
        Handler(Looper.getMainLooper()).postDelayed(b_2(4, this, showBalance), animation.duration)
    }

    /** Takes the warning panel away, e.g. while the cards are swiped or its backdrop is tapped. */
    fun updateWarningVisibility() {
        if (warningState == SlideState.SHOW || warningState == SlideState.SLIDEUP) {
            // The balance button may come back only when balance is enabled and the warning button
            // is not showing.
            slideDownWarning(App.balanceEnabled && buttonWarning.visibility != View.VISIBLE)
        }
    }

    /**
     * Sets the buttons, texts and warning for the selected card. [activate] is set when the page
     * is a card that still needs its activation.
     */
    fun updateCardState(activate: Boolean) {
        // Each call first slides any warning down, so a warning from the previous card does not
        // stay; branches that need one slide it up again.
        slideDownWarning(false)
        // Activation pages use only the warning button, and only while online, then return before
        // the offline check at the end.
        if (activate) {
            buttonBalance.text = getString(R.string.virtualCardActivationButton)
            buttonBalance.setBackgroundResource(R.drawable.bg_warning_button)
            buttonWarning.text = getString(R.string.virtualCardActivationButton)
            buttonWarning.setBackgroundResource(R.drawable.bg_warning_button)
            buttonBalance.visibility = View.INVISIBLE
            buttonWarning.visibility = if (App.isOnline) View.VISIBLE else View.GONE
            logoView.visibility = View.INVISIBLE
            cardStateDescription.visibility = View.INVISIBLE
            warningMessageText.text = getString(R.string.virtualCardWarningActivation)
            staticStateLogo.setImageResource(R.drawable.ic_virtcard_listcardblocked)
            staticStateLogo.visibility = View.VISIBLE
            cardStateWarningDescription.visibility = View.VISIBLE
            cardStateWarningDescription.text = getString(R.string.virtCardTitleActivation)
            slideUpWarning()
            return
        }
        // The card here is the stored selection, not the pager's current page.
        val group = SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region)
        val vid = LocalStatsStorage.getString(group, "virtual-card-selected", "") ?: ""
        val status = virtualCardModel.getCardLastStatus(vid)
        // Status 200 with a known card number is the normal case. Any other status, or a card
        // without a number, goes to the last else branch.
        if (status == 200 && !virtualCardModel.cardListLiveData.value?.get(vid)?.number.isNullOrEmpty()) {
            // A status update is required when the status is outdated or the vid is pending in the
            // lifecycle tracker; a failure of that lookup counts as not pending.
            val statusRequired = virtualCardModel.isStatusOutdated(vid) ||
                try {
                    App.lifecycleTracker.containsPendingVid(vid)
                } catch (ignored: Exception) {
                    false
                }
            // Both buttons are hidden and the panel asks for an update, with wording for online or
            // offline.
            if (statusRequired) {
                buttonBalance.visibility = View.INVISIBLE
                buttonWarning.visibility = View.GONE
                logoView.visibility = View.INVISIBLE
                cardStateDescription.visibility = View.INVISIBLE
                warningMessageText.text = getString(
                    if (App.isOnline) R.string.virtualCardWarningStatusRequired else R.string.virtualCardWarningOnlineStatusRequired,
                )
                staticStateLogo.setImageResource(R.drawable.ic_virtcard_listcard_expectation)
                staticStateLogo.visibility = View.VISIBLE
                cardStateWarningDescription.visibility = View.VISIBLE
                cardStateWarningDescription.text = getString(
                    if (App.isOnline) R.string.virtCardTitleUpdateNow else R.string.virtCardTitleOnlineUpdateRequired,
                )
                slideUpWarning()
                return
            }
            // Only EXPIRED counts as expired here. LIMITED keeps the normal logo and text but
            // still gets the extension button and a warning below.
            val expStatus = virtualCardModel.getExpDateStatus(vid)
            val expired = expStatus == VirtualCardExpDateStatus.EXPIRED
            buttonBalance.text = getString(if (expired) R.string.virtualCardExtendButton else R.string.cardNumberBalanceButtonText)
            buttonBalance.setBackgroundResource(if (expired) R.drawable.bg_warning_button else R.drawable.bg_button)
            buttonWarning.text = getString(R.string.virtualCardExtendButton)
            buttonWarning.setBackgroundResource(R.drawable.bg_warning_button)
            logoView.visibility = if (expired) View.INVISIBLE else View.VISIBLE
            cardStateDescription.visibility = if (expired) View.INVISIBLE else View.VISIBLE
            staticStateLogo.visibility = if (expired) View.VISIBLE else View.INVISIBLE
            cardStateWarningDescription.visibility = if (expired) View.VISIBLE else View.INVISIBLE
            // Expired and limited cards hide the balance button and offer the extension while
            // online.
            if (expired || expStatus == VirtualCardExpDateStatus.LIMITED) {
                buttonBalance.visibility = View.INVISIBLE
                buttonWarning.visibility = if (App.isOnline) View.VISIBLE else View.GONE
                try {
                    // The expiry date is converted from the server format to a day format; if that
                    // fails, the warning keeps its previous text.
                    val expDate = convertDateFormat(
                        virtualCardModel.getCardExpdate(vid),
                        DateFormats.getServerFullFormat(),
                        DateFormats.getDayDateFormat(),
                    )
                    warningMessageText.text = String.format(
                        getString(if (expired) R.string.virtualCardWarningExpired else R.string.virtualCardWarningExpire),
                        expDate,
                    )
                } catch (ignored: Exception) {
                }
                // For limited cards the logo and title are invisible, so only expired cards set
                // them.
                if (expired) {
                    staticStateLogo.setImageResource(R.drawable.ic_virtcard_listcardblocked)
                    cardStateWarningDescription.text = getString(R.string.virtCardTitleExpiry)
                }
                slideUpWarning()
            } else {
                // A card in a normal state shows its balance button only while online with balance
                // enabled.
                buttonBalance.visibility = if (App.isOnline && App.balanceEnabled) View.VISIBLE else View.INVISIBLE
                buttonWarning.visibility = View.GONE
            }
        } else {
            buttonBalance.visibility = View.INVISIBLE
            logoView.visibility = View.INVISIBLE
            cardStateDescription.visibility = View.INVISIBLE
            // The texts come from warningText and stateTitle; for example, status 3 gives the
            // frozen-card warning with the minimum balance and the refresh logo.
            warningMessageText.text = warningText(vid, status)
            staticStateLogo.setImageResource(
                if (status == -2 || status == 3) R.drawable.ic_virtcard_listcard_refresh else R.drawable.ic_virtcard_listcard_expectation,
            )
            staticStateLogo.visibility = View.VISIBLE
            cardStateWarningDescription.visibility = View.VISIBLE
            cardStateWarningDescription.text = stateTitle(vid, status)
            buttonWarning.visibility = View.GONE
            slideUpWarning()
        }
        // Offline overrides every branch that reaches here, hiding both buttons.
        if (!App.isOnline) {
            buttonBalance.visibility = View.INVISIBLE
            buttonWarning.visibility = View.GONE
        }
    }

    /** Title of a card whose last status is [status]: renew, payment awaited, extension, issue or status update. */
    fun stateTitle(vid: String, status: Int): String = when (status) {
        -2, 3 -> getString(R.string.virtCardTitleRenewCard)
        -1, 0 -> getString(R.string.virtCardTitlePayWaiting)
        // With a number the card is being extended: a tariff whose extend price is 0 or less reads
        // as extending, otherwise as waiting for payment. Without a number the card is being
        // issued. For example, status 2 with a tariff priced 0 gives the extend-process title.
        1, 2 -> if (!virtualCardModel.cardListLiveData.value?.get(vid)?.number.isNullOrEmpty()) {
            val tariffId = virtualCardModel.profileIdsLiveData.value?.get(vid)
            if (tariffId != null && virtualCardModel.getExtendPrice(tariffId) <= 0) {
                getString(R.string.virtCardTitleExtendProcess)
            } else {
                getString(R.string.virtCardTitlePayWaiting)
            }
        } else {
            getString(R.string.virtCardTitleIssueCard)
        }

        else -> getString(if (App.isOnline) R.string.virtCardTitleUpdateNow else R.string.virtCardTitleOnlineUpdateRequired)
    }

    /** Warning text of a card whose last status is [status], in the groups of [stateTitle]. */
    fun warningText(vid: String, status: Int): String {
        // hasNumber splits the groups -1/0 and 1/2 into an extension (the card has a number) and
        // an issue (no number yet).
        val hasNumber = !virtualCardModel.cardListLiveData.value?.get(vid)?.number.isNullOrEmpty()
        return when (status) {
            -2, 3 -> String.format(
                getString(R.string.virtualCardWarningFroze),
                requireActivity().formatPrice(VirtualCardSettings.getMinBalance()),
            )

            -1, 0 -> getString(if (hasNumber) R.string.virtualCardWarningExtendProcess else R.string.virtualCardWarningWaitPayment)
            1, 2 -> if (hasNumber) {
                val tariffId = virtualCardModel.profileIdsLiveData.value?.get(vid)
                // Same tariff rule as stateTitle: a price of 0 or less picks the free-extension
                // text.
                getString(
                    if (tariffId != null && virtualCardModel.getExtendPrice(tariffId) <= 0) {
                        R.string.virtualCardWarningExtendFreeProcess
                    } else {
                        R.string.virtualCardWarningExtendProcess
                    },
                )
            } else {
                getString(R.string.virtualCardWarningIssurProcessing)
            }

            else -> getString(if (App.isOnline) R.string.virtualCardWarningStatusRequired else R.string.virtualCardWarningOnlineStatusRequired)
        }
    }

    companion object {
        const val TAG = "VirtualCardFragment"
        const val defaultPosition = 0
        const val NFC_STATE_SEARCH = 0
    }
}
