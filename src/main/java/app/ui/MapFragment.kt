/*
 * Shows service points on a Google map with clustered markers, or as a scrolling list when the app
 * is not initialized or Play services are missing. onCreateView inflates the layout, wires the
 * city selector and list adapter, and subscribes MapStateObserver2 instances to the view model's
 * city, feature, location and loading data. onViewCreated then asks the child SupportMapFragment
 * for its map, which MapReadyHandler receives. The options menu switches between map and list, the
 * city picker sheet is built from the loaded features, and the filter drawer stays locked closed.
 */
package app.ui

import android.location.Location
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

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.navigation.NavigationView
import com.google.maps.android.clustering.ClusterManager

import kotlinx.coroutines.launch

import net.payiq.ekarta.R

import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.api.models.map.MapTag
import ru.cyvezo.transport.fragment.MapFragmentViewModel
import ru.cyvezo.transport.fragment.RegionMapViewModel

import map.cluster.ClusterMarker
import map.cluster.ClusterMarkerRenderer
import app.cards.ServicePointAdapter

class MapFragment : HiltBaseFragment() {

    lateinit var root: ViewGroup
    @JvmField var cityBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment? = null
    lateinit var filterMenuContainer: LinearLayout
    var servicePointSheet: ServicePointBottomSheetDialogFragment? = null
    lateinit var citySelector: View
    lateinit var cityName: TextView
    lateinit var citySelectArrow: ImageView

    @JvmField var lastLocation: Location? = null
    var contentHolder: View? = null
    lateinit var recyclerView: RecyclerView
    var emptyView: View? = null
    lateinit var listView: FrameLayout
    var mapFragment: SupportMapFragment? = null
    @JvmField var drawerLayout: DrawerLayout? = null
    var filterMenuItem: MenuItem? = null
    var filterVisible = false
    lateinit var listTopHolder: View
    @JvmField var clusterManager: ClusterManager<*>? = null
    var markerIcon: BitmapDescriptor? = null
    var clusterRenderer: ClusterMarkerRenderer? = null
    lateinit var menu: Menu
    @JvmField var googleMap: GoogleMap? = null
    val mapViewModel: MapFragmentViewModel by viewModels()
    val regionMapViewModel: RegionMapViewModel by activityViewModels()

    /**
     * Latest map data as an untyped list; it starts as an empty list, never null.
     */
    var mapItems: List<*> = ArrayList<Any?>()
    var clusterMarker: ClusterMarker? = null
    /**
     * A val, so the list instance never changes; callers change its contents instead of replacing
     * it.
     */
    val selectedItems = ArrayList<Any?>()
    @JvmField var mapBounds: LatLngBounds? = null
    @JvmField val defaultZoom = 17f
    var shouldCenter = true
    lateinit var adapter: ServicePointAdapter
    lateinit var mFragmentManager: FragmentManager

    /** The tapped marker's item; its icon is restored when another marker or the map is tapped. */
    @JvmField var selectedMarker: ClusterMarker? = null
    /**
     * Reading or writing this goes straight to selectedMarker, so both names always hold the same
     * marker.
     */
    var selectedItem: ClusterMarker?
        get() = selectedMarker
        set(value) {
            selectedMarker = value
        }
    /** The icon the selected marker had before it was tinted as selected. */
    var selectedIcon: BitmapDescriptor? = null
    /** The icon of an unselected marker. */
    var defaultIcon: BitmapDescriptor? = null
    /** The items now on the map, and the markers added to the cluster manager. */
    @JvmField var clusterItems: List<ClusterMarker> = ArrayList()
    @JvmField val markers = ArrayList<ClusterMarker>()
    /** The map's own compass and my-location button, found once the map is laid out. */
    @JvmField var compassView: View? = null
    @JvmField var locationButtonView: View? = null
    /** Set once the map is ready (MarkReadyCoroutine). */
    @JvmField var isReady = false
    /** The filter drawer is rebuilt from the next map data while this is set (a new city was picked). */
    var filterRefresh = true
    /**
     * Alias of filterRefresh: setting it true makes the next map data rebuild the filter drawer.
     */
    var citySelected: Boolean
        get() = filterRefresh
        set(value) {
            filterRefresh = value
        }
    /** True when at least one filter chip was built. */
    var hasActiveFilters = false
    /** The chip container in the filter drawer. */
    val filterPointsList: LinearLayout get() = filterMenuContainer
    /** The open sheet (the city picker or a service point). */
    val bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment? get() = cityBottomSheet

