/*
 * Hosts the sign-up flow: each step is a child fragment swapped into R.id.content with replace,
 * and the newest instance of each is kept in a field. onCreateView must run first, because it sets
 * loadView and provides the viewLifecycleOwner that observeVirtualCard needs. A deeplink start
 * goes straight to showSecureFragment, which either shows the secure step or, when a PIN is
 * already set, starts observing the virtual card's loading state. handleError turns failures into
 * snackbars or a logout, and the loading overlay is toggled through lifecycleScope so view changes
 * run on the main thread.
 */
package app.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.launch

import net.payiq.ekarta.R

import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.activity.LocationViewModel
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SignupFragmentViewModel
import ru.cyvezo.transport.fragment.BannersViewModel
import ru.cyvezo.transport.fragment.FaqViewModel
import ru.cyvezo.transport.fragment.InfoViewModel
import ru.cyvezo.transport.fragment.NewsViewModel
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.fragment.ServicesViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel

import app.errors.ApiException

import app.ui.SignupCityFragment
import app.ui.SignupConfirmFragment
import app.ui.SignupEmailFragment
import app.ui.SignupProfileFragment
import app.ui.SignupRegionFragment
import app.ui.SignupSecureFragment

import app.bridge.AppUtils
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.ui.Base64Codec

/**
 * fromDeeplink is read only in onCreateView; when the system recreates the fragment it uses the
 * no-argument constructor, so the value is false then.
 */
class SignupFragment(val fromDeeplink: Boolean = false) : HiltBaseFragment(1) {
    /**
     * Models from activityViewModels are shared with the activity and its other fragments;
     * signupViewModel is scoped to this fragment alone.
     */
    private val locationViewModel: LocationViewModel by activityViewModels()
    val newsViewModel: NewsViewModel by activityViewModels()
    val infoViewModel: InfoViewModel by activityViewModels()
    val faqViewModel: FaqViewModel by activityViewModels()
    val bannersViewModel: BannersViewModel by activityViewModels()
    val servicesViewModel: ServicesViewModel by activityViewModels()
    private val virtualCardViewModel: VirtualCardViewModel by activityViewModels()
    private val signupViewModel: SignupFragmentViewModel by viewModels()

    val regionMapViewModel: RegionMapViewModel by activityViewModels()
    /**
     * Each field holds the child instance most recently committed by its show method; no code here
     * sets them back to null.
     */
    var secureFragment: SignupSecureFragment? = null
    var profileFragment: SignupProfileFragment? = null
    var favoritesFragment: SignupRegionFragment? = null
    var cardsFragment: SignupConfirmFragment? = null
    var mailFragment: SignupEmailFragment? = null
    var amountFragment: SignupCityFragment? = null
    /**
     * Set in onCreateView; hideLoading, refreshContent and requestLocation use it, so calling them
     * earlier throws UninitializedPropertyAccessException inside the launched coroutine.
     */
    lateinit var loadView: View
    var inPaymentFlow: Boolean = false
    var isInitialized = true

