/*
 * Builds the settings screen from fragment_settings, binds each view into a lateinit field, and
 * wires those views to an activity-scoped SettingsFragmentViewModel whose LiveData set texts and
 * visibility. onCreateView must run before anything reads the fields. It registers observers on
 * viewLifecycleOwner, attaches click handlers that forward a numeric code to
 * SettingsClickListener2, and sets visibility for unregistered users directly. onStart then
 * recomputes every value from Settings, FeatureFlags and App.isRegistrationAvailable and pushes it
 * into the model, so the observers redraw on each start. A back-stack listener, added in
 * onCreateView and removed in onDestroyView, keeps the PIN and biometric switches in step with
 * stored settings.
 */
package app.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.core.AppHelper
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.UiUtils
import utils.dpToPx
import com.google.android.material.switchmaterial.SwitchMaterial
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.fragment.SettingsFragmentViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel

/**
 * View fields are lateinit and are assigned in onCreateView, so reading one before that throws
 * UninitializedPropertyAccessException.
 */
class SettingsFragment : InjectableFragmentBase() {
    /**
     * The ownerProducer scopes this model to the activity. The same instance and its last LiveData
     * values therefore outlive this fragment's view and survive its recreation.
     */
    val settingsViewModel: SettingsFragmentViewModel by viewModels(
        ownerProducer = {
            this.requireActivity()
        })
    /**
     * Copy of childFragmentManager, taken at the start of onCreateView.
     */
    lateinit var childManager: FragmentManager
    /**
     * Banner group shown only for users who are not registered when registration is available; its
     * image, texts and card are filled in onCreateView.
     */
    lateinit var unregisteredBanner: View
    lateinit var unregisteredBannerImage: ImageView
    lateinit var unregisteredBannerTitle: TextView
    lateinit var unregisteredBannerSubtitle: TextView
    lateinit var unregisteredBannerCard: CardView
    lateinit var personalTitle: TextView
    lateinit var personalEditIcon: ImageView
    lateinit var firstNameTitle: TextView
    lateinit var firstNameValue: TextView
    lateinit var firstNameDivider: View
    lateinit var secondNameTitle: TextView
    lateinit var secondNameValue: TextView
    lateinit var secondNameDivider: View
    lateinit var contactTitle: TextView
    lateinit var profileEmailDivider: View
    lateinit var emailTitle: TextView
    lateinit var emailValue: TextView
    lateinit var emailChange: ImageView
    lateinit var cardsTitle: TextView
    lateinit var favorites: TextView
    lateinit var favoriteCardsDivider: View
    lateinit var virtual: TextView
    lateinit var virtualCardsDivider: View
    lateinit var paymethods: TextView
    lateinit var bankCardsDivider: View
    lateinit var securityTitle: TextView
    /**
     * Shows Settings.isPinSecure(). A change by hand reaches CheckedChangeListener with code 1,
     * but only when the new state differs from the stored one.
     */
    lateinit var pincode: SwitchMaterial
    lateinit var pincodeText: TextView
    lateinit var pinDivider: View
    /**
     * Shows Settings.isBiometricSecure(). A differing change reaches CheckedChangeListener with
     * code 0, and the switch is shown only when biometricVisible is true.
     */
    lateinit var biometric: SwitchMaterial
    lateinit var biometricText: TextView
    lateinit var biometricDivider: View
    lateinit var otherText: TextView
    lateinit var otherDivider: View
    lateinit var versionText: TextView
    lateinit var settingsTitle: TextView
    lateinit var language: TextView
    lateinit var languageDivider: View
    lateinit var notifications: TextView
    lateinit var settingsNotificationDivider: View
    lateinit var location: TextView
    lateinit var settingsLocationDivider: View
    lateinit var devices: TextView
    lateinit var settingsDevicesDivider: View
    lateinit var logoutText: TextView
    lateinit var logout: ImageView
    lateinit var scrollView: NestedScrollView

