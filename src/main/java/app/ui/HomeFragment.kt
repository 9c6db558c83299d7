/*
 * Builds the home screen: a greeting with the user's name, a grid of hotlinks chosen by feature
 * flags, a pinned-news strip, a banner carousel with dots, and a pager of virtual cards with two
 * bottom sheets. onCreateView inflates the layout and subscribes each view model's LiveData to a
 * VirtualCardsObserver, keyed by a number. Clicks and page changes go to ServicesActionHandler and
 * PageChangeHandler, also keyed by numbers. updateBanners and updateNewsList rebuild their
 * scrollers from the current view-model values and re-balance the paddings between sections.
 * onViewCreated then chooses between opening the first card sheet and the activity's startup
 * check, and starts card loading. The city name is kept across recreation in the saved-state
 * bundle.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import app.settings.FeatureFlags
import app.settings.SettingsStore
import app.settings.Settings
import animation.CardWidgetUpdater
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel
import app.cards.BannerAdapter
import app.cards.ServiceAdapter2
import app.cards.PinnedNewsAdapter
import app.cards.VirtualCardAdapter2
import ru.cyvezo.transport.api.models.banner.Banner
import ru.cyvezo.transport.fragment.BannersViewModel
import ru.cyvezo.transport.fragment.HomeFragmentViewModel
import ru.cyvezo.transport.fragment.NewsViewModel
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.fragment.ServicesViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.DynamicGridView
import ru.cyvezo.transport.utils.LooperLayoutManager
import ru.cyvezo.transport.utils.SettingsKeys
import pager.TransformerChain
import pager.PageChangeHandler

/**
 * cityName becomes the toolbar title in setupAppBar. showWelcome is read once in onViewCreated to
 * open the first card sheet instead of running the startup check.
 */