    /**
     * Loads info, shows the email step and sets the nav bar from the unregistered-mode check;
     * location updates start only when the stored region id is 0 or below.
     */
    fun showMailFragment(fromLeft: Boolean) {
        infoViewModel.loadInfo()
        mailFragment = SignupEmailFragment()
        childFragmentManager.commit {
            // fromLeft true: the email step appears without animation while the old one leaves
            // with slide_in_right; false: it slides in from the left and the old one stays still.
            setCustomAnimations(
                if (fromLeft) {
                    R.anim.fragment_transition_without_anim
                } else {
                    R.anim.fragment_transition_slide_in_left
                },
                if (fromLeft) {
                    R.anim.fragment_transition_slide_in_right
                } else {
                    R.anim.fragment_transition_without_anim
                },
            )
            replace(ru.rustore.geo.R.id.content, mailFragment!!, "mail_fragment")
        }

        (activity as NewMainActivity).navBarVisibility(Settings.isUnregisteredMode(false))

        // A failure reading the region or starting updates is ignored; the email step is already
        // committed by then.
        try {
            if (Settings.getRegionId() <= 0) {
                locationViewModel.startLocationUpdates()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Needs viewLifecycleOwner, so it may run only while the view exists; each call registers
     * another ToggleObserver on the same LiveData.
     */
    fun observeVirtualCard() {
        virtualCardViewModel.isLoadingLiveData.observe(viewLifecycleOwner, ToggleObserver(this, 0))
    }

    /**
     * With the profile feature off, the profile step is skipped and the flow continues at
     * showSecureFragment.
     */
    fun openProfile() {
        if (FeatureFlags.isProfileEnabled()) {
            profileFragment = SignupProfileFragment()
            childFragmentManager.commit {
                setCustomAnimations(
                    R.anim.fragment_transition_slide_in_left,
                    R.anim.fragment_transition_without_anim,
                )
                replace(ru.rustore.geo.R.id.content, profileFragment!!, "profile_fragment")
            }

            (activity as NewMainActivity).navBarVisibility(false)
        } else {
            showSecureFragment()
        }
    }

    /**
     * Only withHeader false does anything, showing the city step; true leaves the screen as it is.
     * The commit runs in lifecycleScope, which is cancelled once the fragment is destroyed.
     */
    fun reloadData(withHeader: Boolean) {
        lifecycleScope.launch {
            if (!withHeader) {
                amountFragment = SignupCityFragment()
                childFragmentManager.commit {
                    setCustomAnimations(
                        R.anim.fragment_transition_slide_in_left,
                        R.anim.fragment_transition_without_anim,
                    )
                    replace(ru.rustore.geo.R.id.content, amountFragment!!, "amount_fragment")
                }
            }
        }
    }

    /**
     * When isPinSecure holds, no step is shown and the flow moves on to observing the virtual
     * card; otherwise the secure step is shown with the nav bar hidden.
     */
    fun showSecureFragment() {
        if (SettingsStore.isPinSecure()) {
            observeVirtualCard()
        } else {
            secureFragment = SignupSecureFragment()
            childFragmentManager.commit {
                setCustomAnimations(
                    R.anim.fragment_transition_slide_in_left,
                    R.anim.fragment_transition_without_anim,
                )
                replace(ru.rustore.geo.R.id.content, secureFragment!!, "secure_fragment")
            }

            (activity as NewMainActivity).navBarVisibility(false)
        }
    }

    /**
     * lifecycleScope runs on the main dispatcher, so these may be called from any thread; from the
     * main thread the change happens at once.
     */
    fun hideLoading() {
        lifecycleScope.launch {
            loadView.visibility = View.GONE
        }
    }

    fun refreshContent() {
        lifecycleScope.launch {
            loadView.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the press through the activity's back dispatcher, so registered callbacks run as for
     * the system back key; with no activity nothing happens.
     */
    fun navigateUp() {
        lifecycleScope.launch {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * Hides the overlay first, then picks one message: no internet access wins over any error
     * code, an ApiException is mapped by its code, and any other exception gets the generic
     * message.
     */
    fun handleError(e: Exception) {
        hideLoading()
        if (!UiUtils.hasInternetAccess()) {
            showSnackbar(
                getString(R.string.snackbarErrorConnection)
            )
        } else {
            if (e is ApiException) {
                when (e.code) {
                    // Code 2 goes to the activity's support-error display instead of a snackbar.
                    2 -> (activity as BaseActivity).showSupportError()
                    3 -> {
                        showSnackbar(
                            getString(R.string.snackbarError003)
                        )
                    }

                    // Codes 4 and 5 both clear the stored authorized flag before logout, so it is
                    // already false while logout runs.
                    4 -> {
                        SettingsStore.setAuthorized(false)
                        (activity as NewMainActivity).logout()
                    }
                    5 -> {
                        SettingsStore.setAuthorized(false)
                        (activity as NewMainActivity).logout()
                    }
                    7 -> {
                        showSnackbar(
                            getString(R.string.snackbarError007)
                        )
                    }
                    8 -> {
                        showSnackbar(
                            getString(R.string.snackbarError008)
                        )
                        Base64Codec.clear()
                    }
                    // Codes 100..199 carry the wait time in minutes (code - 100)
                    in 100..199 -> {
                        (activity as BaseActivity).showSnackbar(
                            0,
                            getString(R.string.snackbarError1XX).format(
                                SimpleDateFormat("dd.MM.yyyy HH:mm").format(
                                    Calendar.getInstance().apply {
                                        // Code 145 at 10:00 gives 10:45 the same day, printed as
                                        // dd.MM.yyyy HH:mm in the device's default time zone.
                                        add(Calendar.MINUTE, e.code - 100)
                                    }.time,
                                ),
                            ),
                        )
                    }
                    500 -> {
                        showSnackbar(
                            getString(R.string.snackbarError500)
                        )
                    }
                    503 -> {
                        showSnackbar(
                            getString(R.string.snackbarError503)
                        )
                    }
                    -2 -> {
                        showSnackbar(
                            getString(R.string.snackbarErrorConnection)
                        )
                    }
                    else -> {
                        // Unlisted codes, such as 1, 6 or 200 to 499, fall back to the generic
                        // message.
                        showSnackbar(
                            getString(R.string.snackbarErrorException)
                        )
                    }
                }
            } else {
                showSnackbar(
                    getString(R.string.snackbarErrorException)
                )
            }
        }
    }

    /**
     * Hides the nav bar and stops location updates, then asks for the nearest stop only if a
     * location was already received and the app is in unregistered mode or has a secure PIN.
     */
    fun requestLocation() {
        (activity as NewMainActivity).navBarVisibility(false)
        locationViewModel.stopLocationUpdates()
        refreshContent()
        if (locationViewModel.locationLiveData.value != null) {
            if (Settings.isUnregisteredMode(false) || SettingsStore.isPinSecure()) {
                regionMapViewModel.getNearestStop(locationViewModel.locationLiveData.value as android.location.Location)
            }
        }
        // The three loadView launches run in call order, VISIBLE, VISIBLE, GONE, so the overlay
        // ends hidden.
        refreshContent()
        lifecycleScope.launch {
            loadView.visibility = View.GONE
        }
        // The guest's choice is made: the main content follows, as at the end of the sign-up.
        observeVirtualCard()
    }

    /**
     * The host activity must be a BaseActivity; a different or missing activity makes the cast
     * throw.
     */
    fun showSnackbar(text: String) {
        (activity as BaseActivity).showSnackbar(0, text)
    }

    /**
     * Inflates activity_signup and sets loadView; the deeplink path stops location updates and
     * goes straight to showSecureFragment, otherwise the region map's isEditMode is observed for
     * the view's lifetime.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.activity_signup, container, false)
        loadView = view.findViewById(R.id.loadView)
        val appBar: View = view.findViewById(R.id.root)

        if (fromDeeplink) {
            locationViewModel.stopLocationUpdates()
            showSecureFragment()
        } else {
            regionMapViewModel.isEditMode.observe(viewLifecycleOwner, ToggleObserver(this, 1))
        }
        // Needed for onOptionsItemSelected to receive item clicks, including the home button.
        setHasOptionsMenu(true)
        return view
    }

    /**
     * The home item navigates up, but the method returns super's result whichever item was
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val boolean = super.onOptionsItemSelected(item)
        when (item.itemId) {
            android.R.id.home -> {
                navigateUp()
            }
        }
        return boolean
    }

    companion object {
        private const val deeplink = "signup"
    }
}
