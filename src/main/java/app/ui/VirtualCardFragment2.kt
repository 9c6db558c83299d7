/*
 * Shows the user's virtual transport cards in a swipeable pager with page dots, an NFC status
 * animation, a balance/action button pair and a warning banner describing the selected card's
 * state. onCreateView binds the views, registers view-model observers and adapter callbacks, and
 * most of those observers end in updateCheckButton, which picks button texts, icons and warning
 * text from the card's last status, expiry status and connectivity before raising or lowering the
 * banner. NFC feedback is a small state machine in setNfcState, fed by the shared model's
 * nfcState; animation end callbacks restart the search loop while the state stays at search.
 * warningState is shared by hideWarning, slideWarningUp and slideWarningDown, whose delayed
 * main-looper posts move it between HIDE, SLIDEUP and SLIDEDOWN. Adding, activating and extending
 * a card all go through prepareCardIssue, which fills the activity-scoped issue model and opens a
 * continue bottom sheet.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.viewpager2.widget.ViewPager2
import app.cards.VirtualCardAdapter
import app.database.DialogWrapper
import pager.TransformerChain
import app.settings.DateFormats
import app.settings.convertDateFormat
import app.settings.DebugLog
import app.settings.MifareHelper
import app.settings.formatPrice
import app.util.VirtualCardSettings
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import net.payiq.ekarta.R
import org.spongycastle.jcajce.provider.digest.a_2
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.ServerConnectViewModel
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import ru.cyvezo.transport.fragment.VirtualCardFragmentViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.CardProfile
import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus
import java.util.concurrent.TimeUnit

/**
 * cardNumberArg, when non-empty, is loaded at the end of onCreateView; launchedFromDeepLink and
 * returnedFromNfc hide the host navigation and skip the NFC and background dialogs; fullMode is
 * handed to the adapter and, when false, adds the menu icon that opens FastPayActivity.
 */
