/*
 * Shows a transport card's balance as a pager with one page per sector that has a check result.
 * When there are several pages, a row of sector icons with a sliding indicator sits above it, and
 * a card face shows the name, masked number, colour and favourite star. State comes from three
 * activity-scoped view models shared with the host plus a fragment-scoped balance model.
 * onCreateView builds every view and wires LiveData observers, which call updateCardView to redraw
 * the face, and each redraw ends in dispatch so the host refreshes too. The host is
 * FastPayActivity when App.isFastPayMode is set and a parent TransportCardFragment otherwise, and
 * each navigation method casts to one of them by that flag.
 */
package app.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import animation.CardWidgetUpdater
import app.cards.BalanceAdapter
import app.core.AppHelper
import app.jobs.ContextDrawables
import app.screens.HiltBaseFragment
import app.screens.TransportCardFragment
import app.settings.FeatureFlags
import app.settings.SettingsStore
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.SectorOperationInfo
import ru.cyvezo.transport.fragment.CardBalanceFragmentViewModel
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus

/**
 * When initialSector is given, the pager opens on the page of that sector instead of the first
 * sector with a cached operation.
 */
class CardBalanceFragment(private val initialSector: Int? = null) : HiltBaseFragment(4), DialogDismissListener {
    val cardBalanceViewModel: CardBalanceFragmentViewModel by viewModels()
    val sharedCardInfoViewModel: SharedCardInfoViewModel by activityViewModels()
    val favoriteCardsViewModel: FavoriteCardsViewModel by activityViewModels()
    /**
     * Sectors whose infoCheck was already launched. The list is a field, so it survives view
     * re-creation and the check is launched at most once per sector for this instance.
     */
    val checkedSectors = mutableListOf<Int>()
    lateinit var favoriteCardDialogs: FavoriteCardDialogs
    lateinit var balancePager: ViewPager2

    lateinit var sectorIconsStack: LinearLayout
    lateinit var sectorScroller: FrameLayout
    private lateinit var sectorScrollerBackground: FrameLayout

    lateinit var bottomGround: View
    /**
     * Both items stay null until onCreateOptionsMenu runs. The observers use safe calls, so
     * updates that arrive earlier are dropped and are later applied from the current LiveData
     * values.
     */
    var historyMenuItem: MenuItem? = null
    var tripsMenuItem: MenuItem? = null
    /**
     * Written only by the page callback, which is registered only with more than one page; with a
     * single page it stays 0.
     */
    var selectedPosition = 0
    private lateinit var cardBody: CardView
    private lateinit var cardName: TextView
    private lateinit var cardNumber: TextView
    private lateinit var favoriteFlag: ImageView
    /**
     * Holds the last completion sheet so a visible one can be dismissed before the next is shown.
     */
    var completeOperationDialog: CompleteOperationBottomSheetDialogFragment? = null