    /**
     * Built with createViewModelLazy from the activity's store, creation extras and factory, which
     * has the same effect as activity scoping; it is created on first read.
     */
    val regionMapViewModel: RegionMapViewModel by createViewModelLazy(
        RegionMapViewModel::class, { this.requireActivity().viewModelStore },
        { this.requireActivity().defaultViewModelCreationExtras },
        { this.requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Activity-scoped the same way. onStart reads its virtualCards value to decide whether virtual
     * cards count as enabled.
     */
    private val virtualCardViewModel: VirtualCardViewModel by createViewModelLazy(
        VirtualCardViewModel::class, { this.requireActivity().viewModelStore },
        { this.requireActivity().defaultViewModelCreationExtras },
        { this.requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Held so the click handlers can keep the sheet they open.
     */
    var languageSheet: LanguageBottomSheetDialogFragment? = null
    /**
     * Checked by the otherText handler so a tap does not open a second sheet while one is showing.
     */
    var otherSheet: OtherBottomSheetFragment? = null

    companion object {
        const val zero = 0
    }

    /**
     * Inflates the layout, binds every field, then registers observers and listeners. Values
     * pushed in onStart arrive through these observers, so registration here must come first.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of super is ignored; this method returns its own inflated root.
        super.onCreateView(inflater, container, savedInstanceState)
        childManager = childFragmentManager

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_settings, container, false)

        unregisteredBanner = root.findViewById(R.id.unregisteredBanner)
        unregisteredBannerImage = root.findViewById(R.id.bannerImage)
        unregisteredBannerTitle = root.findViewById(R.id.bannerTitle)
        unregisteredBannerSubtitle = root.findViewById(R.id.bannerSubtitle)
        unregisteredBannerCard = root.findViewById(R.id.bannerCard)

        personalTitle = root.findViewById(R.id.personalTitle)
        personalEditIcon = root.findViewById(R.id.personalEditIcon)

        // Profile editing handlers exist only when registration is available; otherwise taps on
        // the edit icon and the name rows do nothing.
        if (App.isRegistrationAvailable) {
            personalEditIcon.setOnClickListener {
                SettingsClickListener2(0, this).onClick(it)
            }
        }

        firstNameTitle = root.findViewById(R.id.firstNameTitle)

        firstNameValue = root.findViewById(R.id.firstNameValue)

        firstNameDivider = root.findViewById(R.id.firstNameDivider)

        if (App.isRegistrationAvailable) {
            firstNameTitle.setOnClickListener {
                SettingsClickListener2(1, this).onClick(it)

            }
            firstNameValue.setOnClickListener {
                // The title and the value of a name row forward different codes (1 and 14 here, 6
                // and 15 for the second name).
                SettingsClickListener2(14, this).onClick(it)
            }
        }

        secondNameTitle = root.findViewById(R.id.secondNameTitle)

        secondNameValue = root.findViewById(R.id.secondNameValue)

        secondNameDivider = root.findViewById(R.id.secondNameDivider)

        if (App.isRegistrationAvailable) {
            secondNameTitle.setOnClickListener {
                SettingsClickListener2(6, this).onClick(it)
            }
            secondNameValue.setOnClickListener {
                SettingsClickListener2(15, this).onClick(it)
            }
        }

        contactTitle = root.findViewById(R.id.contactTitle)

        profileEmailDivider = root.findViewById(R.id.profileEmailDivider)

        emailTitle = root.findViewById(R.id.emailTitle)

        emailValue = root.findViewById(R.id.emailValue)

        emailChange = root.findViewById(R.id.emailChange)

        // All three email views forward code 18, so a tap on any of them leads to the same action.
        if (App.isRegistrationAvailable) {
            emailTitle.setOnClickListener {
                SettingsClickListener2(18, this).onClick(it)
            }
            emailValue.setOnClickListener {
                SettingsClickListener2(18, this).onClick(it)
            }
            emailChange.setOnClickListener {
                SettingsClickListener2(18, this).onClick(it)
            }
        } else {
            // Without the clickable row the value gets its own insets through dpToPx: 15dp on the
            // sides, 7dp on top and 10dp at the bottom.
            emailValue.setPadding(
                dpToPx(15),
                dpToPx(7),
                dpToPx(15),
                dpToPx(10)
            )
        }

        cardsTitle = root.findViewById(R.id.cardsTitle)

        favorites = root.findViewById(R.id.favoriteCards)

        favoriteCardsDivider = root.findViewById(R.id.favoriteCardsDivider)

        virtual = root.findViewById(R.id.virtualCards)

        virtualCardsDivider = root.findViewById(R.id.virtualCardsDivider)

        paymethods = root.findViewById(R.id.bankCards)

        bankCardsDivider = root.findViewById(R.id.bankCardsDivider)

        securityTitle = root.findViewById(R.id.appEnterTitle)

        pincode = root.findViewById(R.id.appEnterPinSwitch)

        pincodeText = root.findViewById(R.id.appEnterPin)

        pinDivider = root.findViewById(R.id.appEnterPinDivider)

        biometric = root.findViewById(R.id.appEnterFingerprintSwitch)

        biometricText = root.findViewById(R.id.appEnterFingerprint)

        biometricDivider = root.findViewById(R.id.appEnterFingerprintDivider)

        otherText = root.findViewById(R.id.appEnterOther)

        otherDivider = root.findViewById(R.id.appEnterOtherDivider)

        versionText = root.findViewById(R.id.appVersion)


        settingsTitle = root.findViewById(R.id.settingsTitle)

        notifications = root.findViewById(R.id.settingsNotification)

        settingsNotificationDivider = root.findViewById(R.id.settingsNotificationDivider)

        location = root.findViewById(R.id.settingsLocation)

        settingsLocationDivider = root.findViewById(R.id.settingsLocationDivider)

        devices = root.findViewById(R.id.settingsDevices)

        settingsDevicesDivider = root.findViewById(R.id.settingsDevicesDivider)

        language = root.findViewById(R.id.settingsLanguage)

        languageDivider = root.findViewById(R.id.settingsLanguageDivider)

        logoutText = root.findViewById(R.id.logoutTitle)

        logout = root.findViewById(R.id.logoutIcon)


        // Observers are tied to viewLifecycleOwner, so they stop with this view and a recreated
        // view registers fresh ones. The model delivers its latest value to each new observer once
        // it is active.
        settingsViewModel.firstName.observe(
            viewLifecycleOwner,
            Observer {
                firstNameValue.text = it
            }
        )
        settingsViewModel.secondName.observe(
            viewLifecycleOwner,
            Observer {
                secondNameValue.text = it
            }
        )

        settingsViewModel.email.observe(
            viewLifecycleOwner,
            Observer {
                emailValue.text = it
            }
        )

        // The value's padding follows the title. With the title shown it loses its left inset (0,
        // 0, 15, 8 dp). With the title hidden it keeps 15dp on both sides (15, 0, 15, 8 dp).
        // Without registration the layout's padding stays.
        settingsViewModel.firstNameVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                firstNameTitle.isVisible = isVisible
                firstNameDivider.isVisible = isVisible
                if (App.isRegistrationAvailable && !isVisible) {
                    firstNameValue.setPadding(
                        dpToPx(15),
                        dpToPx(0),
                        dpToPx(15),
                        dpToPx(8)
                    )
                }
                if (App.isRegistrationAvailable && isVisible) {
                    firstNameValue.setPadding(
                        dpToPx(0),
                        dpToPx(0),
                        dpToPx(15),
                        dpToPx(8)
                    )
                }
            }
        )

        settingsViewModel.secondNameTitleVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                secondNameTitle.isVisible = isVisible
            }
        )

        settingsViewModel.secondNameDividerVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                secondNameDivider.isVisible = isVisible
            }
        )

        settingsViewModel.contactTitleVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                contactTitle.isVisible = isVisible
            }
        )

        settingsViewModel.profileEmailDividerVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                profileEmailDivider.isVisible = isVisible
            }
        )

        settingsViewModel.emailTitleVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                emailTitle.isVisible = isVisible
            }
        )

        settingsViewModel.cardsTitleVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                cardsTitle.isVisible = isVisible
            }
        )

        settingsViewModel.favoriteCardsVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                favorites.isVisible = isVisible
            }
        )

        settingsViewModel.virtualCardsVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                virtual.isVisible = isVisible
            }
        )

        settingsViewModel.bankCardsVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                paymethods.isVisible = isVisible
            }
        )

        // A true value shows only the title and the PIN and biometric dividers. A false value also
        // hides otherText, otherDivider and languageDivider, and a later true does not bring those
        // three back.
        settingsViewModel.securityVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                securityTitle.isVisible = isVisible
                pinDivider.isVisible = isVisible
                biometricDivider.isVisible = isVisible
                if (!isVisible) {
                    otherText.isVisible = isVisible
                    otherDivider.isVisible = isVisible
                    languageDivider.isVisible = isVisible
                }
            }

        )
        // The switch and its label always change together, and so do the PIN pair below.
        settingsViewModel.biometricVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                biometric.isVisible = isVisible
                biometricText.isVisible = isVisible
            }

        )
        settingsViewModel.pincodeVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                pincode.isVisible = isVisible
                pincodeText.isVisible = isVisible
            }

        )


        // The checked state is set from Settings before the listener is attached, so this initial
        // assignment never reaches the listener and sends no action. The switches keep no saved
        // state, so a recreated view's restore does not reach it either (it would ask for a second
        // PIN pad over the restored one).
        biometric.isSaveEnabled = false
        pincode.isSaveEnabled = false
        biometric.isChecked = Settings.isBiometricSecure()
        // The listener fires both for user taps and for the sets made by switchesSync. Comparing
        // with the stored value drops the sync sets, because switchesSync writes exactly what
        // Settings returns.
        biometric.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != Settings.isBiometricSecure()) {
                // Settings is not written here. After the next back-stack change with no
                // pin_pad_fragment present, switchesSync sets the switch back to the stored value.
                CheckedChangeListener(0, this).onCheckedChanged(biometric, isChecked)
            }
        }

        pincode.isChecked = Settings.isPinSecure()
        pincode.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != Settings.isPinSecure()) {
                CheckedChangeListener(1, this).onCheckedChanged(pincode, isChecked)
            }
        }
        // Registered on the activity's manager so that PIN pad transactions there are seen. It is
        // removed in onDestroyView; otherwise that manager would keep this fragment referenced
        // after its view is gone.
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(switchesSync)

        language.setOnClickListener {
            SettingsClickListener2(2, this).onClick(it)
        }


        if (App.isRegistrationAvailable) {
            otherText.setOnClickListener {
                // A sheet opens only when none exists, when it has no dialog, or when its dialog
                // is not showing, so repeated taps do not stack sheets.
                if (otherSheet == null || otherSheet?.dialog == null || otherSheet?.dialog?.isShowing == false) {
                    SettingsClickListener2(3, this).onClick(it)
                }
            }
        } else {
            // Without registration the row gets no handler and is hidden.
            otherText.isVisible = false
        }

        notifications.setOnClickListener {
            SettingsClickListener2(4, this).onClick(it)
        }


        favorites.setOnClickListener {
            SettingsClickListener2(5, this).onClick(it)
        }

        virtual.setOnClickListener {
            SettingsClickListener2(7, this).onClick(it)
        }

        paymethods.setOnClickListener {
            SettingsClickListener2(8, this).onClick(it)
        }

        devices.setOnClickListener {
            SettingsClickListener2(9, this).onClick(it)
        }

        location.setOnClickListener {
            SettingsClickListener2(10, this).onClick(it)
        }

        // The icon and the title ask the same logout confirmation.
        logout.setOnClickListener {
            SettingsClickListener2(11, this).onClick(it)
        }

        logoutText.setOnClickListener {
            SettingsClickListener2(12, this).onClick(it)
        }


        // Unregistered users get the registration banner and no security or logout options
        if (!Settings.isRegistered()) {
            // Banner for unregistered users. Its texts, color, semibold font and size are set in
            // code, and a tap on the card forwards code 13.
            if (App.isRegistrationAvailable) {
                unregisteredBanner.isVisible = true
                unregisteredBannerTitle.text =
                    getString(R.string.settingsRegistrationTitle)
                unregisteredBannerSubtitle.text =
                    getString(R.string.settingsRegistrationSubtitle)
                unregisteredBannerSubtitle.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.bannerActionTextColor)
                )
                unregisteredBannerSubtitle.typeface = ResourcesCompat.getFont(
                    AppHelper.getAppContext(),
                    R.font.opensans_semibold
                )
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                unregisteredBannerSubtitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.dimen_16sp)
                )
                unregisteredBannerImage.setImageResource(R.drawable.img_banner_registration)
                unregisteredBannerCard.setOnClickListener {
                    SettingsClickListener2(13, this).onClick(it)
                }
                // The banner sits above the title, so the title gets no top inset (0dp). Without
                // the banner it gets 15dp on top.
                settingsTitle.setPadding(
                    dpToPx(15),
                    dpToPx(0),
                    dpToPx(15),
                    dpToPx(8)
                )
            } else {
                unregisteredBanner.isVisible = false
                settingsTitle.setPadding(
                    dpToPx(15),
                    dpToPx(15),
                    dpToPx(15),
                    dpToPx(8)
                )
            }
            // These are hidden directly, but the observers run again when onStart publishes and
            // can override this. For example, securityVisible true (maps flag plus registration
            // available) shows the security title and both dividers again.
            logout.isVisible = false
            logoutText.isVisible = false
            biometric.isVisible = false
            biometricText.isVisible = false
            pincode.isVisible = false
            pincodeText.isVisible = false
            pinDivider.isVisible = false
            biometricDivider.isVisible = false
            otherText.isVisible = false
            otherDivider.isVisible = false
            securityTitle.isVisible = false
            languageDivider.isVisible = false
        } else {
            unregisteredBanner.isVisible = false
            settingsTitle.setPadding(
                dpToPx(15),
                dpToPx(15),
                dpToPx(15),
                dpToPx(8)
            )
        }

        // onStart always publishes true here.
        settingsViewModel.versionVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                versionText.isVisible = isVisible
            }
        )

        settingsViewModel.logoutVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                logoutText.isVisible = isVisible
                logout.isVisible = isVisible
            }
        )

        // Only GONE and VISIBLE are handled. Any other value, such as INVISIBLE, leaves the
        // divider, value and change icon as they were.
        settingsViewModel.emailVisibility.observe(
            viewLifecycleOwner,
            Observer { visibility ->
                when (visibility) {
                    View.GONE -> {
                        profileEmailDivider.isVisible = false
                        emailValue.isVisible = false
                        emailChange.isVisible = false
                    }

                    View.VISIBLE -> {
                        profileEmailDivider.isVisible = true
                        emailValue.isVisible = true
                        emailChange.isVisible = true
                    }
                }
            }
        )

        // Logout and profile removal: the loader while they run, then the start screen; a failed
        // removal shows its error.
        settingsViewModel.isLoading.observe(viewLifecycleOwner, ProfileObserver3(14, this))
        // Each pair of sources shares one ProfileObserver3 code: 14 for the two loading sources,
        // 15 for the two completion sources. Either source of a pair triggers the same handling.
        settingsViewModel.loadingLiveData.observe(viewLifecycleOwner, ProfileObserver3(14, this))
        settingsViewModel.isCompleted.observe(viewLifecycleOwner, ProfileObserver3(15, this))
        settingsViewModel.clearedLiveData.observe(viewLifecycleOwner, ProfileObserver3(15, this))
        settingsViewModel.errorLiveData.observe(viewLifecycleOwner, ProfileObserver3(16, this))

        val appVersion = getString(R.string.settingsVersion)
        // settingsVersion is a format string. String.format puts UiUtils.getAppVersion() into its
        // placeholder using the default locale.
        versionText.text = String.format(appVersion, UiUtils.getAppVersion())


        val fadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.version_fade_in)
        AnimationUtils.loadAnimation(requireContext(), R.anim.version_fade_out)

        scrollView = root.findViewById(ru.rustore.geo.R.id.scrollView)

        // Posted so the fade-in starts after the view is attached and laid out, not during
        // inflation.
        scrollView.post { versionText.startAnimation(fadeIn) }

        // Asks the host to call this fragment's options menu callbacks.
        setHasOptionsMenu(true)

        return root
    }

    /** The PIN pad gone (set, turned off, or left by back): the switches show what is stored. */
    private val switchesSync = FragmentManager.OnBackStackChangedListener {
        // The view check skips work while no view exists. The tag check waits until the PIN pad is
        // gone from the activity's manager, so the switches are not reset while that pad is still
        // present.
        if (view != null && activity?.supportFragmentManager?.findFragmentByTag("pin_pad_fragment") == null) {
            pincode.isChecked = Settings.isPinSecure()
            biometric.isChecked = Settings.isBiometricSecure()
        }
    }

    override fun onDestroyView() {
        // The fragment is still attached during onDestroyView, so requireActivity does not throw
        // here; removal matches the add in onCreateView.
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(switchesSync)
        super.onDestroyView()
    }

    /**
     * Runs on every start after onCreateView, so the values pushed here reach the observers
     * registered there. Returning from another screen recomputes everything from current Settings
     * and flags.
     */
    override fun onStart() {
        super.onStart()
        settingsViewModel.run {
            val cardPurchaseMode = FeatureFlags.isCardPurchaseMode()
            // Virtual cards count as enabled only in card purchase mode with a non-empty current
            // list. For example, with the mode on but virtualCards.value null or empty,
            // isVirtualCardsEnabled is false.
            val userCardListDetail =
                if (cardPurchaseMode) virtualCardViewModel.virtualCards.value else null
            val isVirtualCardsEnabled =
                cardPurchaseMode && !userCardListDetail.isNullOrEmpty()

            // Names are published only with the FAQ flag; otherwise empty strings are published.
            firstName.setValue(if (FeatureFlags.isFaqEnabled()) Settings.getFirstName() else "")
            secondName.setValue(
                if (FeatureFlags.isFaqEnabled()) Settings.getLastName() else ""
            )
            email.setValue(Settings.getEmail())
            // True needs both registration availability and the FAQ flag, and its observer also
            // picks the first name padding.
            firstNameVisible.setValue(
                (App.isRegistrationAvailable) && FeatureFlags.isFaqEnabled()
            )
            secondNameTitleVisible.setValue(
                FeatureFlags.isFaqEnabled() && Settings.isRegistered()
            )
            secondNameDividerVisible.setValue(
                Settings.isRegistered()
            )
            // Registration status is not part of this value, which lets the security title and
            // dividers appear for unregistered users.
            securityVisible.setValue(
                FeatureFlags.isMapsEnabled() && App.isRegistrationAvailable
            )
            bankCardsVisible.setValue(
                App.isRegistrationAvailable && Settings.isRegistered()
            )
            profileEmailDividerVisible.setValue(
                FeatureFlags.hasCardModeZero() && FeatureFlags.hasAnyCardMode()
            )
            updateCardFlags(isVirtualCardsEnabled)
            // True in purchase mode when virtualCardWorker reports a non-empty list or virtual
            // cards count as enabled from above.
            emailTitleVisible.setValue(
                FeatureFlags.isCardPurchaseMode() && (!virtualCardWorker.getUserCardsList().isEmpty() || isVirtualCardsEnabled)
            )
            updateCardFlags(isVirtualCardsEnabled)
            cardsTitleVisible.setValue(
                FeatureFlags.isCardPurchaseAvailable() && FeatureFlags.hasAnyCardMode()
            )
            updateCardFlags(isVirtualCardsEnabled)
            pincodeVisible.setValue(
                App.isRegistrationAvailable && Settings.isRegistered()
            )
            // canAuthenticate returns BIOMETRIC_SUCCESS only when the device can authenticate now.
            // Any other result, or a user who is not registered, hides the switch.
            biometricVisible.setValue(
                Settings.isRegistered() && BiometricManager.from(AppHelper.getAppContext()).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
            )
            versionVisible.setValue(true)
            // Logout and the contact title follow registration alone.
            logoutVisible.setValue(Settings.isRegistered())
            contactTitleVisible.setValue(Settings.isRegistered())
            // A logout or removal that ended earlier (the model outlives this screen) is not
            // replayed to the observers.
            isLoading.setValue(false)
            // All four sources are reset, matching the two observer pairs registered in
            // onCreateView.
            loadingLiveData.setValue(false)
            isCompleted.setValue(false)
            clearedLiveData.setValue(false)

        }
    }


}