class VirtualCardFragment2(
    val cardNumberArg: String? = null,
    val launchedFromDeepLink: Boolean = false,
    val returnedFromNfc: Boolean = false,
    reservedFlag: Boolean = false,
    val fullMode: Boolean = false,
) : InjectableListBase() {
    /**
     * Dismissed in onDestroy together with the two other dialogs.
     */
    var nfcDialog: DialogWrapper? = null

    /**
     * Asks before activating; the dialog is cancelable, so back or an outside tap closes it just
     * like the negative button.
     */
    fun showActivationDialog(cardNumber: String?) {
        val dialogWrapper = DialogWrapper(requireContext(), 15)

        dialogWrapper.setCancelable2(true)
        dialogWrapper.setMessage(getString(R.string.virtualCardActivationDialogMessage))

        dialogWrapper.setConfirmButton(
            getString(R.string.favoriteCardDeleteDialogPositive),
            object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    dialogWrapper.dismissDialog()

                    // Dismiss first, then start the issue flow with the key the caller gave as
                    // card number (from the buttons this is the pager key, e.g. one starting with
                    // "activate_"), empty name, issue type -1 and no profile.
                    prepareCardIssue(cardNumber, "", -1, null)
                }
            },
            null,
        )

        dialogWrapper.setCancelButton(
            getString(R.string.favoriteCardDeleteDialogNegative),
            object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    dialogWrapper.dismissDialog()
                }
            },
            null,
        )

        dialogWrapper.showDialog()
    }

    var backgroundWarningDialog: DialogWrapper? = null
    /**
     * Built at most once per fragment instance: nfcPermissionDialogShown is set when it is shown
     * and is never cleared here.
     */
    var nfcPermissionDialog: DialogWrapper? = null
    var nfcPermissionDialogShown = false

    val fragmentViewModel: VirtualCardFragmentViewModel by viewModels()

    /**
     * The activityViewModels delegates share one instance with the host activity and its other
     * fragments, so state set here (card numbers, issue data) outlives this fragment.
     */
    val sharedCardInfoModel: SharedCardInfoViewModel by activityViewModels()

    val favoriteCardsModel: FavoriteCardsViewModel by activityViewModels()

    /**
     * Main data source: card lists, statuses, prices, NFC state and UI events all come from this
     * model.
     */
    val virtualCardModel: VirtualCardViewModel by activityViewModels()
    lateinit var virtualCardAdapter: VirtualCardAdapter

    /**
     * Filled by prepareCardIssue before the continue sheet opens.
     */
    val issueModel: SharedVirtualCardIssueViewModel by activityViewModels()

    val serverConnectModel: ServerConnectViewModel by activityViewModels()

    /**
     * Both sheets are sized with the host activity's content height.
     */
    lateinit var mVirtualCardFirstBannerBottomSheetDialogFragment: VirtualCardFirstBannerBottomSheet
    lateinit var mVirtualCardContinueBottomSheetDialogFragment: VirtualCardContinueDialog

    /**
     * Six stacked NFC views; exactly one is meant to be visible, and the animation callbacks read
     * their visibility to decide whether a later stage has taken over.
     */
    lateinit var nfcSearchImageView: ImageView
    lateinit var nfcTransitionImageView: ImageView
    lateinit var nfcReadImageView: ImageView
    lateinit var nfcSuccessImageView: ImageView
    lateinit var nfcFailImageView: ImageView
    lateinit var nfcOffImageView: ImageView

    /**
     * One animated drawable per stage; the "off" view has no animation.
     */
    lateinit var animNFCTransition: AnimatedVectorDrawableCompat
    lateinit var animNFCRead: AnimatedVectorDrawableCompat
    lateinit var animNFCFail: AnimatedVectorDrawableCompat
    lateinit var animNFCSearch: AnimatedVectorDrawableCompat
    lateinit var animNFCSuccess: AnimatedVectorDrawableCompat

    /**
     * The normal description and the warning description share a spot; updateCheckButton shows one
     * and hides the other.
     */
    lateinit var cardStateDescription: TextView
    lateinit var cardStateWarningDescription: TextView
    lateinit var restoreDescriptionText: TextView
    lateinit var buttonBalance: Button
    lateinit var buttonWarning: Button

    /**
     * Dots and pager are hidden together when the adapter closes, when NFC becomes inactive, or
     * when there is at most one page.
     */
    lateinit var tabLayout: TabLayout
    lateinit var cardScroller: ViewPager2
    lateinit var mVirtualCardBottomSheetDialogViewer: CardDialogLauncher

    @JvmField
    var initialPageSet = true
    lateinit var staticStateLogo: ImageView
    lateinit var logoView: View

    /**
     * Holds the depth transformer applied to every page while scrolling.
     */
    lateinit var compositePageTransformer: TransformerChain
    /**
     * Kept so hideWarning can cancel a slide still playing.
     */
    var slideUpAnimation: Animation? = null
    var slideDownAnimation: Animation? = null
    @JvmField
    var warningState = BalanceButtonMode.HIDE

    @JvmField
    var warningContainer: View? = null
    lateinit var warningMessageText: TextView

    lateinit var mFragmentManager: FragmentManager

    @JvmField
    var actionPending = false
    var hasCardsToRestore = false
    var drawerSheet: PersonalDetailsBottomSheet? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Called because onCreateView sets setHasOptionsMenu(true); in full mode nothing is added.
     */
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)

        // A failure while inflating or finding the item is swallowed, leaving the menu without the
        // icon.
        try {
            if (!fullMode) {
                inflater.inflate(R.menu.fullmode_menu, menu)

                val menuItem = menu.findItem(R.id.fullmodeIconMenu)

                // Listens on the action view, not the item, so the icon needs an action layout;
                // with none, actionView is null and no listener is set.
                menuItem?.actionView?.setOnClickListener {
                    val intent = Intent(activity, FastPayActivity::class.java)

                    startActivity(intent)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Index of the stored selected card within the user's card order, or 0.
     */
    fun findSelectedCardIndex(): Int {
        var index = 0

        try {
            // The selection and the user's card order are both stored under the current region's
            // group name; a missing selection reads as "".
            val selectedCard =
                LocalStatsStorage.getString(
                    SettingsKeys.getRegionalVCardGroupName(app.settings.Settings.regionGroupId, app.settings.Settings.region),
                    "virtual-card-selected",
                    "",
                )

            val userSet =
                LocalStatsStorage.getString(
                    SettingsKeys.getRegionalVCardGroupName(app.settings.Settings.regionGroupId, app.settings.Settings.region),
                    "virtual-card-user-set",
                    null,
                )

            // The order is a "|"-joined list: with "A|B|C" and selection "C" the result is 2; a
            // selection not in the list, or a null order (empty list), gives -1.
            val position = ArrayList(userSet?.split("|") ?: emptyList()).indexOf(selectedCard)

            // Both -1 and 0 leave the default 0, so a missing or unknown selection falls back to
            // the first page.
            if (position > 0) {
                index = position
            }
        } catch (ignored: Exception) {
        }

        return index
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Every observer below is tied to viewLifecycleOwner, and LiveData delivers values only
        // once that owner is started, after this method returns, so the lateinit views they touch
        // are all bound by then.
        super.onCreateView(inflater, container, savedInstanceState)

        val cardNumber = cardNumberArg

        // Reset on each view creation so a previous overlay flag does not carry over.
        virtualCardModel.isViewOverlayVisible = false

        val view = inflater.inflate(R.layout.fragment_virtual_card, container, false)

        // hideWarning only acts while the banner is SLIDEUP, so a tap in other states just cancels
        // slide animations.
        view.findViewById<View>(R.id.hideWarningArea).setOnClickListener {
            hideWarning()
        }
        warningContainer =
            view.findViewById(
                R.id.warningMessageContainer,
            )

        warningMessageText =
            view.findViewById(R.id.warningMessageText)

        // Built from the visible cards present at this moment; later data changes reach it through
        // notifyDataSetChanged in the observers below.
        virtualCardAdapter =
            VirtualCardAdapter(
                requireContext(),
                true,
                virtualCardModel.visibleCardsLiveData.value,
                fullMode,
            )

        nfcSearchImageView = view.findViewById(R.id.animSearch)
        nfcTransitionImageView = view.findViewById(R.id.animTransition)
        nfcReadImageView = view.findViewById(R.id.animReading)
        nfcSuccessImageView = view.findViewById(R.id.animSuccess)
        nfcFailImageView = view.findViewById(R.id.animFail)
        nfcOffImageView = view.findViewById(R.id.animNfcOff)
        staticStateLogo = view.findViewById(R.id.staticStateLogo)

        cardStateDescription = view.findViewById(R.id.cardActionState)
        cardStateWarningDescription = view.findViewById(R.id.cardActionWarningState)

        mFragmentManager = childFragmentManager

        // The host must be FastPayActivity: this cast and the ones below throw otherwise.
        mVirtualCardBottomSheetDialogViewer =
            CardDialogLauncher(
                childFragmentManager,
                (activity as FastPayActivity).getContentHeight(),
                virtualCardModel,
                requireContext(),
            )

        mVirtualCardFirstBannerBottomSheetDialogFragment = VirtualCardFirstBannerBottomSheet((activity as FastPayActivity).getContentHeight())

        mVirtualCardContinueBottomSheetDialogFragment = VirtualCardContinueDialog((activity as FastPayActivity).getContentHeight())

        // create returns null if the resource cannot be loaded; the !! turns that into an
        // immediate crash rather than a later null view.
        animNFCSearch =
            AnimatedVectorDrawableCompat.create(
                requireActivity(),
                R.drawable.anim_vcard_search_loop3,
            )!!

        animNFCTransition =
            AnimatedVectorDrawableCompat.create(
                requireActivity(),
                R.drawable.anim_vcard_transition3,
            )!!

        animNFCRead =
            AnimatedVectorDrawableCompat.create(
                requireActivity(),
                R.drawable.anim_vcard_reading_loop3,
            )!!
        animNFCSuccess =
            AnimatedVectorDrawableCompat.create(
                requireActivity(),
                R.drawable.anim_vcard_reading_ok3,
            )!!

        animNFCFail =
            AnimatedVectorDrawableCompat.create(
                requireActivity(),
                R.drawable.anim_vcard_reading_fail3,
            )!!

        nfcSearchImageView.setImageDrawable(animNFCSearch)
        nfcReadImageView.setImageDrawable(animNFCRead)
        nfcTransitionImageView.setImageDrawable(animNFCTransition)
        nfcSuccessImageView.setImageDrawable(animNFCSuccess)
        nfcFailImageView.setImageDrawable(animNFCFail)

        // All start hidden; showNfcSearching or showNfcOff below decides which one appears.
        nfcSearchImageView.visibility = View.INVISIBLE
        nfcTransitionImageView.visibility = View.INVISIBLE
        nfcReadImageView.visibility = View.INVISIBLE
        nfcSuccessImageView.visibility = View.INVISIBLE
        nfcFailImageView.visibility = View.INVISIBLE
        nfcOffImageView.visibility = View.INVISIBLE

        // An animated vector plays once, so restarting it on end while the state is still search
        // makes it loop; any other state lets it stop on its last frame.
        animNFCSearch.registerAnimationCallback(
            object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    if (nfcState == NFC_STATE_SEARCH) {
                        startSearchAnimation()
                    }
                    super.onAnimationEnd(drawable)
                }
            },
        )

        // The transition leads back to search only if no read, success or fail view took over
        // while it played.
        animNFCTransition.registerAnimationCallback(
            object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    if (nfcState == NFC_STATE_SEARCH) {
                        if (nfcReadImageView.visibility == View.INVISIBLE &&
                            nfcSuccessImageView.visibility == View.INVISIBLE &&
                            nfcFailImageView.visibility == View.INVISIBLE
                        ) {
                            startSearchAnimation()
                        }
                    }

                    super.onAnimationEnd(drawable)
                }
            },
        )

        // After a read loop ends with the state back at search and no result shown, play the
        // transition as the bridge back to searching; its own callback then restarts the search
        // loop.
        animNFCRead.registerAnimationCallback(
            object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    if (nfcState == NFC_STATE_SEARCH) {
                        if (nfcSuccessImageView.visibility == View.INVISIBLE &&
                            nfcFailImageView.visibility == View.INVISIBLE
                        ) {
                            nfcSearchImageView.visibility = View.INVISIBLE
                            nfcOffImageView.visibility = View.INVISIBLE

                            nfcTransitionImageView.visibility = View.VISIBLE

                            animNFCTransition.start()
                        }
                    }
                    super.onAnimationEnd(drawable)
                }
            },
        )

        // Success and fail both fall back to the search loop once the state has returned to
        // search.
        animNFCSuccess.registerAnimationCallback(
            object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    if (nfcState == NFC_STATE_SEARCH) {
                        startSearchAnimation()
                    }
                    super.onAnimationEnd(drawable)
                }
            },
        )

        animNFCFail.registerAnimationCallback(
            object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    if (nfcState == NFC_STATE_SEARCH) {
                        startSearchAnimation()
                    }
                    super.onAnimationEnd(drawable)
                }
            },
        )

        // Keys starting with "activate_" mark cards waiting for activation; that flag chooses the
        // activation layout in updateCheckButton.
        virtualCardModel.eventLiveData.observe(viewLifecycleOwner) {
            updateCheckButton(virtualCardAdapter.getItemKey(cardScroller.currentItem).startsWith("activate_"))
        }

        tabLayout = view.findViewById(R.id.cardsDots)

        logoView = view.findViewById(R.id.nfcLogo)

        cardScroller = view.findViewById(R.id.cardsScroller)
        cardScroller.clipToPadding = false
        cardScroller.clipChildren = false
        // Three neighbouring pages stay laid out and, with clipping off, can draw outside the
        // padding, so adjacent cards peek in and the transformer has views to move.
        cardScroller.offscreenPageLimit = 3

        compositePageTransformer = TransformerChain()

        compositePageTransformer.transformers.add(
            DepthPageTransformer(2),
        )

        cardScroller.setPageTransformer(compositePageTransformer)

        cardScroller.adapter = virtualCardAdapter
        cardScroller.isUserInputEnabled = true

        // ViewPager2's first child is its internal RecyclerView; the safe cast and catch make the
        // overscroll tweak optional.
        try {
            (cardScroller.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        } catch (ignored: Exception) {
        }

        // For non-activation pages updateCheckButton reads the stored "virtual-card-selected"
        // card, not the card at this position.
        cardScroller.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateCheckButton(virtualCardAdapter.getItemKey(position).startsWith("activate_"))
                }
            },
        )

        // Delete, add, activate and select on a card all go to the view model or to the issue
        // flow; add passes the chosen profile with empty number and name.
        virtualCardAdapter.onDeleteCardListener = { cardNumberOrName: String ->
            virtualCardModel.removeCard(cardNumberOrName)
        }

        virtualCardAdapter.onAddCardListener = { profile: CardProfile ->
            prepareCardIssue("", "", -1, profile)
        }

        virtualCardAdapter.onActivateCardListener = { cardName: String ->
            showActivationDialog(cardName)
        }

        // Closing hides the pager and dots; nothing in this file shows them again.
        virtualCardAdapter.onCloseListener = {
            cardScroller.visibility = View.GONE
            tabLayout.visibility = View.GONE
        }

        virtualCardAdapter.onSelectCardListener = { cardName: String ->
            virtualCardModel.loadCardByVid(cardName)
        }

        virtualCardAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {})

        virtualCardAdapter.onDataChangedListener = {
            updateCheckButton(virtualCardAdapter.getItemKey(cardScroller.currentItem).startsWith("activate_"))
        }

        // User cards, prices, profiles and the updating flag all rebind every page, since any of
        // them can change a card's face.
        virtualCardModel.userCardsLiveData.observe(viewLifecycleOwner) {
            virtualCardAdapter.notifyDataSetChanged()
        }

        virtualCardModel.profilePricesLiveData.observe(viewLifecycleOwner) {
            virtualCardAdapter.notifyDataSetChanged()
        }

        // A new expiry status can switch the current card between normal, LIMITED and EXPIRED
        // layouts.
        virtualCardModel.expDateStatuses.observe(viewLifecycleOwner) {
            updateCheckButton(virtualCardAdapter.getItemKey(cardScroller.currentItem).startsWith("activate_"))
        }

        // The warning is dropped here; the next updateCheckButton call rebuilds it from the new
        // statuses.
        virtualCardModel.cardStatusMapLiveData.observe(viewLifecycleOwner) {
            hideWarning()
        }

        // Loaded before the first updateCheckButton below, whose warning text can read the minimum
        // balance from these settings; onViewCreated loads it again.
        VirtualCardSettings.load()

        virtualCardModel.profileMapLiveData.observe(viewLifecycleOwner) {
            virtualCardAdapter.notifyDataSetChanged()
        }

        // Bound before the stored selection below: its page change updates them (updateCheckButton).
        buttonBalance = view.findViewById(R.id.buttonCardBalance)
        buttonWarning = view.findViewById(R.id.buttonCardWarningAction)

        // With one page the pager stays at 0; with more, setCurrentItem jumps without animation
        // and fires onPageSelected at once.
        if (virtualCardAdapter.itemCount > 1) {
            initialPageSet = true

            cardScroller.setCurrentItem(findSelectedCardIndex(), false)
        }

        tabLayout.visibility = if (virtualCardAdapter.itemCount > 1) View.VISIBLE else View.GONE

        // The mediator gets an empty configuration, so each tab is a bare dot, one per page, kept
        // in step with the pager.
        TabLayoutMediator(tabLayout, cardScroller) { _: TabLayout.Tab, _: Int ->
        }.attach()

        restoreDescriptionText = view.findViewById(R.id.buttonRestoreDescription)

        // The action and terminate elements are hidden and get no listeners here.
        val cardActionButton = view.findViewById<Button>(R.id.buttonCardAction)

        cardActionButton.visibility = View.GONE

        val cardTerminateButton = view.findViewById<TextView>(R.id.virtualCardElement)
        cardTerminateButton.visibility = View.GONE

        // Activation pages open the confirmation dialog; any other card is loaded by key and its
        // info screen opened.
        buttonBalance.setOnClickListener {
            val selectedCard = virtualCardAdapter.getItemKey(cardScroller.currentItem)

            if (selectedCard.startsWith("activate_")) {
                showActivationDialog(selectedCard)
            } else {
                virtualCardModel.loadCardByVid(selectedCard)
                virtualCardModel.openCardInfo(requireActivity(), selectedCard)
            }
        }

        // Outside activation, only EXPIRED or LIMITED cards start reissue with their own key;
        // other statuses make the tap do nothing.
        buttonWarning.setOnClickListener {
            val selectedCard = virtualCardAdapter.getItemKey(cardScroller.currentItem)

            if (selectedCard.startsWith("activate_")) {
                showActivationDialog(selectedCard)
            } else {
                val expStatus = virtualCardModel.getExpDateStatus(selectedCard)

                if (expStatus == VirtualCardExpDateStatus.EXPIRED || expStatus == VirtualCardExpDateStatus.LIMITED) {
                    prepareCardIssue(selectedCard, "", -1, null)
                }
            }
        }

        // Visibility and text of the restore description come from separate live data.
        virtualCardModel.restoreDescriptionVisible.observe(viewLifecycleOwner) {
            restoreDescriptionText.visibility = if (it) View.VISIBLE else View.GONE
        }

        // A false value hides pager and dots; true does not show them again.
        virtualCardModel.nfcActive.observe(viewLifecycleOwner) {
            if (!it) {
                cardScroller.visibility = View.GONE

                tabLayout.visibility = View.GONE
            }
        }

        // A change flag re-applies the current NFC state, with null read as search; setNfcState
        // ignores a value equal to the state it already holds.
        virtualCardModel.nfcStateChanged.observe(viewLifecycleOwner) {
            if (it) {
                setNfcState(virtualCardModel.nfcState.value ?: NFC_STATE_SEARCH)
            }
        }

        virtualCardModel.restoreDescription.observe(viewLifecycleOwner) {
            restoreDescriptionText.text = it
        }

        virtualCardModel.selectedCard.observe(viewLifecycleOwner) {
            updateCheckButton(it.startsWith("activate_"))
        }

        virtualCardModel.nfcState.observe(viewLifecycleOwner) {
            setNfcState(it)
        }

        virtualCardModel.isUpdatingLiveData.observe(viewLifecycleOwner) {
            virtualCardAdapter.notifyDataSetChanged()
        }

        virtualCardModel.cardErrorLiveData.observe(viewLifecycleOwner) {
            hideWarning()
        }

        // Both buttons are disabled together, e.g. while the model is busy.
        virtualCardModel.actionsEnabled.observe(viewLifecycleOwner) {
            buttonBalance.isClickable = it
            buttonBalance.isEnabled = it

            buttonWarning.isClickable = it
            buttonWarning.isEnabled = it
        }

        // Asks the model to refresh everything with the flag false; results arrive through the
        // observers above.
        virtualCardModel.refreshAll(false)

        val handler = Handler(Looper.getMainLooper())
        // Even with zero delay the runnable waits for the main looper, so it runs after
        // onCreateView has returned.
        handler.postDelayed(
            {
                if (nfcState == NFC_STATE_SEARCH) {
                    startSearchAnimation()
                }
            },
            0L,
        )

        // This runs before the delayed search start. With NFC off, the off state is set first, and
        // the delayed start then leaves the off view in place.
        if (LocalStatsStorage.hasNfc() && LocalStatsStorage.isNfcEnabled()) {
            showNfcSearching()
        } else {
            showNfcOff()
        }

        // Logo and descriptions start hidden; updateCheckButton below shows those that match the
        // current card.
        logoView.visibility = View.INVISIBLE
        staticStateLogo.visibility = View.INVISIBLE
        cardStateDescription.visibility = View.INVISIBLE

        updateCheckButton(
            virtualCardAdapter.getItemKey(cardScroller.currentItem).startsWith("activate_"),
        )

        setHasOptionsMenu(true)

        // A deep link goes straight to the card info of the number already in the shared card
        // model, without showing the navigation bar.
        if (launchedFromDeepLink) {
            (activity as FastPayActivity).setNavigationVisible(false)

            virtualCardModel.openCardInfo(
                requireActivity(),
                sharedCardInfoModel.cardNumber,
            )
        }

        // Returning from NFC or arriving by deep link skips both dialogs below.
        if (returnedFromNfc) {
            (activity as FastPayActivity).setNavigationVisible(false)
        } else if (!launchedFromDeepLink && LocalStatsStorage.isNfcAvailable()) {
            // Shown when the device has NFC but it is switched off; it is not cancelable, so only
            // its buttons close it, and the confirm button opens NFC settings without dismissing
            // it.
            if (!LocalStatsStorage.isNfcEnabled() && !nfcPermissionDialogShown) {
                nfcPermissionDialog = DialogWrapper(requireContext(), 15)
                nfcPermissionDialog?.setCancelable2(false)

                nfcPermissionDialog?.setMessage(getString(R.string.virtualCardNFCPermissionDialogMessage))

                nfcPermissionDialog?.setConfirmButton(
                    getString(R.string.virtualCardNFCPermissionsDialogPositive),
                    object : View.OnClickListener {
                        override fun onClick(clickedView: View?) {
                            startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                        }
                    },
                    null,
                )

                nfcPermissionDialog?.setCancelButton(
                    getString(R.string.virtualCardNFCPermissionDialogNegative),
                    object : View.OnClickListener {
                        override fun onClick(clickedView: View?) {
                            nfcPermissionDialog?.dismissDialog()
                        }
                    },
                    null,
                )

                nfcPermissionDialogShown = true

                nfcPermissionDialog?.showDialog()
            } else if (!virtualCardModel.isBackgroundWorkAllowed() &&
                Math.abs(
                    System.currentTimeMillis() -
                        LocalStatsStorage.getLong("settings", "virtual-card-last-background-warning"),
                ) > TimeUnit.DAYS.toMillis(30L)
            ) {
                // Showing the warning also stamps this moment and resets the required counter
                // (value first, then group and key) and the required flag, so the 30-day wait
                // starts again.
                LocalStatsStorage.putLong(
                    "settings",
                    "virtual-card-last-background-warning",
                    System.currentTimeMillis(),
                )

                LocalStatsStorage.putInt(
                    0,
                    "settings",
                    "virtual-card-background-warning-required-counter",
                )

                LocalStatsStorage.putBoolean(
                    "settings",
                    "virtual-card-background-warning-required",
                    false,
                )

                LocalStatsStorage.putLong(
                    "settings",
                    "virtual-card-last-background-check",
                    System.currentTimeMillis(),
                )

                backgroundWarningDialog = DialogWrapper(requireContext(), 15)

                backgroundWarningDialog?.setCancelable2(false)

                backgroundWarningDialog?.setMessage(getString(R.string.virtualCardBackgroundWorkControlDialogMessage))

                // The confirm button opens NFC settings and leaves the dialog open; only the
                // negative button dismisses it.
                backgroundWarningDialog?.setConfirmButton(
                    getString(R.string.virtualCardHCESettingsDialogPositive),
                    object : View.OnClickListener {
                        override fun onClick(clickedView: View?) {
                            startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                        }
                    },
                    null,
                )

                backgroundWarningDialog?.setCancelButton(
                    getString(R.string.virtualCardHCESettingsDialogNegative),
                    object : View.OnClickListener {
                        override fun onClick(clickedView: View?) {
                            backgroundWarningDialog?.dismissDialog()
                        }
                    },
                    null,
                )

                backgroundWarningDialog?.showDialog()
            }
        }

        // The card info that the balance button loads (openCardInfo) goes to the shared card model, then its balance opens.
        virtualCardModel.eventLiveData.observe(viewLifecycleOwner, VirtualCardObservers(this, 2))
        // Each observer receives this fragment and a distinct index for the live data it watches.
        virtualCardModel.cardNumberLiveData.observe(viewLifecycleOwner, VirtualCardObservers(this, 3))
        virtualCardModel.ticketsLiveData.observe(viewLifecycleOwner, VirtualCardObservers(this, 4))
        virtualCardModel.isNfcLiveData.observe(viewLifecycleOwner, VirtualCardObservers(this, 5))
        virtualCardModel.cardDetailLiveData.observe(viewLifecycleOwner, VirtualCardObservers(this, 6))

        // Losing readiness drops the banner; nothing shows it again until updateCheckButton runs.
        virtualCardModel.isReady.observe(viewLifecycleOwner) {
            if (!it) {
                hideWarning()
            }
        }

        // A non-empty card number passed in is loaded once the view is wired; null or "" is
        // ignored.
        if (cardNumber != null && cardNumber.isNotEmpty()) {
            // resume the operation with the card passed in
            (activity as FastPayActivity).setNavigationVisible(false)

            virtualCardModel.loadCardByVid(cardNumber)
        }

        // Fires on every layout pass of the root and is never removed; updateWarningPosition
        // returns early while the banner is not visible.
        view.findViewById<View>(
            R.id.root,
        ).viewTreeObserver.addOnGlobalLayoutListener {
            updateWarningPosition()
        }

        return view
    }

    /**
     * Each dismissal has its own try, so a failure on one dialog does not keep the others open.
     */
    override fun onDestroy() {
        try {
            nfcDialog?.dismissDialog()
        } catch (ignored: Exception) {
        }

        try {
            backgroundWarningDialog?.dismissDialog()
        } catch (ignored: Exception) {
        }

        try {
            nfcPermissionDialog?.dismissDialog()
        } catch (ignored: Exception) {
        }

        super.onDestroy()
    }

    /**
     * Repeats the position check two seconds after creation, once the pager and dots have been
     * laid out.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        VirtualCardSettings.load()

        Handler(Looper.getMainLooper()).postDelayed(
            {
                updateWarningPosition()
            },
            2000L,
        )
    }

    /**
     * NFC stage codes used by setNfcState: search 0 (the companion constant), read 1, transition
     * 2, success 3, off -1, fail -2.
     */
    val successState = 3
    val transitionState = 2
    val readState = 1
    @JvmField
    val offState = -1
    val failState = -2

    /**
     * The setter gets another JVM name because the default one would have the same signature as
     * setNfcState(Int) below.
     */
    @set:JvmName("assignNfcState")
    var nfcState: Int = 0

    /**
     * Setting the current state again does nothing; some transitions also change nfcState only
     * from particular states, e.g. read from off leaves nfcState at -1 while still hiding the off
     * view.
     */
    fun setNfcState(state: Int) {
        if (nfcState == state) return

        // Coming from fail or read only restarts the loop, which waits while a read is still
        // playing; any other origin shows the search view at once and stops fail, success and read
        // animations.
        if (state == NFC_STATE_SEARCH) {
            a_2.x(this, 0, nfcSearchImageView)

            if (nfcState == failState) {
                nfcState = state

                startSearchAnimation()
            } else {
                if (nfcState == readState) {
                    nfcState = state

                    startSearchAnimation()
                } else {
                    nfcState = state

                    showNfcSearching()
                }

                if (animNFCFail.isRunning) {
                    animNFCFail.stop()
                }

                if (animNFCSuccess.isRunning) {
                    animNFCSuccess.stop()
                }

                if (animNFCRead.isRunning) {
                    animNFCRead.stop()
                }
            }
        } else if (state == readState) {
            a_2.x(this, 8, nfcReadImageView)
            a_2.x(this, 9, nfcSuccessImageView)
            nfcOffImageView.visibility = View.INVISIBLE

            // Read is reached from fail, success or search; from search the transition plays, and
            // because nfcState is then no longer search its end callback does not restart the
            // search loop.
            when (nfcState) {
                failState -> {
                    nfcState = state

                    a_2.x(this, 10, nfcFailImageView)
                }

                successState -> {
                    nfcState = state

                    a_2.x(this, 11, nfcSuccessImageView)
                }

                NFC_STATE_SEARCH -> {
                    nfcState = state

                    nfcTransitionImageView.visibility = View.VISIBLE
                    nfcSearchImageView.visibility = View.INVISIBLE

                    animNFCTransition.start()
                }
            }
        } else if (state == transitionState) {
            a_2.x(this, 12, nfcReadImageView)
            a_2.x(this, 13, nfcSuccessImageView)
            nfcOffImageView.visibility = View.INVISIBLE

            // Transition follows the same rules as read, with its own call indices.
            when (nfcState) {
                failState -> {
                    nfcState = state

                    a_2.x(this, 14, nfcFailImageView)
                }

                successState -> {
                    nfcState = state

                    a_2.x(this, 15, nfcSuccessImageView)
                }

                NFC_STATE_SEARCH -> {
                    nfcState = state

                    nfcTransitionImageView.visibility = View.VISIBLE
                    nfcSearchImageView.visibility = View.INVISIBLE

                    animNFCTransition.start()
                }
            }
        } else if (state == failState) {
            // nfcState changes before the views are updated, so callbacks firing meanwhile already
            // see fail and do not restart the search loop.
            a_2.x(this, 16, nfcFailImageView)
            nfcOffImageView.visibility = View.INVISIBLE

            nfcState = state

            if (animNFCRead.isRunning) {
                a_2.x(this, 1, nfcReadImageView)
            }

            a_2.x(this, 2, nfcFailImageView)
        } else if (state == offState) {
            nfcState = state

            a_2.x(this, 3, nfcOffImageView)
            a_2.x(this, 4, nfcOffImageView)
        } else if (state == successState) {
            // Success mirrors fail: state first, then the read view if its animation is still
            // running, then the success view.
            a_2.x(this, 5, nfcSuccessImageView)

            nfcState = state

            if (animNFCRead.isRunning) {
                a_2.x(this, 6, nfcReadImageView)
            }

            a_2.x(this, 7, nfcSuccessImageView)
        }
    }

    /**
     * Only a raised banner (SLIDEUP) is hidden and reset to HIDE; in any state running slide
     * animations are cancelled, and SLIDEDOWN is left for its own delayed reset.
     */
    fun hideWarning() {
        if (warningState == BalanceButtonMode.SLIDEUP) {
            warningContainer?.visibility = View.GONE

            buttonWarning.visibility = View.GONE

            warningState = BalanceButtonMode.HIDE
        }

        slideDownAnimation?.cancel()
        slideUpAnimation?.cancel()
    }

    /**
     * Slides the warning down when it overlaps the page dots or the card scroller.
     */
    fun updateWarningPosition() {
        // Any exception, such as an unbound lateinit before layout, ends the check without
        // sliding.
        try {
            val container = warningContainer
            if (container == null || container.visibility != View.VISIBLE) {
                return
            }

            // The banner overlaps when the dots are visible and its top is at or above their
            // bottom edge.
            val overlapsTabs = tabLayout.visibility == View.VISIBLE && container.top <= tabLayout.bottom

            // With dots visible and no overlap nothing moves; with dots hidden the pager's bottom
            // is the limit, e.g. scroller bottom 800 and banner top 760 slides down, banner top
            // 820 stays.
            if (!overlapsTabs) {
                if (tabLayout.visibility == View.VISIBLE) {
                    return
                }

                if (container.top > cardScroller.bottom) {
                    return
                }
            }
        } catch (ignored: Exception) {
            return
        }

        // Reached only for an overlap; the warning button's visibility is passed as the immediate
        // flag.
        slideWarningDown(buttonWarning.visibility == View.VISIBLE)
    }

    fun prepareCardIssue(
        cardNumber: String?,
        name: String,
        issueType: Int,
        profile: CardProfile?,
    ) {
        // Reset first so values from an earlier issue do not leak into this one.
        issueModel.reset()
        issueModel.cardNumber = cardNumber
        issueModel.cardType = issueType
        issueModel.cardName = name
        issueModel.cardProfile = profile

        // The color is looked up in the profile-price map by the profile's color id; a null
        // profile or color gives a null key.
        val colors = virtualCardModel.profilePricesLiveData.value ?: HashMap()
        issueModel.cardColor = colors[profile?.color?.id]

        // A visible sheet already shows the flow and only the model is updated; otherwise the old
        // instance is dismissed, failures ignored, and a fresh sheet is shown with the child
        // fragment manager.
        if (!mVirtualCardContinueBottomSheetDialogFragment.isVisible) {
            try {
                mVirtualCardContinueBottomSheetDialogFragment.dismiss()
            } catch (ignored: Exception) {
            }

            mVirtualCardContinueBottomSheetDialogFragment =
                VirtualCardContinueDialog((activity as FastPayActivity).getContentHeight())

            mVirtualCardContinueBottomSheetDialogFragment.show(
                mFragmentManager,
                "VirtualCardContinueBottomSheetDialogFragment",
            )
        }
    }

    /**
     * cardNumber is true when the current key starts with "activate_". It always resets the banner
     * first and raises it again in the branch that needs a warning; slideWarningUp is delayed, so
     * the banner reappears 100 ms later.
     */
    fun updateCheckButton(cardNumber: Boolean) {
        DebugLog.logIf(
            "VIR_POS",
            "updateCheckButton start",
            false,
        )

        hideWarning()

        // After hideWarning a raised banner is already HIDE, so this slide runs only from SHOW or
        // SLIDEDOWN.
        slideWarningDown(immediate = false)

        if (cardNumber) {
            DebugLog.logIf(
                "VIR_POS",
                "updateCheckButton card for activate",
                false,
            )

            // The warning button takes the balance button's place; the balance button stays
            // INVISIBLE so the layout keeps its space.
            buttonBalance.visibility = View.VISIBLE
            buttonBalance.text = getString(R.string.virtualCardActivationButton)
            buttonBalance.setBackgroundResource(R.drawable.bg_warning_button)

            buttonWarning.text = getString(R.string.virtualCardActivationButton)
            buttonWarning.setBackgroundResource(R.drawable.bg_warning_button)

            buttonBalance.visibility = View.INVISIBLE
            buttonWarning.visibility = View.VISIBLE

            logoView.visibility = View.INVISIBLE
            cardStateDescription.visibility = View.INVISIBLE

            warningMessageText.text = getString(R.string.virtualCardWarningActivation)
            staticStateLogo.setImageResource(R.drawable.ic_virtcard_listcardblocked)
            staticStateLogo.visibility = View.VISIBLE
            cardStateWarningDescription.visibility = View.VISIBLE

            cardStateWarningDescription.text = getString(R.string.virtCardTitleActivation)

            DebugLog.logIf("VIRTUAL_WARNING_UP", "6", false)

            slideWarningUp()

            // Offline both buttons are hidden, overriding what was just set.
            if (!App.isOnline) {
                buttonBalance.visibility = View.INVISIBLE

                buttonWarning.visibility = View.GONE
            }
        } else {
            DebugLog.logIf(
                "VIR_POS",
                "updateCheckButton default card",
                false,
            )

            val regionalVCardGroupName =
                SettingsKeys.getRegionalVCardGroupName(
                    app.settings.Settings.regionGroupId,
                    app.settings.Settings.region,
                )

            // Outside activation the card is the stored selection for this region, not the pager's
            // current page.
            val cardName =
                LocalStatsStorage.getString(
                    regionalVCardGroupName,
                    "virtual-card-selected",
                    "",
                )!!

            // Only a last status of 200 together with a non-empty number in the card list takes
            // the status-based layouts; anything else falls to the last branch.
            if (virtualCardModel.getCardLastStatus(cardName) == 200 &&
                !virtualCardModel.cardListLiveData.value?.get(cardName)?.number.isNullOrEmpty()
            ) {
                DebugLog.logIf(
                    "STATE",
                    "0",
                    false,
                )

                buttonBalance.visibility = if (App.isOnline) View.VISIBLE else View.GONE

                // A status counts as required when it is outdated or the card's key is pending in
                // the lifecycle tracker; a tracker exception counts as not pending.
                val statusRequired =
                    virtualCardModel.isStatusOutdated(cardName) ||
                        try {
                            App.lifecycleTracker.containsPendingVid(cardName)
                        } catch (ignored: Exception) {
                            false
                        }

                if (!statusRequired) {
                    DebugLog.logIf(
                        "STATE",
                        "2",
                        false,
                    )

                    // An expired card swaps both buttons to extend, shows the expiry date
                    // converted from the server's full format to the day format, and raises the
                    // banner.
                    if (virtualCardModel.getExpDateStatus(cardName) == VirtualCardExpDateStatus.EXPIRED) {
                        buttonBalance.text = getString(R.string.virtualCardExtendButton)
                        buttonBalance.setBackgroundResource(R.drawable.bg_warning_button)

                        buttonWarning.text = getString(R.string.virtualCardExtendButton)
                        buttonWarning.setBackgroundResource(R.drawable.bg_warning_button)

                        buttonBalance.visibility = View.INVISIBLE
                        buttonWarning.visibility = if (App.isOnline) View.VISIBLE else View.GONE

                        logoView.visibility = View.INVISIBLE
                        cardStateDescription.visibility = View.INVISIBLE

                        try {
                            val messageTemplate = getString(R.string.virtualCardWarningExpired)

                            val expDateTextFormatted =
                                convertDateFormat(
                                    virtualCardModel.getCardExpdate(cardName),
                                    DateFormats.getServerFullFormat(),
                                    DateFormats.getDayDateFormat(),
                                )

                            warningMessageText.text = String.format(messageTemplate, expDateTextFormatted)

                            staticStateLogo.setImageResource(R.drawable.ic_virtcard_listcardblocked)
                            staticStateLogo.visibility = View.VISIBLE
                            cardStateWarningDescription.visibility = View.VISIBLE
                            cardStateWarningDescription.text = getString(R.string.virtCardTitleExpiry)

                            slideWarningUp()
                        } catch (ignored: Exception) {
                            // If building the text throws, the banner is not raised and is only
                            // lowered if it was in SHOW.
                            if (warningState == BalanceButtonMode.SHOW) {
                                slideWarningDown(immediate = false)
                            }
                        }
                    } else {
                        // A current card shows the balance layout with the normal logo and
                        // description.
                        buttonBalance.text = getString(R.string.cardNumberBalanceButtonText)
                        buttonBalance.setBackgroundResource(R.drawable.bg_button)

                        buttonWarning.text = getString(R.string.cardNumberBalanceButtonText)
                        buttonWarning.setBackgroundResource(R.drawable.bg_button)

                        logoView.visibility = View.VISIBLE
                        cardStateDescription.visibility = View.VISIBLE

                        staticStateLogo.visibility = View.INVISIBLE
                        cardStateWarningDescription.visibility = View.INVISIBLE

                        // LIMITED keeps the normal logo but swaps to the warning button and raises
                        // a banner with the upcoming expiry date.
                        if (virtualCardModel.getExpDateStatus(cardName) == VirtualCardExpDateStatus.LIMITED) {
                            buttonBalance.visibility = View.INVISIBLE
                            buttonWarning.visibility = if (App.isOnline) View.VISIBLE else View.GONE

                            val messageTemplate = getString(R.string.virtualCardWarningExpire)

                            val expDateTextFormatted =
                                convertDateFormat(
                                    virtualCardModel.getCardExpdate(cardName),
                                    DateFormats.getServerFullFormat(),
                                    DateFormats.getDayDateFormat(),
                                )

                            warningMessageText.text = String.format(messageTemplate, expDateTextFormatted)

                            slideWarningUp()
                        } else {
                            if (warningState == BalanceButtonMode.SHOW) {
                                slideWarningDown(immediate = false)
                            }
                        }
                    }
                } else {
                    // A stale or pending status hides both buttons and asks for a status update,
                    // with texts chosen by connectivity.
                    buttonBalance.text = getString(R.string.cardNumberBalanceButtonText)
                    buttonBalance.setBackgroundResource(R.drawable.bg_button)

                    buttonWarning.text = getString(R.string.cardNumberBalanceButtonText)
                    buttonWarning.setBackgroundResource(R.drawable.bg_button)

                    buttonBalance.visibility = View.INVISIBLE
                    buttonWarning.visibility = View.GONE

                    logoView.visibility = View.INVISIBLE
                    cardStateDescription.visibility = View.INVISIBLE

                    warningMessageText.text =
                        if (App.isOnline) {
                            getString(R.string.virtualCardWarningStatusRequired)
                        } else {
                            getString(R.string.virtualCardWarningOnlineStatusRequired)
                        }

                    staticStateLogo.setImageResource(R.drawable.ic_virtcard_listcard_expectation)
                    staticStateLogo.visibility = View.VISIBLE
                    cardStateWarningDescription.visibility = View.VISIBLE
                    cardStateWarningDescription.text =
                        if (App.isOnline) {
                            getString(R.string.virtCardTitleUpdateNow)
                        } else {
                            getString(R.string.virtCardTitleOnlineUpdateRequired)
                        }

                    slideWarningUp()
                }
            } else {
                // Other statuses take their title and text from computeTitle and
                // computeWarningText; -2 and 3 use the refresh icon, every other status the
                // waiting icon.
                buttonBalance.visibility = View.INVISIBLE
                buttonBalance.setBackgroundResource(R.drawable.bg_warning_button)

                logoView.visibility = View.INVISIBLE
                cardStateDescription.visibility = View.INVISIBLE

                warningMessageText.text = computeWarningText(cardName, virtualCardModel.getCardLastStatus(cardName))

                staticStateLogo.setImageResource(
                    when (virtualCardModel.getCardLastStatus(cardName)) {
                        -2, 3 -> R.drawable.ic_virtcard_listcard_refresh
                        else -> R.drawable.ic_virtcard_listcard_expectation
                    },
                )

                staticStateLogo.visibility = View.VISIBLE
                cardStateWarningDescription.visibility = View.VISIBLE

                cardStateWarningDescription.text =
                    computeTitle(
                        cardName,
                        virtualCardModel.getCardLastStatus(cardName),
                    )

                slideWarningUp()
            }

            // The same offline override as in the activation branch.
            if (!App.isOnline) {
                buttonBalance.visibility = View.INVISIBLE

                buttonWarning.visibility = View.GONE
            }
        }
    }

    /**
     * Maps a last status to the warning title: with status 1 and a number, an extend price of 0
     * gives the extend-process title and 150 gives pay-waiting; no tariff id also gives
     * pay-waiting; no number gives the issue title.
     */
    fun computeTitle(
        cardName: String,
        cardState: Int,
    ): String =
        when (cardState) {
            -2, 3 -> {
                getString(R.string.virtCardTitleRenewCard)
            }

            -1, 0 -> {
                getString(R.string.virtCardTitlePayWaiting)
            }

            1, 2 -> {
                val cardNumber = virtualCardModel.cardListLiveData.value?.get(cardName)?.number

                if (cardNumber != null && cardNumber.isNotEmpty()) {
                    val tariffId = virtualCardModel.profileIdsLiveData.value?.get(cardName)

                    if (tariffId != null && virtualCardModel.getExtendPrice(tariffId) <= 0) {
                        getString(R.string.virtCardTitleExtendProcess)
                    } else {
                        getString(R.string.virtCardTitlePayWaiting)
                    }
                } else {
                    getString(R.string.virtCardTitleIssueCard)
                }
            }

            else -> {
                if (App.isOnline) {
                    getString(R.string.virtCardTitleUpdateNow)
                } else {
                    getString(R.string.virtCardTitleOnlineUpdateRequired)
                }
            }
        }

    /**
     * Same status grouping as computeTitle, but -1 and 0 split on the card number: with one the
     * extend-process text, without one the waiting-for-payment text.
     */
    fun computeWarningText(
        cardName: String,
        cardState: Int,
    ): String =
        when (cardState) {
            -2, 3 -> {
                // The frozen text is formatted with the minimum balance from VirtualCardSettings,
                // shown as a price.
                String.format(
                    getString(R.string.virtualCardWarningFroze),
                    requireActivity().formatPrice(VirtualCardSettings.getMinBalance()),
                )
            }

            -1, 0 -> {
                val cardNumber = virtualCardModel.cardListLiveData.value?.get(cardName)?.number

                if (cardNumber != null && cardNumber.isNotEmpty()) {
                    getString(R.string.virtualCardWarningExtendProcess)
                } else {
                    getString(R.string.virtualCardWarningWaitPayment)
                }
            }

            1, 2 -> {
                val cardNumber = virtualCardModel.cardListLiveData.value?.get(cardName)?.number

                if (cardNumber != null && cardNumber.isNotEmpty()) {
                    val tariffId = virtualCardModel.profileIdsLiveData.value?.get(cardName)

                    if (tariffId != null && virtualCardModel.getExtendPrice(tariffId) <= 0) {
                        getString(R.string.virtualCardWarningExtendFreeProcess)
                    } else {
                        getString(R.string.virtualCardWarningExtendProcess)
                    }
                } else {
                    getString(R.string.virtualCardWarningIssurProcessing)
                }
            }

            else -> {
                if (App.isOnline) {
                    getString(R.string.virtualCardWarningStatusRequired)
                } else {
                    getString(R.string.virtualCardWarningOnlineStatusRequired)
                }
            }
        }

    /**
     * Skipped while the read loop plays, so a late end callback cannot replace it; otherwise only
     * the search view is shown and restarted.
     */
    fun startSearchAnimation() {
        if (animNFCRead.isRunning) {
            return
        }

        nfcSearchImageView.visibility = View.VISIBLE
        nfcTransitionImageView.visibility = View.INVISIBLE
        nfcReadImageView.visibility = View.INVISIBLE
        nfcSuccessImageView.visibility = View.INVISIBLE
        nfcFailImageView.visibility = View.INVISIBLE
        nfcOffImageView.visibility = View.INVISIBLE

        animNFCSearch.start()
    }

    /**
     * Unlike startSearchAnimation this starts searching even during a read, and it does not change
     * nfcState.
     */
    fun showNfcSearching() {
        a_2.x(this, 20, nfcSearchImageView)
        nfcSearchImageView.visibility = View.VISIBLE
        animNFCSearch.start()
        nfcTransitionImageView.visibility = View.INVISIBLE
        nfcReadImageView.visibility = View.INVISIBLE
        nfcSuccessImageView.visibility = View.INVISIBLE
        nfcFailImageView.visibility = View.INVISIBLE
        nfcOffImageView.visibility = View.INVISIBLE
    }

    /**
     * Clearing showNfcFlag makes the next onResume try to register NFC again;
     * setNfcState(offState) has no effect if the state is already off.
     */
    fun showNfcOff() {
        showNfcFlag = false

        nfcSearchImageView.visibility = View.INVISIBLE
        nfcTransitionImageView.visibility = View.INVISIBLE
        nfcReadImageView.visibility = View.INVISIBLE
        nfcSuccessImageView.visibility = View.INVISIBLE
        nfcFailImageView.visibility = View.INVISIBLE
        nfcOffImageView.visibility = View.VISIBLE

        cardStateDescription.text = getString(R.string.nfcTitleOff)

        setNfcState(offState)
    }

    /**
     * False once the off view has been shown; onResume uses it to decide on re-registration.
     */
    var showNfcFlag = true

    override fun onResume() {
        super.onResume()

        try {
            // Reads as (NFC present and on) or flag cleared. With NFC staying off: one resume
            // shows the off view, the next calls registerNfc and sets the flag, the one after
            // shows the off view again; with NFC on and the flag set nothing happens.
            if (LocalStatsStorage.hasNfc() && LocalStatsStorage.isNfcEnabled() || !showNfcFlag) {
                if (!showNfcFlag) {
                    try {
                        MifareHelper.registerNfc(requireActivity())
                    } catch (ignored: Exception) {
                    }

                    showNfcFlag = true
                }
            } else {
                showNfcFlag = false

                showNfcOff()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Runs only when the banner is not HIDE: hideWarning hides a raised banner and cancels slides,
     * then a 150 ms slide-down plays and, after 100 ms, the state returns to HIDE unless it was
     * changed in between.
     */
    fun slideWarningDown(immediate: Boolean) {
        if (warningState != BalanceButtonMode.HIDE) {
            hideWarning()

            warningState = BalanceButtonMode.SLIDEDOWN

            slideDownAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.warning_anim_slide_in_down)

            slideDownAnimation?.duration = 150L

            warningContainer?.startAnimation(slideDownAnimation)

            buttonWarning.visibility = View.GONE

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (warningState == BalanceButtonMode.SLIDEDOWN) {
                        warningState = BalanceButtonMode.HIDE
                    }
                },
                100L,
            )
        }
    }

    /**
     * Only HIDE or SLIDEDOWN can rise; after 100 ms, and only if the fragment is still added, the
     * banner is marked SLIDEUP and shown without animation. The post does not recheck the state,
     * so hideWarning in that window does not stop it.
     */
    fun slideWarningUp() {
        val state = warningState

        if (state == BalanceButtonMode.HIDE || state == BalanceButtonMode.SLIDEDOWN) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (isAdded) {
                        warningState = BalanceButtonMode.SLIDEUP

                        warningContainer?.visibility = View.VISIBLE
                    }
                },
                100L,
            )
        }
    }

    /**
     * INITIAL_STATE and NFC_STATE_SEARCH are both 0, matching nfcState's starting value, so the
     * fragment starts in search.
     */
    companion object {
        const val TAG = "VirtualCardFragment2"
        const val INITIAL_STATE = 0
        const val NFC_STATE_SEARCH = 0
    }
}