    private val virtualCardViewModel: VirtualCardViewModel by activityViewModels()
    /**
     * The pager's data list, handed to BalanceAdapter by reference, so notifyDataSetChanged after
     * a balance change redraws from this same list.
     */
    val checkResults = arrayListOf<CardCheckResult>()
    private val sectorOperations = HashMap<Int, SectorOperationInfo>()
    /** Per sector: FALSE once the completion sheet's dismissal was handled (see CompleteOperationBottomSheetDialogFragment.onDismiss). */
    @JvmField val sectorCache = HashMap<Int, Boolean>()
    /**
     * Set in onCreateView. showCompleteOperation reads it inside a try, so a call before the view
     * exists shows nothing.
     */
    private lateinit var mFragmentManager: FragmentManager


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_card_balance, container, false)

        // The child manager ties the completion sheets to this fragment rather than to the
        // activity.
        this.mFragmentManager = childFragmentManager
        this.favoriteCardDialogs = FavoriteCardDialogs(
            childFragmentManager,
            (activity as BaseActivity).contentHeight,
            favoriteCardsViewModel,
            requireContext()
        )
        // These coroutines run in the activity-scoped model's viewModelScope, so they keep running
        // after this view is destroyed and are cancelled only when that model is cleared.
        sharedCardInfoViewModel.viewModelScope.launch {
            app.screens.TripsFeatureCheck(sharedCardInfoViewModel)()
        }
        sharedCardInfoViewModel.viewModelScope.launch {
            app.screens.CardCreatedOperationLoader(sharedCardInfoViewModel).load()
        }
        sharedCardInfoViewModel.viewModelScope.launch { app.screens.BonusAvailabilityChecker(sharedCardInfoViewModel).check() }
        // The trips item is visible only when the card has at least one mask.
        sharedCardInfoViewModel.cardMasks.observe(
            viewLifecycleOwner,
            Observer { masks ->
                tripsMenuItem?.isVisible = !masks.isNullOrEmpty()
            }
        )
        sharedCardInfoViewModel.isFavoriteLoading.observe(
            viewLifecycleOwner,
            Observer { value ->
                historyMenuItem?.isVisible = value == true
            }
        )


        balancePager = root.findViewById(R.id.balancePager)

        sectorScroller = root.findViewById(R.id.scrollerLine)

        sectorScrollerBackground = root.findViewById(R.id.scroller)

        this.sectorIconsStack = root.findViewById(R.id.iconsStack)
        this.bottomGround = root.findViewById(R.id.bottomGround)

        // The list is a field that outlives the view, so it is emptied before refilling; without
        // this, a recreated view would show duplicate pages.
        checkResults.clear()
        // Page order follows FeatureFlags.getCardSectors(), and sectors without a result are
        // skipped: for sectors 1, 2 and 3 with results only for 1 and 3, the pager has two pages.
        for (sectorItem in FeatureFlags.getCardSectors()) {
            val checkResult = sharedCardInfoViewModel.checkResults[sectorItem.sector]
            if (checkResult != null) {
                checkResults.add(checkResult)
            }
        }
        cardBalanceViewModel.balance.observe(
            viewLifecycleOwner,
            Observer {
                balancePager.adapter?.notifyDataSetChanged()
            }
        )

        // when(true) takes the first true branch. A restored card gets true plus an expiry status
        // and date looked up by cardNumberInput; any other card gets NO_LIMIT and no date.
        val balanceAdapter = when (true) {
            sharedCardInfoViewModel.isRestored -> {
                BalanceAdapter(
                    requireContext(),
                    this.checkResults,
                    sharedCardInfoViewModel.cachedCards as HashMap<Int, SectorOperationInfo>,
                    sharedCardInfoViewModel.isCardLoaded,
                    sharedCardInfoViewModel.isWaiting,
                    sharedCardInfoViewModel.cardInfoMap as HashMap<Int, Boolean>,
                    true,
                    virtualCardViewModel.getExpDateStatus(sharedCardInfoViewModel.cardNumberInput),
                    virtualCardViewModel.getCardExpdate(sharedCardInfoViewModel.cardNumberInput)
                )
            }

            else -> {
                BalanceAdapter(
                    requireContext(),
                    this.checkResults,
                    sharedCardInfoViewModel.cachedCards as HashMap<Int, SectorOperationInfo>,
                    sharedCardInfoViewModel.isCardLoaded,
                    sharedCardInfoViewModel.isWaiting,
                    sharedCardInfoViewModel.cardInfoMap as HashMap<Int, Boolean>,
                    false,
                    VirtualCardExpDateStatus.NO_LIMIT,
                    ""
                )
            }
        }
        // The add button of a sector starts its add-value operation, the pay button its change
        // (rate) operation; both get the sector of the row.
        balanceAdapter.onCardClick = CardOperationCallback(this, 0)
        balanceAdapter.onOperationClick = CardOperationCallback(this, 1)
        balancePager.adapter = balanceAdapter
        // Icons and indicator appear only with two or more pages; with one page all three views
        // are GONE.
        if (this.checkResults.size > 1) {
            this.sectorIconsStack.visibility = View.VISIBLE
            sectorScroller.visibility = View.VISIBLE
            this.sectorScrollerBackground.visibility = View.VISIBLE
            for (i in checkResults.indices) {
                val imageView = ImageView(requireContext()).apply {
                    try {
                        // getIdentifier returns 0 when no drawable named after the sector exists.
                        // Throwing then routes that case into the same fallback as a failed
                        // lookup, ic_sector_def.
                        @SuppressLint("DiscouragedApi")
                        val resId = this@CardBalanceFragment.resources.getIdentifier(
                            "ic_sector_${checkResults[i].state.sector}",
                            "drawable",
                            requireContext().packageName
                        )
                        if (resId == 0) throw Exception()
                        setImageResource(resId)
                    } catch (e: Exception) {
                        setImageResource(R.drawable.ic_sector_def)
                    }
                    adjustViewBounds = true
                }
                // Adding at index i keeps icon order equal to page order. The layout params are
                // read after addView, because the LinearLayout supplies them. Weight 1 splits the
                // row equally, with each icon at most 40 dp high.
                this.sectorIconsStack.addView(imageView, i)
                val layoutParams2 = imageView.layoutParams as LinearLayout.LayoutParams
                layoutParams2.weight = 1.0f
                imageView.maxHeight = CardWidgetUpdater.dpToPx(40)
                imageView.layoutParams = layoutParams2
                imageView.setOnClickListener {
                    balancePager.setCurrentItem(i, true)
                }
            }
            try {
                // One indicator segment per sector icon
                sectorScroller.post {
                    // The indicator spans one icon's share of the row: a 900 px row with 3 sectors
                    // gives a 300 px segment. It is posted so the row width is already measured.
                    sectorScroller.layoutParams.width = sectorIconsStack.width / checkResults.size
                    sectorScroller.requestLayout()
                }
            } catch (e: Exception) {
            }
            // After layout the indicator is placed under the current page: item 2 with a 300 px
            // segment sits at 600 px.
            balancePager.post {
                sectorScroller.translationX = sectorScroller.width * balancePager.currentItem.toFloat()
            }
            balancePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // The indicator's offset is segment width times fractional position: with a 300 px
                // segment, position 1 at offset 0.5 gives 450 px.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Moves the indicator along with the swipe
                    sectorScroller.translationX = sectorScroller.width * (position + positionOffset)
                }

                override fun onPageSelected(position: Int) {
                    selectedPosition = position
                }
            })
        } else {
            this.sectorIconsStack.visibility = View.GONE
            sectorScroller.visibility = View.GONE
            this.sectorScrollerBackground.visibility = View.GONE
        }

        cardBody = root.findViewById<CardView>(R.id.cardBody)
        cardName = root.findViewById<TextView>(R.id.cardName)
        cardNumber = root.findViewById<TextView>(R.id.cardNumber)
        favoriteFlag = root.findViewById<ImageView>(R.id.favoriteFlag)
        val scrollViewRoot = root.findViewById<ViewGroup>(R.id.fragmentRoot)

        try {
            // The star shows only for non-restored cards when favourites are enabled and either
            // the limit check is true for the current error text or the card is already a
            // favourite. updateCardView later hides it as INVISIBLE rather than GONE, keeping its
            // space.
            if (!sharedCardInfoViewModel.isRestored && FeatureFlags.isFavoriteListEnabled() &&
                (FeatureFlags.isFavoriteLimitReached(favoriteCardsViewModel.cardError.value.orEmpty()) || sharedCardInfoViewModel.isFavorite)
            ) {
                this.favoriteFlag!!.visibility = View.VISIBLE
            } else {
                this.favoriteFlag!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
        // The number is always shown masked.
        cardNumber!!.text = SettingsStore.maskString(sharedCardInfoViewModel.cardNumber, false)
        // An empty name leaves the layout's text in place here; updateCardView then sets the name
        // and hides the view when it is empty.
        if (sharedCardInfoViewModel.cardName.isNotEmpty()) {
            cardName!!.text = sharedCardInfoViewModel.cardName
        }

        updateCardView()
        setHasOptionsMenu(true)

        // With an explicit sector, the pager moves to the first page whose result has that sector.
        initialSector?.let { sector ->
            val targetIndex = checkResults.indexOfFirst { it.state.sector == sector }
            balancePager.setCurrentItem(targetIndex, true)
        } ?: run {
            // Without a sector, the first result that has a cached operation and is not yet in
            // checkedSectors is taken. With several pages the pager only moves to it. With one
            // page the sector is recorded and infoCheck is launched with values captured first.
            // Either way the loop stops at the first match.
            for ((i, result) in checkResults.withIndex()) {
                if (sharedCardInfoViewModel.cachedCards[result.state.sector] != null && result.state.sector !in checkedSectors) {
                    if (checkResults.size > 1) {
                        balancePager.setCurrentItem(i, true)
                        break
                    } else {
                        checkedSectors.add(result.state.sector)
                        val balanceViewModel = cardBalanceViewModel
                        val number = sharedCardInfoViewModel.cardNumber
                        val sector = result.state.sector
                        val info = sharedCardInfoViewModel.cachedCards[result.state.sector]!!
                        balanceViewModel.viewModelScope.launch {
                            balanceViewModel.infoCheck(number, sector, info)
                        }
                        break
                    }
                }
            }
        }



        // Favourite observers are wired only for non-restored cards, and each redraws the face. An
        // error is first passed to the shared model so the redraw runs after it.
        if (!sharedCardInfoViewModel.isRestored) {
            favoriteCardsViewModel.cardResult.observe(
                viewLifecycleOwner,
                Observer {
                    updateCardView()
                }
            )
            favoriteCardsViewModel.isLoading.observe(
                viewLifecycleOwner,
                Observer<Boolean> { isLoading ->
                    if (isLoading == false) {
                        updateCardView()
                    }
                }
            )


            favoriteCardsViewModel.cardError.observe(
                viewLifecycleOwner,
                Observer {
                    sharedCardInfoViewModel.updateFavoriteData(it.orEmpty())
                    updateCardView()
                }
            )
        }
        // The selected colour, operation and type are cleared on each view creation, so a choice
        // from an earlier screen is not carried over.
        try {
            val sharedCardInfo = sharedCardInfoViewModel
            sharedCardInfo.run {
                this.selectedColorId = null
                this.selectedOperation = null
                this.selectedTypeId = null
            }
        } catch (e: Exception) {
        }
        return root
    }

    /**
     * Any failure here is swallowed, which can leave one or both items null or partly set up.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        try {
            inflater.inflate(R.menu.history_menu, menu)
            historyMenuItem = menu.findItem(R.id.historyIconMenu)
            // An item with an action view does not fire the menu callback on click, so the click
            // goes to the balance's listener by hand: the operations history, the trips.
            historyMenuItem?.actionView?.setOnClickListener(FavoriteCardClickListener(this, FavoriteCardClickListener.ACTION_FAST_PAY))
            tripsMenuItem = menu.findItem(R.id.tripsIconMenu)
            tripsMenuItem?.actionView?.setOnClickListener(FavoriteCardClickListener(this, FavoriteCardClickListener.ACTION_HISTORY))
            // The current values are applied because the observers may have fired before these
            // items existed.
            historyMenuItem?.isVisible =
                sharedCardInfoViewModel.isFavoriteLoading.value == true
            tripsMenuItem?.isVisible = !sharedCardInfoViewModel.cardMasks.value.isNullOrEmpty()
        } catch (e: Exception) {
        }
    }

    /**
     * Home is handled in addition to super, and super's result is returned unchanged. Back goes to
     * FastPayActivity.navigateBack in fast-pay mode; otherwise it goes to startTransportAction for
     * a restored card, openIntentScreen for a loaded card, and openMainScreen for any other case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            if (App.isFastPayMode) {
                (activity as FastPayActivity).navigateBack()
            } else {
                when (true) {
                    sharedCardInfoViewModel.isRestored -> {
                        (requireParentFragment() as TransportCardFragment).startTransportAction()
                    }
                    sharedCardInfoViewModel.isCardLoaded -> {
                        (requireParentFragment() as TransportCardFragment)
                            .openIntentScreen(null, false)
                    }
                    else -> {
                        (requireParentFragment() as TransportCardFragment)
                            .openMainScreen(false)
                    }
                }
            }
        }
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * A non-null sector opens its operation info and null closes it, on the activity or the parent
     * by mode. For the parent, opening runs in a coroutine from ContextDrawables.getScope, while
     * closing is called directly.
     */
    fun checkCard(sector: Int?) {
        if (App.isFastPayMode) {
            if (sector != null) {
                (activity as FastPayActivity).showOperationInfo(sector, null)
            } else {
                (activity as FastPayActivity).closeOperationInfo(false)
            }
        } else if (sector != null) {
            val transportCardFragment = requireParentFragment() as TransportCardFragment
            ContextDrawables.getScope(transportCardFragment).launch {
                transportCardFragment.showOperationInfo(sector, null)
            }
        } else {
            (requireParentFragment() as TransportCardFragment).closeOperationInfo(false)
        }
    }

    /** The card's data could not be loaded: the screen that holds this one closes. */
    fun closeHost() {
        // In fast-pay mode the activity closes its screen; otherwise the back stack entry holding
        // the parent fragment is popped.
        if (App.isFastPayMode) {
            (activity as FastPayActivity).closeScreen()
        } else {
            requireParentFragment().parentFragmentManager.popBackStack()
        }
    }

    /** A loader is shown over the card screens: the balance's controls do not navigate (see [isOperationActive]). */
    fun isCardSelected(): Boolean = isOperationActive()

    /**
     * In fast-pay mode this reads the activity's isProcessing flag; otherwise it reads the
     * parent's isOperationActive.
     */
    fun isOperationActive(): Boolean {
        return if (App.isFastPayMode) {
            (activity as FastPayActivity).isProcessing
        } else {
            (requireParentFragment() as TransportCardFragment).isOperationActive
        }
    }

    fun showCompleteOperation(
        operationType: Int,
        sector: Int,
        amount: Int?,
        count: Int?,
        colorId: Int?,
        typeId: Int?
    ) {
        // The previous sheet is dismissed only if it is still showing. The new one gets this
        // fragment as its dismiss listener and is stored before show, so the field refers to it
        // even if showing fails.
        val current = completeOperationDialog
        if (current != null && current.isVisible) {
            completeOperationDialog?.dismiss()
        }
        try {
            sharedCardInfoViewModel
            val dialog = CompleteOperationBottomSheetDialogFragment(
                operationType,
                amount,
                count,
                colorId,
                typeId,
                sector,
                this
            )
            completeOperationDialog = dialog
            dialog.show(mFragmentManager, "CompleteOperationBottomSheetDialogFragment")
        } catch (e: Exception) {
        }
    }

    /**
     * Both branches sit inside run, and return@run leaves only that block, so dispatch still runs
     * after a restored card is drawn.
     */
    fun updateCardView() {
        run {
            // Virtual card: colour comes from its profile, else from the stored colour index
            if (sharedCardInfoViewModel.isRestored) {
                // The colour is looked up in a chain: cardNumberInput to profile id, to profile,
                // to colour id, to the balance entry's default hex. Any missing link or exception
                // yields null.
                val colorHex = try {
                    virtualCardViewModel!!.balanceLiveData.value?.get(
                        virtualCardViewModel!!.profileMapLiveData.value?.get(
                            virtualCardViewModel!!.profileIdsLiveData.value?.get(
                                sharedCardInfoViewModel.cardNumberInput
                            )
                        )?.color?.id
                    )?.default
                } catch (e: Exception) {
                    null
                }
                // The stored index is used only when it is within 1 to size minus one: index 2
                // with 6 colours picks colors[2], while null, 0 or 6 pick colors[0].
                if (colorHex == null) {
                    val selectedColorIndex = sharedCardInfoViewModel.cardColor
                    val colors = AppHelper.getAppContext().resources.getIntArray(R.array.virtual_card_colors)
                    cardBody!!.setCardBackgroundColor(if (selectedColorIndex != null && selectedColorIndex > 0 && selectedColorIndex < colors.size) colors[selectedColorIndex] else colors[0])
                } else {
                    // The stored hex carries no '#', so it is added for Color.parseColor.
                    cardBody!!.setCardBackgroundColor(Color.parseColor("#$colorHex"))
                }
                cardName!!.text = sharedCardInfoViewModel.cardName
                if (cardName!!.text.isNullOrEmpty()) cardName!!.visibility = View.GONE else cardName!!.visibility = View.VISIBLE
                return@run
            }
            // The star's listener is replaced on each redraw to match the current state: it opens
            // the add dialog for a non-favourite and the remove dialog for a favourite.
            if (!sharedCardInfoViewModel.isFavorite) {
                this.favoriteFlag!!.setOnClickListener {
                    favoriteCardDialogs.showAddDialog(sharedCardInfoViewModel.cardNumber)
                }
            } else {
                this.favoriteFlag!!.setOnClickListener {
                    favoriteCardDialogs.showRemoveDialog(sharedCardInfoViewModel.cardNumber)
                }
            }
            val selectedColorIndex2 = sharedCardInfoViewModel.cardColor
            // Favourite cards use their own palette, with the same index rule as virtual cards.
            val colors2 = AppHelper.getAppContext().resources.getIntArray(R.array.favorite_colors)
            cardBody!!.setCardBackgroundColor(if (selectedColorIndex2 != null && selectedColorIndex2 > 0 && selectedColorIndex2 < colors2.size) colors2[selectedColorIndex2] else colors2[0])
            cardName!!.text = sharedCardInfoViewModel.cardName
            favoriteFlag!!.setImageDrawable(ContextDrawables.getDrawable(requireActivity(), if (sharedCardInfoViewModel.isFavorite) R.drawable.ic_star else R.drawable.ic_star_inactive))
            if (cardName!!.text.isNullOrEmpty()) cardName!!.visibility = View.GONE else cardName!!.visibility = View.VISIBLE
            try {
                if (FeatureFlags.isFavoriteListEnabled() && (FeatureFlags.isFavoriteLimitReached(
                        favoriteCardsViewModel.cardError.value.orEmpty()
                    ) || sharedCardInfoViewModel.isFavorite)
                ) {
                    this.favoriteFlag!!.visibility = View.VISIBLE
                } else {
                    this.favoriteFlag!!.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
            }
        }

        dispatch()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Tells the host to refresh its card state, through the activity in fast-pay mode or the
     * parent TransportCardFragment otherwise.
     */
    fun dispatch() {
        if (App.isFastPayMode) {
            (activity as FastPayActivity).refreshCardState()
        } else {
            (requireParentFragment() as TransportCardFragment).refreshCardState()
        }
    }

}