class HomeFragment(cityName: String, private val showWelcome: Boolean) :
    app.ui.HiltFragment() {

    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts with an empty city and no welcome and takes the saved city, and the news item
     * open over it, back in onCreate.
     */
    constructor() : this("", false)

    /**
     * Mutable so that onCreate can replace the constructor value with the one saved under
     * "cityNameHome".
     */
    private var cityName: String = cityName

    companion object {
        const val DEFAULT_FLAG = 0
    }

    val pageLimit = 3

    /**
     * Same values as ViewGroup.LayoutParams.MATCH_PARENT (-1) and WRAP_CONTENT (-2).
     */
    val matchParent = -1
    val wrapContent = -2

    var isFirstLoad = true

    private lateinit var mainView: View

    lateinit var operationMessageFrame: FrameLayout
    lateinit var operationMessageText: TextView

    /**
     * Set once per onCreateView from the feature flags. updateBanners also reads it, because an
     * empty grid gets no top padding.
     */
    private var hotlinkIds: List<Int> = emptyList()

    /**
     * Found again by the tag "news_fragment" after recreation. When it is null, isDialogVisible
     * returns false.
     */
    var activeDialog: NewsFragment? = null

    /** Toolbar menu state while a child screen (news) is open over the home content. */
    var menuEnabled = true
    lateinit var searchItem: MenuItem
    lateinit var filterItem: MenuItem

    private lateinit var hotlinksTable: DynamicGridView
    private lateinit var hotlinksTableContainer: FrameLayout

    lateinit var virtualCardsScroller: ViewPager2
    private lateinit var newsScroller: RecyclerView
    private lateinit var bannersScroller: ViewPager2
    private lateinit var bannersDots: TabLayout

    lateinit var virtualCardAdapter: VirtualCardAdapter2
    /**
     * Holds childFragmentManager. The card sheets are shown through it, which makes them children
     * of this fragment, where onCreateView looks them up by tag.
     */
    private lateinit var fragmentManager: FragmentManager
    private lateinit var compositePageTransformer: TransformerChain

    private val homeViewModel: HomeFragmentViewModel by viewModels()

    val bannersViewModel: BannersViewModel by activityViewModels()
    val servicesViewModel: ServicesViewModel by activityViewModels()
    val newsViewModel: NewsViewModel by activityViewModels()
    val regionMapViewModel: RegionMapViewModel by activityViewModels()
    val virtualCardViewModel: VirtualCardViewModel by activityViewModels()
    val sharedVirtualCardIssueViewModel: SharedVirtualCardIssueViewModel by activityViewModels()
    private lateinit var userName: TextView

    /**
     * Assigned only when virtual cards are usable. isLocked guards it with isInitialized, and
     * showFirstBannerSheet reads it without a guard.
     */
    private lateinit var virtualCardFirstBannerSheet: VirtualCardFirstBannerBottomSheet

    lateinit var virtualCardSecondBannerSheet: VirtualCardRestoreMessageFragment

    fun openUrl(url: String) {
        try {
            if (url.isNotEmpty()) {
                var actualUrl = url
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    actualUrl = "http://$url"
                }
                val browserIntent = Intent()
                browserIntent.action = Intent.ACTION_VIEW
                browserIntent.data = Uri.parse(actualUrl)
                requireContext().startActivity(browserIntent)
            }
        } catch (_: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // If the key is missing, the current value is kept: the constructor value, or "" after
            // recreation through the no-argument constructor.
            cityName = savedInstanceState.getString("cityNameHome", cityName)
            activeDialog = childFragmentManager.findFragmentByTag("news_fragment") as NewsFragment?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must stay identical to the one read in onCreate, or the city is lost on
        // recreation.
        outState.putString("cityNameHome", cityName)
    }

    override fun setupAppBar() {
        val mainActivity = activity as NewMainActivity
        // Home is a top-level screen, so no back button is shown and the toolbar is titled with
        // the current city.
        mainActivity.setBackButtonVisible(false)
        mainActivity.setupToolbar(cityName, null, true, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        virtualCardAdapter = VirtualCardAdapter2(requireContext())

        fragmentManager = childFragmentManager
        (activity as NewMainActivity).getBottomSheetOffset()
        virtualCardViewModel
        requireContext()

        // The order of additions is the order of cells in the grid: transport card, history, news,
        // FAQ. History needs both a card mode and transport. If no flag is set, the grid is empty.
        val hotlinkIds2 = ArrayList<Int>()
        if (FeatureFlags.hasAnyCardMode()) {
            hotlinkIds2.add(ServiceAdapter2.getTransportCardItemType())
        }
        if (FeatureFlags.hasAnyCardMode() && FeatureFlags.isTransportAvailable()) {
            hotlinkIds2.add(ServiceAdapter2.getHistoryItemType())
        }
        if (FeatureFlags.isNewsAvailable()) {
            hotlinkIds2.add(ServiceAdapter2.getNewsItemType())
        }
        if (FeatureFlags.isFaqOrFallback()) {
            hotlinkIds2.add(ServiceAdapter2.getFaqItemType())
        }

        hotlinkIds = hotlinkIds2
        mainView = root.findViewById(R.id.homeFragmentMainView)
        hotlinksTableContainer = root.findViewById(R.id.hotLinkTableContainer)
        // The background follows the maps flag. The same flag also decides later whether the
        // service-points hotlink is visible.
        if (FeatureFlags.isMapsAndEnabled()) {
            mainView.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.homeHotlinkMapSheetColor,
                    null
                )
            )
        } else {
            mainView.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.solidWhiteBackgroundColor,
                    null
                )
            )
        }

        operationMessageFrame = root.findViewById(R.id.operationMessageFrame)
        operationMessageText = root.findViewById(R.id.operationMessageText)

        // Each VirtualCardsObserver gets this fragment and a number that selects its reaction.
        // Observing with viewLifecycleOwner drops the subscriptions when the view is destroyed, so
        // they are re-added on every onCreateView.
        homeViewModel.isLoading.observe(viewLifecycleOwner, VirtualCardsObserver(this, 0))

        homeViewModel.query.observe(viewLifecycleOwner, VirtualCardsObserver(this, 6))

        userName = root.findViewById(R.id.helloName)
        // Uses "first last" when either part is present. trim removes the joining space when one
        // part is empty: "Anna" with an empty last name gives "Anna". With both parts empty, the
        // welcome string is shown.
        userName.text = (if (SettingsStore.getFirstName().isNotEmpty() || SettingsStore.getLastName().isNotEmpty())
            (SettingsStore.getFirstName() + " " + SettingsStore.getLastName()).trim()
        else getString(
            R.string.homeUserWelcome
        ))

        userName.setOnClickListener {
            (activity as? NewMainActivity)?.openProfile()
        }

        bannersViewModel.loading.observe(viewLifecycleOwner, VirtualCardsObserver(this, 7))

        newsViewModel.isLoading.observe(viewLifecycleOwner, VirtualCardsObserver(this, 8))

        newsScroller = root.findViewById(R.id.pinnedNewsScroller)
        bannersScroller = root.findViewById(R.id.bannersScroller)
        bannersDots = root.findViewById(R.id.bannersDots)
        val pinnedNewsScrollerStartBorder = root.findViewById<View>(R.id.pinnedNewsScrollerStartBorder)
        // Starts hidden because the list opens at position zero. The scroll listener below toggles
        // it.
        pinnedNewsScrollerStartBorder.visibility = View.GONE

        // Shows the left border only once the news list is scrolled away from its start
        newsScroller.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager =
                    recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) for an empty
                // list, which also makes the border visible. The cast assumes a
                // LinearLayoutManager, which updateNewsList installs.
                if (linearLayoutManager.findFirstVisibleItemPosition() != 0) {
                    pinnedNewsScrollerStartBorder.visibility = View.VISIBLE
                } else {
                    pinnedNewsScrollerStartBorder.visibility = View.GONE
                }

            }
        })

        root.findViewById<CardView>(R.id.locationButton).setOnClickListener {
            (activity as? NewMainActivity)?.openRegionSelection()
        }

        hotlinksTable = root.findViewById<DynamicGridView>(R.id.hotLinkTable)
        // Taps in the grid are routed through the listener set on this adapter a few lines below.
        hotlinksTable.adapter = ServiceAdapter2(requireContext(), hotlinkIds)

        try {
            // updateBanners has not run yet, so the banner visibility here is whatever the layout
            // declares. updateBanners recomputes this padding once banners arrive.
            if (bannersScroller.visibility == View.GONE && hotlinkIds.isNotEmpty()) {
                hotlinksTableContainer.setPadding(
                    0,
                    CardWidgetUpdater.dpToPx(10),
                    0,
                    0
                )
            } else {
                hotlinksTableContainer.setPadding(
                    0,
                    0,
                    0,
                    0
                )
            }
        } catch (e: Exception) {
        }
        val hotlinksAdapter = (hotlinksTable.adapter as ServiceAdapter2)
        hotlinksAdapter.listener = ServicesActionHandler(this, 3)

        root.findViewById<View>(R.id.servicePointsHotlink).setOnClickListener { (activity as? NewMainActivity)?.openMaps() }
        // The click listener is attached even when the hotlink is then hidden. While hidden, it
        // cannot receive taps.
        if (!FeatureFlags.isMapsAndEnabled()) {
            root.findViewById<View>(R.id.servicePointsHotlink).visibility = View.GONE
        }

        virtualCardsScroller = root.findViewById<ViewPager2>(R.id.virtualCardsScroller)

        // All card setup, including the two sheets, happens only when virtual cards are usable.
        // showFirstBannerSheet reads virtualCardFirstBannerSheet, which is only assigned in this
        // branch. A recreated home takes back the sheets its fragment manager restored.
        if (virtualCardViewModel.canUseVirtualCard()) {
            val activity1 = activity as NewMainActivity
            // Reusing a sheet already restored by the child fragment manager keeps the sheet state
            // after rotation. A new sheet is created only when none is found under the tag.
            virtualCardFirstBannerSheet = childFragmentManager.findFragmentByTag(VirtualCardFirstBannerBottomSheet.TAG) as VirtualCardFirstBannerBottomSheet? ?: VirtualCardFirstBannerBottomSheet(activity1.getBottomSheetOffset())
            val activity2 = activity as NewMainActivity
            virtualCardSecondBannerSheet = childFragmentManager.findFragmentByTag(VirtualCardRestoreMessageFragment.TAG) as VirtualCardRestoreMessageFragment? ?: VirtualCardRestoreMessageFragment(activity2.getBottomSheetOffset())

            // Turning off clipping lets neighbouring cards draw into the pager's side padding,
            // which updateBanners sets to 11dp. With three offscreen pages, neighbours stay built
            // and visible while the transformer animates them.
            virtualCardsScroller.clipToPadding = false
            virtualCardsScroller.clipChildren = false
            virtualCardsScroller.offscreenPageLimit = 3
            compositePageTransformer = TransformerChain()
            compositePageTransformer.transformers.add(DepthPageTransformer(0))
            virtualCardsScroller.setPageTransformer(compositePageTransformer)
            virtualCardsScroller.adapter = virtualCardAdapter
            try {
                // ViewPager2 keeps its pages in an internal RecyclerView as its first child. That
                // view's overscroll glow is turned off, and any failure to reach it is ignored.
                val view = virtualCardsScroller.getChildAt(0)
                (view as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
            } catch (_: Exception) {
            }

            virtualCardAdapter.onCardClick =
                ServicesActionHandler(this, 0)
            virtualCardAdapter.onAddClick =
                ServicesActionHandler(this, 1)
            virtualCardViewModel.cardsLiveData.observe(
                viewLifecycleOwner,
                VirtualCardsObserver(
                    this,
                    9
                )
            )
            // Page changes go to PageChangeHandler, which receives this fragment and a numeric
            // key.
            virtualCardsScroller.registerOnPageChangeCallback(PageChangeHandler(this, 1))
            virtualCardAdapter.onDataChanged =
                ServicesActionHandler(this, 2)

            virtualCardViewModel.balanceLiveData.observe(
                viewLifecycleOwner,
                VirtualCardsObserver(
                    this,
                    10
                )
            )
            virtualCardViewModel.profileMapLiveData.observe(
                viewLifecycleOwner,
                VirtualCardsObserver(
                    this,
                    11
                )
            )
            virtualCardViewModel.profileListLiveData.observe(viewLifecycleOwner,
                VirtualCardsObserver(this, 1))

            virtualCardViewModel.cardNumbersLiveData.observe(viewLifecycleOwner,
                VirtualCardsObserver(this, 2))

            virtualCardViewModel.profileLiveData.observe(viewLifecycleOwner,
                VirtualCardsObserver(this, 3))

            // The stored selection is restored only when there is more than one card to choose
            // between.
            if (virtualCardAdapter.itemCount > 1) {
                val index = try {
                    // Both values are read from a settings group named after the region group and
                    // the region, so each region keeps its own selection.
                    val selectedIdentifier = Base64Codec.getString(
                        SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
                        "virtual-card-selected",
                        ""
                    )
                    val userSet = Base64Codec.getString(
                        SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
                        "virtual-card-user-set",
                        null
                    )
                    // The user set is a "|"-joined list of identifiers. For "a|b|c" with "c"
                    // selected, the index is 2. A missing identifier gives -1, which is clamped to
                    // 0, as are a null set and any read failure.
                    val cardList = userSet?.split("|") ?: emptyList()
                    ArrayList(cardList).indexOf(selectedIdentifier).let { if (it <= 0) 0 else it }
                } catch (e: Exception) {
                    0
                }

                virtualCardsScroller.setCurrentItem(index, false)
            }
            val activity = requireActivity() as NewMainActivity
            // The flag is cleared before the refresh starts, so a pending refresh is performed
            // once, by the first home view created after it was set.
            if (activity.pendingCardsRefresh) {
                activity.pendingCardsRefresh = false
                virtualCardViewModel.refreshAll(true)
            }

            virtualCardViewModel.cardErrorLiveData.observe(viewLifecycleOwner,
                VirtualCardsObserver(this, 4))

            virtualCardViewModel.reloadProfile(0)

            virtualCardViewModel.visibleCardsLiveData.observe(
                viewLifecycleOwner,
                VirtualCardsObserver(
                    this,
                    5
                )
            )
        } else {
            // Without virtual cards, neither sheet is created and no card observers are
            // registered. updateBanners still reads this pager's visibility when laying out
            // paddings.
            virtualCardsScroller.visibility = View.GONE
        }
        // Lets the toolbar's search and filter items be set up for this fragment.
        setHasOptionsMenu(true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // When virtual cards are unusable, the first sheet is never assigned and this call
            // throws. The surrounding catch absorbs that, together with any startup-check error.
            if (showWelcome) {
                showFirstBannerSheet()
            } else {
                val activity = requireActivity() as NewMainActivity
                // Every path inside this check ends in runStartupCheck. The nested conditions on
                // card purchase mode and visible cards lead to the same call.
                if (activity.needsStartupCheck()) {
                    if (FeatureFlags.isCardPurchaseMode()) {
                        val visibleCards = virtualCardViewModel.visibleCardsLiveData.value as List<*>?
                        if ((visibleCards == null || visibleCards.isEmpty()) && !virtualCardViewModel.hasUserCards()) {
                            val mainActivity = requireActivity() as NewMainActivity
                            try {
                                if (FeatureFlags.isCardPurchaseMode()) {
                                    FeatureFlags.isIssueAvailable()
                                }
                            } catch (_: Exception) {
                            }
                            (requireActivity() as NewMainActivity).runStartupCheck()
                        } else {
                            val mainActivity = requireActivity() as NewMainActivity
                            mainActivity.runStartupCheck()
                        }
                    } else {
                        val activity1 = requireActivity() as NewMainActivity
                        activity1.runStartupCheck()
                    }
                }
            }
        } catch (_: Exception) {
            // Игнорируем ошибки инициализации
        }

        if (virtualCardViewModel.canUseVirtualCard()) {
            val model = virtualCardViewModel
            // Launched in the view model's scope rather than the view's, so loading continues if
            // the view is destroyed mid-load. The result reaches the screen through the card
            // observers registered in onCreateView.
            model.viewModelScope.launch {
                VirtualCardViewModel.loadCards(model, false)
            }
        }

        FeatureFlags.isCardPurchaseMode()
    }

    fun isDialogVisible(): Boolean {
        // True only while a news fragment is found or set and currently shown.
        return activeDialog?.isVisible == true
    }

    /** A child screen (news) is open over the home content. */
    fun isBusy(): Boolean = isDialogVisible()

    /** One of the virtual-card sheets is showing over the home content. */
    fun isLocked(): Boolean =
        (::virtualCardFirstBannerSheet.isInitialized && virtualCardFirstBannerSheet.isVisible) ||
            (::virtualCardSecondBannerSheet.isInitialized && virtualCardSecondBannerSheet.isVisible)

    /**
     * Banners are deduplicated by id, keeping the first of each. The banner section is either
     * hidden or rebuilt with a fresh adapter, then the dots and the paddings between sections are
     * recomputed.
     */
    fun updateBanners() {
        var bannersList: List<Banner> = emptyList()
        if ((bannersViewModel.banners.value as List<Banner>?)?.isEmpty() == false) {
            (bannersViewModel.banners.value as List<Banner>?)?.let { banners ->
                bannersList = banners.distinctBy { it.id }
            }
        }

        // && binds tighter than ||. Banners are hidden when a registered user has banners disabled
        // or none to show, or when the list is empty and not forced. For example, an unregistered
        // user with forceBanners and no banners still gets an empty carousel.
        if (SettingsStore.isRegistered() && (!FeatureFlags.isBannersEnabled() || bannersList.isEmpty()) || !App.forceBanners && bannersList.isEmpty()) {
            bannersScroller.visibility = View.GONE
            bannersDots.visibility = View.GONE
            // When both banners and news are gone, the greeting gets 15dp at the bottom. The
            // result depends on whether updateNewsList ran before this call.
            if (newsScroller.visibility == View.GONE) {
                userName.setPadding(0, 0, 0, CardWidgetUpdater.dpToPx(15))
            } else {
                userName.setPadding(0, 0, 0, 0)
            }
        } else {
            val bannerAdapter2 = BannerAdapter(requireContext(), bannersList)
            bannersScroller.adapter = bannerAdapter2
            try {
                val view = bannersScroller.getChildAt(0)
                (view as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
            } catch (_: Exception) {
            }
            // Creates one dot per banner page. The empty configure lambda leaves tab text unset. A
            // new mediator is attached on every call.
            TabLayoutMediator(
                bannersDots,
                bannersScroller
            ) { _, _ -> }.attach()
            bannerAdapter2.onBannerClick =
                ServicesActionHandler(this, 4)
        }

        // Dots appear only when they can show a choice: at least two banners for registered users,
        // and at least one for others.
        if (SettingsStore.isRegistered() && bannersList.size < 2 || !SettingsStore.isRegistered() && bannersList.isEmpty()) {
            bannersDots.visibility = View.GONE
        }
        try {
            // With no banners above them, either the hotlink grid or the card pager takes the 10dp
            // top gap. With banners shown, the pager drops its top padding and the grid loses its
            // own.
            if (bannersScroller.visibility == View.GONE) {
                if (virtualCardsScroller.visibility == View.GONE && hotlinkIds.isNotEmpty()) {
                    hotlinksTableContainer.setPadding(
                        0,
                        CardWidgetUpdater.dpToPx(10),
                        0,
                        0
                    )
                } else {
                    virtualCardsScroller.setPadding(
                        CardWidgetUpdater.dpToPx(11),
                        CardWidgetUpdater.dpToPx(10),
                        CardWidgetUpdater.dpToPx(11),
                        CardWidgetUpdater.dpToPx(15)
                    )
                }
            } else {
                virtualCardsScroller.setPadding(
                    CardWidgetUpdater.dpToPx(11),
                    CardWidgetUpdater.dpToPx(0),
                    CardWidgetUpdater.dpToPx(11),
                    CardWidgetUpdater.dpToPx(15)
                )
                hotlinksTableContainer.setPadding(0, 0, 0, 0)
            }
        } catch (_: Exception) {
        }
    }

    fun updateNewsList() {
        // A null value counts as an empty list.
        val list = newsViewModel.pinnedNews.value ?: emptyList()
        if (!FeatureFlags.isNewsAvailable() || list.isEmpty()) {
            newsScroller.visibility = View.GONE
            return
        }

        LooperLayoutManager().looping = false
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, which gives a non-reversed horizontal
        // strip. This is the manager the scroll listener in onCreateView casts to.
        newsScroller.layoutManager =
            LinearLayoutManager(requireContext(), 0, false)

        // A new adapter is built on every call, so the strip always mirrors the current pinned
        // list. The list returns to its start, and the start border is updated on the next scroll.
        newsScroller.adapter = PinnedNewsAdapter(requireContext(), list, false)
        (newsScroller.adapter as PinnedNewsAdapter).clickListener =
            ServicesActionHandler(this, 5)
        newsScroller.visibility = View.VISIBLE
    }

    fun showFirstBannerSheet() {
        // The balance is requested on every call, even when the sheet is already showing.
        virtualCardViewModel.loadBalance()
        if (virtualCardFirstBannerSheet.isVisible) {
            return
        }
        try {
            // The previous instance is dismissed in case it is still attached. It fails quietly
            // when it was never shown.
            virtualCardFirstBannerSheet.dismiss()
        } catch (_: Exception) {
        }
        val activity = activity as NewMainActivity
        // A fresh instance is shown each time, with the activity's current bottom-sheet offset. It
        // is added to the child fragment manager under the tag given in the show call.
        virtualCardFirstBannerSheet = VirtualCardFirstBannerBottomSheet(activity.getBottomSheetOffset())
        virtualCardFirstBannerSheet.show(fragmentManager, "VirtualCardFirstBannerBottomSheetDialogFragment")
    }
}
