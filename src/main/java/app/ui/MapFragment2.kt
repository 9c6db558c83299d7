/*
 * Shows service points on a map with a list view that can be switched in, a city selector and a
 * filter drawer that is kept locked closed. onCreateView inflates the layout, binds the views,
 * attaches click listeners told apart by an integer code, and subscribes observers to the view
 * model's city and location LiveData. onViewCreated then notifies the host activity and asks for
 * the map asynchronously. onCreateOptionsMenu stores the menu that toggleListMap later reads, so
 * toggleListMap must not run before the options menu is created. The list and map menu items are
 * swapped so that the one shown offers the other view.
 */
package app.ui

import android.annotation.SuppressLint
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.ServicePointAdapter
import app.settings.UiUtils
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.navigation.NavigationView
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.MapFragmentViewModel
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.rustore.geo.Map
import ru.rustore.geo.views.MapView
import ru.rustore.geo.views.MyLocationButton

class MapFragment2 : BaseHiltDialogFragment() {

    lateinit var root: ViewGroup
    lateinit var filterMenuView: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ServicePointAdapter
    @JvmField var lastLocation: Location? = null
    @JvmField var drawerLayout: DrawerLayout? = null
    @JvmField var locationHelper: ServicePointBottomSheetDialogFragment? = null
    var citySheet: CityBottomSheetFragment? = null
    lateinit var listView: FrameLayout
    lateinit var mFragmentManager: FragmentManager
    lateinit var listTopHolder: View
    lateinit var menu: Menu
    var citySelector: View? = null
    lateinit var cityName: TextView
    lateinit var citySelectArrow: ImageView
    var mapView: MapView? = null
    @JvmField var bounds: LatLngBounds? = null
    var isOffline = false
    var filterMenuItem: MenuItem? = null
    var filterVisible: Boolean = false
    @JvmField var googleMap: Map? = null
    val mapViewModel: MapFragmentViewModel by viewModels()
    val regionMapViewModel: RegionMapViewModel by activityViewModels()

    var cities: List<Any?> = listOf()
    var services: List<ru.cyvezo.transport.api.models.map.MapTag> = listOf()
    @JvmField var isInitial = true

    /** The root view, for the Java sheet code (the same view as root). */
    @JvmField var rootView: View? = null
    /** The frame of the city name and arrow; hidden while no city name is known. */
    val citySelectorFrame: View get() = citySelector!!
    /** The chip container in the filter drawer. */
    val filterPointsList: LinearLayout get() = filterMenuView
    /**
     * Wraps the already resolved activity view model in an initialized Lazy, so reading this
     * property resolves regionMapViewModel at once.
     */
    val regionViewModel: Lazy<RegionMapViewModel> get() = lazyOf(regionMapViewModel)

    companion object {
        /** Map follow mode used when a location source is set. */
        @JvmField var DEFAULT_MODE = 0
        @JvmField var clinitTrigger = 0
    }


    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This is recorded only once per view creation. The later checks in this class call
        // hasInternetAccess again rather than reading this field.
        isOffline = !UiUtils.hasInternetAccess()
        val view: View = inflater.inflate(R.layout.fragment_openmap, container, false)

        root = view.findViewById(R.id.fragmentRoot)
        rootView = root
        val locationButton = view.findViewById<MyLocationButton>(R.id.locationButton)

        mFragmentManager = childFragmentManager