    /**
     * Returns the same fragment-scoped instance as mapViewModel, not the activity-scoped
     * regionMapViewModel.
     */
    fun getViewModel(): MapFragmentViewModel = mapViewModel

    companion object {
        /** Where the camera looks before any point is known. */
        @JvmField val DEFAULT_POSITION = com.google.android.gms.maps.model.LatLng(0.0, 0.0)
        @JvmField var COMPANION_FLAGS = 0
        @JvmField var clinitTrigger = 0
    }

    /**
     * The move is handed to MoveCameraCoroutine, which carries the target, zoom and optional
     * marker type, together with this fragment's lifecycleScope.
     */
    fun moveToLocation(latitude: Double, longitude: Double, zoom: Float, markerType: MapTag?) {
        androidx.work.impl.utils.i_2.X(lifecycleScope, null, 0, MoveCameraCoroutine(latitude, longitude, zoom, this, markerType, null), 3)
    }

    /**
     * Any visible picker is dismissed first so two sheets never stack. The picker opens only when
     * more than one feature is loaded: with one feature nothing is shown. A missing city id is
     * passed as -1, and root.height lets the sheet size itself, so root must already be set by
     * onCreateView.
     */
    fun showCityPicker() {
        if (cityBottomSheet?.isVisible == true) {
            cityBottomSheet?.dismiss()
        }
        val mapFeatures = mapViewModel.featuresLoading.value ?: emptyList()
        val cityId = mapViewModel.cityId.value ?: -1
        if (mapFeatures.size > 1) {
            cityBottomSheet = CityBottomSheetFragment(mapFeatures, cityId, root.height).apply {
                // Picks made in the sheet come back through MapClickHandler, whose second argument
                // (1 here, 0 for the list adapter) separates the two callers.
                this.contextHolder = MapClickHandler(this@MapFragment, 1)
            }
            cityBottomSheet?.show(mFragmentManager, "CityBottomSheetDialogFragment")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Kept because toggleListMapView looks up its items here; calling that before the menu
        // exists throws, since menu is lateinit.
        this.menu = menu
        inflater.inflate(R.menu.map_menu, menu)

        val listMenuItem = menu.findItem(R.id.listIconMenu)
        val mapMenuItem = menu.findItem(R.id.mapIconMenu)
        filterMenuItem = menu.findItem(R.id.filterIconMenu)

        // The integer given to each MenuClickListener (0 to 4 across this class) tells the shared
        // listener which view was tapped.
        listMenuItem.actionView?.setOnClickListener(MenuClickListener(this, 0))

        mapMenuItem.actionView?.setOnClickListener(MenuClickListener(this, 1))

        filterMenuItem?.actionView?.setOnClickListener(MenuClickListener(this, 2))

        // The map icon shows exactly when the map cannot be used and the list icon when it can, so
        // only one of them is visible at a time.
        mapMenuItem.setVisible(!App.isInitialized || !BaseActivity.isPlayServicesAvailable())
        listMenuItem.setVisible(App.isInitialized && BaseActivity.isPlayServicesAvailable())
        filterMenuItem?.setVisible(filterVisible)
        drawerLayout?.isEnabled = false
        // Locked again here because inflating the menu can run after onCreateView, and the drawer
        // must not open by swipe.
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * From list to map only when Play services are available; otherwise an error is shown and the
     * list stays. From map to list, lastLocation (possibly null) is given to the adapter before
     * the list is shown.
     */
    fun toggleListMapView() {
        val listMenuItem = menu.findItem(R.id.listIconMenu)
        val mapMenuItem = menu.findItem(R.id.mapIconMenu)
        if (listView.visibility == View.VISIBLE) {
            if (BaseActivity.isPlayServicesAvailable()) {
                listMenuItem.setVisible(true)
                mapMenuItem.setVisible(false)
                listView.visibility = View.GONE
                listTopHolder.visibility = View.GONE
            } else {
                (requireActivity() as BaseActivity).showPlayServicesError()
            }
        } else {
            adapter.updateLocation(lastLocation)
            listMenuItem.setVisible(false)
            mapMenuItem.setVisible(true)
            listView.visibility = View.VISIBLE
            listTopHolder.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_map, container, false)
        try {
            drawerLayout = view.findViewById<View>(R.id.drawer) as DrawerLayout?
            drawerLayout?.isEnabled = false
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            // Needed later for its height in showCityPicker and for the layout listener added
            // below.
            root = view.findViewById(R.id.fragmentRoot)

            val navigationView = view.findViewById<NavigationView>(R.id.nav_view)
            // The filter chips live in the first header view of the drawer's NavigationView, not
            // in its menu.
            filterMenuContainer = navigationView.getHeaderView(0).findViewById(R.id.MapFilterMenu)
            // Sheets are shown on the child manager, so they belong to this fragment's lifecycle.
            mFragmentManager = childFragmentManager

            citySelector = view.findViewById(R.id.citySelector)
            cityName = view.findViewById(R.id.cityName)
            citySelectArrow = view.findViewById(R.id.citySelectArrow)

            cityName.setOnClickListener(MenuClickListener(this, 3))
            citySelectArrow.setOnClickListener(MenuClickListener(this, 4))

            // Each observer gets an index (0 to 4) choosing which piece of view model state it
            // applies to the screen.
            mapViewModel.cityName.observe(viewLifecycleOwner, MapStateObserver2(this, 0))
            mapViewModel.cityId.observe(viewLifecycleOwner, MapStateObserver2(this, 1))
            mapViewModel.featuresLoading.observe(viewLifecycleOwner, MapStateObserver2(this, 2))

            listView = view.findViewById(R.id.list)
            listTopHolder = view.findViewById(R.id.listTopHolder)
            recyclerView = view.findViewById(R.id.serviceList)
            adapter = ServicePointAdapter(requireActivity()).apply {
                listener = MapClickHandler(this@MapFragment, 0)
            }
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = adapter

            mapViewModel.locationState.observe(viewLifecycleOwner, MapStateObserver2(this, 3))
            mapViewModel.cityLoading.observe(viewLifecycleOwner, MapStateObserver2(this, 4))

            root.viewTreeObserver.addOnGlobalLayoutListener(androidx.appcompat.view.menu.f_2(this, 2))

            // Without the map the list is shown right away
            if (!App.isInitialized || !BaseActivity.isPlayServicesAvailable()) {
                // The check avoids refreshing the adapter's location when the list is already
                // showing.
                if (listView.visibility != View.VISIBLE) {
                    adapter.updateLocation(lastLocation)
                    listView.visibility = View.VISIBLE
                    listTopHolder.visibility = View.VISIBLE
                }
            }
            // Runs last, so the options menu is only requested once every lookup above succeeded.
            setHasOptionsMenu(true)
        } catch (e: Exception) {
            // setup errors are ignored and the inflated view is returned as is
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout has no map fragment, getMapAsync is never called and the map-ready path
        // does not run.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(mapReadyCallback)
    }

    /**
     * Initialized when the fragment is constructed, so it is already set when onViewCreated passes
     * it to getMapAsync.
     */
    val mapReadyCallback: MapReadyHandler = MapReadyHandler(this)
}
