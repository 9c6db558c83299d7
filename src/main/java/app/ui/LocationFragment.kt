/*
 * Hosts the region and city picker inside a ProfileFragment parent, binding its views to
 * LocationFragmentViewModel and opening bottom sheets for choosing a region or a city. It also
 * reads loading flags from seven other view models; updateLoadingState combines them to tell the
 * parent either to hide its loading indicator or to refresh. The component context wrapper and the
 * component manager are built lazily and then reused, and the injected flag limits the component
 * request to the first attach. onCreateView must run before either dialog method, because both
 * read root and mFragmentManager, which it assigns.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bridge.AppUtils
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.screens.ProfileFragment
import app.screens.ViewModelCreationExtrasProducer
import app.screens.ViewModelStoreLambda
import app.settings.FeatureFlags
import app.store.LazyInitializer
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.BannersViewModel
import ru.cyvezo.transport.fragment.FaqViewModel
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import ru.cyvezo.transport.fragment.InfoViewModel
import ru.cyvezo.transport.fragment.LocationFragmentViewModel
import ru.cyvezo.transport.fragment.NewsViewModel
import ru.cyvezo.transport.fragment.ProfileViewModel
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.fragment.ServicesViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.circleProgressView.CircleProgressView

class LocationFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Wrapper built by FragmentComponentManager.createContextWrapper in initComponentContext; once
     * set, getContext returns it instead of the base context.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * Assigned in initComponentContext; getContext returns null only while the base context is
     * null and this is still false.
     */
    private var contextInitialized = false
    @Volatile private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Shared by both onAttach overloads so the generated component is requested only on the first
     * attach, whichever overload runs.
     */
    private var injected = false

    /**
     * The last sheet shown is kept so that a visible one is dismissed before a new one opens; the
     * same holds for cityDialog.
     */
    private var regionDialog: RegionBottomSheetDialogFragment? = null
    private var cityDialog: CityBottomSheetFragment? = null

    /**
     * These lateinit views are assigned in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root: View
    lateinit var regionSelectArrow: ImageView
    lateinit var citySelector: ImageView
    lateinit var saveButton: Button
    lateinit var warningCard: View
    lateinit var mFragmentManager: FragmentManager
    lateinit var cityLoadingView: CircleProgressView
    lateinit var cityDescription: TextView
    lateinit var regionName: TextView
    lateinit var currentNameCity: TextView
    lateinit var selectedCityFrame: View

    /**
     * Unsynchronised lazy, so it must be first read on one thread; the store, factory and extras
     * producers of externalLocationViewModel all receive this same instance, so they resolve one
     * shared owner.
     */
    private val locationOwner = lazy(
        LazyThreadSafetyMode.NONE,
        LazyInitializer(FragmentViewModelLambda(this, 10), 14)
    )
    /**
     * Created on first read through AppUtils.createViewModelLazy; each view model below follows
     * the same pattern, with a store producer, a factory producer and an extras producer chosen by
     * integer selectors.
     */
    val externalLocationViewModel: LocationFragmentViewModel by AppUtils.createViewModelLazy(
            this, LocationFragmentViewModel::class,
            ViewModelStoreLambda(locationOwner, 13),
            app.screens.ViewModelFactoryLambda(locationOwner, 13),
            ViewModelCreationExtrasProducer(this, locationOwner, 13)
        )

    val externalRegionMapViewModel: RegionMapViewModel by
        AppUtils.createViewModelLazy(
            this, RegionMapViewModel::class,
            ActivityViewModelProvider(this, 29),
            ViewModelFactoryLambda(this, 25),
            FragmentViewModelLambda(this, 5)
        )

    /** The region view model as a Lazy (read with .value by RegionClickListener). */
    val regionMapViewModel: Lazy<RegionMapViewModel> = lazy(LazyThreadSafetyMode.NONE) { externalRegionMapViewModel }

    val externalFaqViewModel: FaqViewModel by
        AppUtils.createViewModelLazy(
            this, FaqViewModel::class,
            FragmentViewModelLambda(this, 6),
            ViewModelFactoryLambda(this, 26),
            FragmentViewModelLambda(this, 7)
        )

    val externalNewsViewModel: NewsViewModel by
        AppUtils.createViewModelLazy(
            this, NewsViewModel::class,
            FragmentViewModelLambda(this, 8),
            ViewModelFactoryLambda(this, 27),
            FragmentViewModelLambda(this, 9)
        )

    val externalInfoViewModel: InfoViewModel by
        AppUtils.createViewModelLazy(
            this, InfoViewModel::class,
            ActivityViewModelProvider(this, 22),
            ViewModelFactoryLambda(this, 19),
            ActivityViewModelProvider(this, 23)
        )

    val externalBannersViewModel: BannersViewModel by
        AppUtils.createViewModelLazy(
            this, BannersViewModel::class,
            ActivityViewModelProvider(this, 24),
            ViewModelFactoryLambda(this, 20),
            ActivityViewModelProvider(this, 25)
        )

    val externalServicesViewModel: ServicesViewModel by
        AppUtils.createViewModelLazy(
            this, ServicesViewModel::class,
            ActivityViewModelProvider(this, 26),
            ViewModelFactoryLambda(this, 21),
            ActivityViewModelProvider(this, 27)
        )

    val externalFavoriteCardsViewModel: FavoriteCardsViewModel by
        AppUtils.createViewModelLazy(
            this, FavoriteCardsViewModel::class,
            ActivityViewModelProvider(this, 28),
            ViewModelFactoryLambda(this, 22),
            FragmentViewModelLambda(this, 0)
        )

    val externalProfileViewModel: ProfileViewModel by
        AppUtils.createViewModelLazy(
            this, ProfileViewModel::class,
            FragmentViewModelLambda(this, 1),
            ViewModelFactoryLambda(this, 23),
            FragmentViewModelLambda(this, 2)
        )

    val externalVirtualCardViewModel: VirtualCardViewModel by
        AppUtils.createViewModelLazy(
            this, VirtualCardViewModel::class,
            FragmentViewModelLambda(this, 3),
            ViewModelFactoryLambda(this, 24),
            FragmentViewModelLambda(this, 4)
        )

    /**
     * Before attach, with a null base context and contextInitialized false, this returns null.
     * Otherwise it makes sure the wrapper exists and returns it, so callers get the wrapper rather
     * than the raw base context. If componentContext is already set, initComponentContext keeps
     * the existing wrapper.
     */
    override fun getContext(): Context? {
        var ctx = super.getContext()
        if (ctx == null && contextInitialized.not()) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    /**
     * Hands the superclass factory and this fragment to i_2.I and returns the result. View models
     * created without an explicit factory use this value.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val factory = super.defaultViewModelProviderFactory
        return androidx.work.impl.utils.i_2.I(this, factory)
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check stops two threads that both saw null from creating two managers.
     */
    override fun generatedComponent(): Any? {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // Either the outer check found a manager or one was assigned under the lock, so the
        // reference is set when it is dereferenced here.
        return componentManager!!.generatedComponent()
    }

    // Shows the parent's loading state while any of the shared view models is still loading
    fun updateLoadingState() {
        // A flag counts as idle when it is false or null. The parent hides its loading only when
        // all seven are idle; a single true flag sends it to refresh. For example, favourite cards
        // isLoading true with the others null leads to refresh().
        if (externalVirtualCardViewModel.isUpdatingLiveData.value != true
            && externalFaqViewModel.loading.value != true
            && externalNewsViewModel.hasNewNews.value != true
            && externalInfoViewModel.isLoading.value != true
            && externalServicesViewModel.isLoading.value != true
            && externalBannersViewModel.loading.value != true
            && externalFavoriteCardsViewModel.isLoading.value != true) {
            // requireParentFragment throws if there is no parent, and the cast throws if the
            // parent is not a ProfileFragment. The same applies in onOptionsItemSelected.
            val parent = requireParentFragment() as ProfileFragment
            parent.hideLoading()
        } else {
            val parent = requireParentFragment() as ProfileFragment
            parent.refresh()
        }
    }

    /**
     * The wrapper is built only on the first call. Later calls keep it even if the base context
     * has changed, which the onAttach(Activity) overload checks for.
     */
    fun initComponentContext() {
        val ctx = super.getContext()
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(ctx, this)
            contextInitialized = androidx.work.impl.utils.futures.a_2.J(super.getContext())
        }
    }

    /**
     * Opens the city sheet only when isEmpty is exactly false (null does not count) and maps are
     * enabled. With zero or one city no sheet opens, but a visible older one has still been
     * dismissed. With no selection the sheet gets -1 as the city id, and root.height as the screen
     * height.
     */
    fun showCityDialog(){
        val vm = externalLocationViewModel
        if (vm.isEmpty.value == false && FeatureFlags.isMapsEnabled()) {
            val existingDialog = cityDialog
            if (existingDialog?.isVisible == true) {
                existingDialog.dismiss()
            }
            val cities = externalLocationViewModel.cities.value ?: emptyList()
            val citiesSize = cities.size
            if (citiesSize > 1) {
                val cityId = externalLocationViewModel.cityId.value ?: -1
                val screenHeight: Int = root.height
                val newFragment = CityBottomSheetFragment(cities, cityId, screenHeight)
                cityDialog = newFragment
                // The new sheet gets a LocationSelectionLambda with selector 0; the region sheet
                // gets selector 1.
                newFragment.contextHolder = LocationSelectionLambda(this, 0)
                newFragment.show(mFragmentManager, "CityBottomSheetDialogFragment")
            }
        }
    }

    /**
     * Same flow as showCityDialog but with no feature flag or emptiness check. The sheet needs
     * more than one region; the selected id defaults to -1 when none is set.
     */
    fun showRegionDialog(){
        var regionDialogInstance = regionDialog
        if (regionDialogInstance?.isVisible == true) {
            regionDialogInstance.dismiss()
        }
        val regions = externalLocationViewModel.regions.value ?: emptyList()
        val size = regions.size
        if (size > 1) {
            val selectedId = externalLocationViewModel.selectedRegionId.value ?: -1
            val screenHeight: Int = root.height
            val newregionDialogInstance = RegionBottomSheetDialogFragment(regions, selectedId, screenHeight)
            regionDialog = newregionDialogInstance
            newregionDialogInstance.onDismissListener = LocationSelectionLambda(this, 1)
            newregionDialogInstance.show(mFragmentManager, "RegionBottomSheetDialogFragment")
        }
    }

    /**
     * The context is wrapped before the first component request, so generatedComponent is called
     * only after the wrapper exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SheetMarker)
        }
    }


    /**
     * Assigns mFragmentManager first; the dialog methods show their sheets through this child
     * manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mFragmentManager = childFragmentManager
        val vm = externalLocationViewModel
        vm.viewModelScope.launch { LocationLoadCoroutine(vm, this) }

        val rootView = inflater.inflate(R.layout.fragment_location, container, false)
        // The inflation used attachToRoot false, so the view has no parent yet and rootView is the
        // inflated view itself. Its height later becomes the dialogs' screen height.
        root = rootView.rootView
        cityLoadingView = rootView.findViewById(R.id.circleProgressView)
        cityLoadingView.setSpinningBarLength(90.0f)
        cityLoadingView.setSpinSpeed(5.0f)
        regionSelectArrow = rootView.findViewById(R.id.regionSelectArrow)
        // RegionClickListener variants: 0 on the region arrow, 2 on the city arrow, 3 on the save
        // button and 1 on the city name.
        regionSelectArrow.setOnClickListener(RegionClickListener(this, 0))
        citySelector = rootView.findViewById(R.id.citySelectArrow)
        citySelector.setOnClickListener(RegionClickListener(this, 2))
        warningCard = rootView.findViewById(R.id.warningCard)
        saveButton = rootView.findViewById(R.id.buttonSave)
        saveButton.setOnClickListener(RegionClickListener(this, 3))
        // The seven flags read by updateLoadingState are observed with selectors 10 to 16. Because
        // they are bound to viewLifecycleOwner, the observers are removed when the view is
        // destroyed.
        externalNewsViewModel.hasNewNews.observe(viewLifecycleOwner, LocationStateObserver(this, 10))
        externalFaqViewModel.loading.observe(viewLifecycleOwner, LocationStateObserver(this, 11))
        externalInfoViewModel.isLoading.observe(viewLifecycleOwner, LocationStateObserver(this, 12))
        externalVirtualCardViewModel.isUpdatingLiveData.observe(viewLifecycleOwner, LocationStateObserver(this, 13))
        externalBannersViewModel.loading.observe(viewLifecycleOwner, LocationStateObserver(this, 14))
        externalServicesViewModel.isLoading.observe(viewLifecycleOwner, LocationStateObserver(this, 15))
        externalFavoriteCardsViewModel.isLoading.observe(viewLifecycleOwner, LocationStateObserver(this, 16))
        val regionDetails = rootView.findViewById<TextView>(R.id.selectedRegionDescription)
        cityDescription = rootView.findViewById(R.id.selectedCityDescription)
        regionName = rootView.findViewById(R.id.selectedRegionName)
        currentNameCity = rootView.findViewById(R.id.selectedCityName)
        currentNameCity.setOnClickListener(RegionClickListener(this, 1))
        selectedCityFrame = rootView.findViewById(R.id.selectedCity)
        // With maps disabled the four city views are set to GONE, which removes them from layout,
        // and the city observers with selectors 5 to 8 are never registered.
        if (!FeatureFlags.isMapsEnabled()) {
            citySelector.visibility = View.GONE
            cityDescription.visibility = View.GONE
            currentNameCity.visibility = View.GONE
            selectedCityFrame.visibility = View.GONE
        }
        externalLocationViewModel.regionName.observe(viewLifecycleOwner, LocationStateObserver(this, 0))
        externalLocationViewModel.isBusy.observe(viewLifecycleOwner, LocationStateObserver(this, 1))
        externalLocationViewModel.isSelectionChanged.observe(viewLifecycleOwner, LocationStateObserver(this, 2))
        externalLocationViewModel.cityItems.observe(viewLifecycleOwner, LocationStateObserver(this, 3))
        externalLocationViewModel.isRefreshing.observe(viewLifecycleOwner, LocationStateObserver(this, 4))
        if (FeatureFlags.isMapsEnabled()) {
            externalLocationViewModel.cities.observe(viewLifecycleOwner, LocationStateObserver(this, 5))
            externalLocationViewModel.cityName.observe(viewLifecycleOwner, LocationStateObserver(this, 6))
            externalLocationViewModel.isFirstLoad.observe(viewLifecycleOwner, LocationStateObserver(this, 7))
            externalLocationViewModel.isEmpty.observe(viewLifecycleOwner, LocationStateObserver(this, 8))
        }
        externalLocationViewModel.regions.observe(viewLifecycleOwner, LocationStateObserver(this, 9))
        // Required so that onOptionsItemSelected is called for menu items, including
        // android.R.id.home.
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
        return rootView
    }

    /**
     * The inflater is cloned with a component wrapper, so views inflated through it get that
     * wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val base = super.onGetLayoutInflater(savedInstanceState)
        return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this))
    }

    /**
     * The superclass result is returned unchanged, even when the home item has triggered the
     * parent's handleBack.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            val parent = requireParentFragment() as ProfileFragment
            parent.handleBack()
        }
        return handled
    }

    /**
     * propertyEquals is true only when a wrapper already exists and its activity differs from the
     * one being attached. Its negation is passed with the message to a_2.t before the wrapper and
     * the one-time component request are handled as in the other overload.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val existing = componentContext
        val propertyEquals = existing != null && FragmentComponentManager.findActivity(existing) != activity
        androidx.work.impl.utils.futures.a_2.t(
            !propertyEquals,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SheetMarker)
        }
    }

    companion object {
        /** The state value ClickDispatcher reads for this screen. */
        const val ZERO_STATE: Int = 0
    }
}