        drawerLayout = view.findViewById(R.id.drawer)
        drawerLayout?.apply {
            setEnabled(false)
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)  // Явный запрет открытия
        }
        val drawerNavigationView = view.findViewById<NavigationView>(R.id.nav_view)
        val headerView = drawerNavigationView.getHeaderView(0)
        filterMenuView = headerView.findViewById(R.id.MapFilterMenu)

        citySelector = view.findViewById(R.id.citySelector)
        cityName = view.findViewById(R.id.cityName)
        // The city name and the arrow get separate codes, 3 and 4, so the listener can tell which
        // of them was tapped.
        cityName.setOnClickListener(MapClickListener(this, 3))
        citySelectArrow = view.findViewById(R.id.citySelectArrow)
        citySelectArrow.setOnClickListener(MapClickListener(this, 4))
        locationButton.setOnClickListener(MapClickListener(this, 5))
        mapView = view.findViewById(R.id.map)

        // Each observer gets an index (0 to 3 here) that picks which LiveData value it handles.
        // All are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        mapViewModel.cityLoading.observe(viewLifecycleOwner, MapStateObserver(0, this))
        mapViewModel.cityName.observe(viewLifecycleOwner, MapStateObserver(1, this))
        mapViewModel.cityId.observe(viewLifecycleOwner, MapStateObserver(2, this))

        listView = view.findViewById(R.id.list)
        listTopHolder = view.findViewById(R.id.listTopHolder)
        recyclerView = view.findViewById(R.id.serviceList)
        adapter = ServicePointAdapter(requireActivity())
        adapter.listener = MapEventLambda(this, 0)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        mapViewModel.locationState.observe(viewLifecycleOwner, MapStateObserver(3, this))
        // Offline, the list is shown straight away instead of the map. The adapter gets whatever
        // lastLocation holds, which may still be null, and the list is not shown a second time if
        // it is already visible.
        if (UiUtils.hasInternetAccess().not() && listView.visibility != View.VISIBLE) {
            adapter.updateLocation(lastLocation)
            listView.visibility = View.VISIBLE
            listTopHolder.visibility = View.VISIBLE
        }

        // Without this call onCreateOptionsMenu never runs, and the lateinit menu that
        // toggleListMap reads stays unset.
        setHasOptionsMenu(true)

        return view
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val activity = activity as NewMainActivity
        activity.onMapFragmentCreated()

        // инициализация карты
        mapView?.getMapAsync(MapEventLambda(this, 2))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is kept so that toggleListMap can find the list and map items later.
        this.menu = menu
        inflater.inflate(R.menu.map_menu, menu)
        val listMenuItem = menu.findItem(R.id.listIconMenu)
        val mapMenuItem = menu.findItem(R.id.mapIconMenu)
        filterMenuItem = menu.findItem(R.id.filterIconMenu)

        // Получаем container меню
        val listIconContainer = listMenuItem.actionView
        listIconContainer?.setOnClickListener(MapClickListener(this, 0))

        // Получаем container карты
        val mapIconContainer = mapMenuItem.actionView
        mapIconContainer?.setOnClickListener(MapClickListener(this, 1))

        // Получаем container филтра
        val filterMenuIconContainer = filterMenuItem?.actionView
        filterMenuIconContainer?.setOnClickListener(MapClickListener(this, 2))

        mapMenuItem.isVisible = false
        // The map item starts hidden, and the list item is offered only when the list feature is
        // enabled and a connection exists.
        listMenuItem.isVisible = App.isListEnabled && UiUtils.hasInternetAccess()
        filterMenuItem?.isVisible = filterVisible


        // The lock is applied again after the menu is built, so the filter drawer still cannot be
        // opened by a swipe.
        drawerLayout?.apply {
            setEnabled(false)
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    /**
     * Отображение боттом баре выбора города
     */
    fun showCityPicker() {
        // A sheet that is still visible is dismissed first, so two city sheets never stack.
        if (citySheet?.isVisible == true) citySheet?.dismiss()
        // With zero or one entry there is nothing to choose from, and no sheet is shown.
        if (mapViewModel.featuresLoading.value.orEmpty().size > 1) {
            // When no city id is set yet, -1 is passed as the current selection, along with the
            // root's current height in pixels.
            citySheet = CityBottomSheetFragment(mapViewModel.featuresLoading.value.orEmpty(), mapViewModel.cityId.value ?: -1, root.height).apply {
                contextHolder = MapEventLambda(this@MapFragment2, 3)
            }
            citySheet?.show(mFragmentManager, "CityBottomSheetDialogFragment")
        }
    }

    fun toggleListMap() {
        val listMenuItem = menu.findItem(R.id.listIconMenu)
        val mapMenuItem = menu.findItem(R.id.mapIconMenu)

        // Going back from the list to the map needs a connection. Offline, a snackbar is shown and
        // the list stays visible.
        if (listView.visibility == View.VISIBLE) {
            if (UiUtils.hasInternetAccess()) {
                listMenuItem.isVisible = true
                mapMenuItem.isVisible = false
                listView.visibility = View.GONE
                listTopHolder.visibility = View.GONE
            } else {
                (requireActivity() as BaseActivity).showSnackbar(0, getString(R.string.snackbarErrorConnection))
            }
        } else {
            // Before the list is shown, the adapter is refreshed with the latest location so it
            // reflects the current position.
            adapter.updateLocation(lastLocation)
            listMenuItem.isVisible = false
            mapMenuItem.isVisible = true
            listView.visibility = View.VISIBLE
            listTopHolder.visibility = View.VISIBLE
        }
    }
}
