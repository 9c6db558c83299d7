/*
 * Builds a menu of rows inside a bottom sheet and keeps the highlighted row and the city subtitle
 * across fragment recreation. onCreate restores both values from the saved bundle and
 * onSaveInstanceState writes them back. onCreateView inflates the layout, binds each row's text,
 * icon and selector, and wires clicks to handler objects built with this fragment and an integer
 * code. It then hides, greys or rewires rows according to account, registration and feature-flag
 * checks. showSelector highlights at most one row and openLink opens a link with a view intent,
 * and both rely on the fragment being attached.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import animation.CardWidgetUpdater
import app.core.AppHelper
import app.screens.ClickActionListener
import app.settings.FeatureFlags
import app.settings.SettingsStore
import net.payiq.ekarta.R
import org.spongycastle.jcajce.provider.digest.a_2
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.InfoViewModel

/**
 * The constructor arguments seed the starting selection and city, and styleRes is passed to the
 * base class together with two fixed values.
 */
class DrawerBottomSheetFragment(
    styleRes: Int,
    initialSelection: Int,
    city: String,
) : HiltFragmentBase(styleRes, 1, 0) {
    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts with no selection and no city and takes the saved ones back in onCreate.
     */
    constructor() : this(0, 0, "")

    /**
     * Holds one of the SELECT_ codes from the companion object. The private setter leaves onCreate
     * as the only place in this class that changes it after construction.
     */
    var initialSelection: Int = initialSelection
        private set
    /**
     * An empty value means no subtitle text is set; onCreateView pads the subtitle view instead.
     */
    var city: String = city
        private set

    /**
     * activityViewModels scopes this view model to the host activity, so the fragment sees the
     * same title and body data as other fragments of that activity.
     */
    private val viewModel: InfoViewModel by activityViewModels()
    @JvmField var pendingCity: String = ""
    @JvmField var pendingLink: String = ""

    /**
     * These views are bound in onCreateView, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cityText: TextView
    lateinit var profileText: TextView
    lateinit var profileIcon: ImageView
    lateinit var balanceText: TextView
    lateinit var balanceIcon: ImageView
    lateinit var homeText: TextView
    lateinit var homeIcon: ImageView
    lateinit var aboutText: TextView
    lateinit var aboutIcon: ImageView
    lateinit var locationText: TextView
    lateinit var locationIcon: ImageView
    lateinit var supportText: TextView
    lateinit var supportIcon: ImageView
    lateinit var questionText: TextView
    lateinit var questionIcon: ImageView
    lateinit var newsText: TextView
    lateinit var newsIcon: ImageView
    lateinit var historyText: TextView
    lateinit var historyIcon: ImageView
    lateinit var offerText: TextView
    lateinit var offerIcon: ImageView
    lateinit var offerLink: ImageView
    lateinit var documentsText: TextView
    lateinit var documentsIcon: ImageView
    lateinit var documentsLink: ImageView
    lateinit var profileSelector: FrameLayout
    lateinit var locationSelector: FrameLayout
    lateinit var historySelector: FrameLayout
    lateinit var newsSelector: FrameLayout
    lateinit var questionSelector: FrameLayout
    lateinit var aboutSelector: FrameLayout
    lateinit var supportSelector: FrameLayout
    lateinit var balanceSelector: FrameLayout
    lateinit var homeSelector: FrameLayout
    lateinit var supportBottomDivider: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The current value serves as the default, so a bundle without a key keeps what the
            // constructor set. onCreate always runs before onCreateView, so the restored values
            // are in place before they are displayed.
            initialSelection = savedInstanceState.getInt("initialSelectionDrawer", initialSelection)
            city = savedInstanceState.getString("cityDrawer", city)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate, or a restored sheet falls back to the
        // no-argument defaults.
        outState.putInt("initialSelectionDrawer", initialSelection)
        outState.putString("cityDrawer", city)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.drawer_bottom_sheet, container, false)
        root = view.findViewById(R.id.drawerBottomSheetRoot)
        closeButton = view.findViewById(R.id.close)
        cityText = view.findViewById(R.id.logoSubtitle)
        profileText = view.findViewById(R.id.menuProfile)
        profileIcon = view.findViewById(R.id.menuProfileIcon)
        profileSelector = view.findViewById(R.id.menuProfileSelect)
        balanceText = view.findViewById(R.id.menuBalance)
        balanceIcon = view.findViewById(R.id.menuBalanceIcon)
        balanceSelector = view.findViewById(R.id.menuBalanceSelect)
        homeText = view.findViewById(R.id.menuHome)
        homeIcon = view.findViewById(R.id.menuHomeIcon)
        homeSelector = view.findViewById(R.id.menuHomeSelect)
        aboutText = view.findViewById(R.id.menuAbout)
        aboutIcon = view.findViewById(R.id.menuAboutIcon)
        aboutSelector = view.findViewById(R.id.menuAboutSelect)
        locationText = view.findViewById(R.id.menuLocation)
        locationIcon = view.findViewById(R.id.menuLocationIcon)
        locationSelector = view.findViewById(R.id.menuLocationSelect)
        supportText = view.findViewById(R.id.menuSupport)
        supportIcon = view.findViewById(R.id.menuSupportIcon)
        supportSelector = view.findViewById(R.id.menuSupportSelect)
        questionText = view.findViewById(R.id.menuQuestions)
        questionIcon = view.findViewById(R.id.menuQuestionsIcon)
        questionSelector = view.findViewById(R.id.menuFaqSelect)
        newsText = view.findViewById(R.id.menuNews)
        newsIcon = view.findViewById(R.id.menuNewsIcon)
        newsSelector = view.findViewById(R.id.menuNewsSelect)
        historyText = view.findViewById(R.id.menuHistory)
        historyIcon = view.findViewById(R.id.menuHistoryIcon)
        historySelector = view.findViewById(R.id.menuHistorySelect)
        offerText = view.findViewById(R.id.menuOffer)
        offerIcon = view.findViewById(R.id.menuOfferIcon)
        offerLink = view.findViewById(R.id.menuOfferIconLink)
        documentsText = view.findViewById(R.id.menuDocuments)
        documentsIcon = view.findViewById(R.id.menuDocumentsIcon)
        documentsLink = view.findViewById(R.id.menuDocumentsIconLink)
        supportBottomDivider = view.findViewById(R.id.menuSupportBottomDivider)
        // With no city the subtitle keeps its layout text and gets 5 dp of padding on each side,
        // converted to pixels by dpToPx.
        if (city.isEmpty())
        {
            val padding = CardWidgetUpdater.dpToPx(5)
            cityText.setPadding(padding, padding, padding, padding)
        }
        else
        {
            cityText.text = city
        }
        // Each handler receives this fragment and a distinct code, 0 to 24, one code per clickable
        // view. Later blocks in this method replace some of these listeners, because a view keeps
        // only the last listener set.
        closeButton.setOnClickListener(ActionClickListener3(this, 0))
        profileText.setOnClickListener(ActionClickListener3(this, 11))
        profileIcon.setOnClickListener(ActionClickListener3(this, 17))
        balanceText.setOnClickListener(ActionClickListener3(this, 18))
        balanceIcon.setOnClickListener(ActionClickListener3(this, 19))
        homeText.setOnClickListener(ActionClickListener3(this, 20))
        homeIcon.setOnClickListener(ActionClickListener3(this, 21))
        aboutText.setOnClickListener(ActionClickListener3(this, 22))
        aboutIcon.setOnClickListener(ActionClickListener3(this, 23))
        locationText.setOnClickListener(ActionClickListener3(this, 24))
        locationIcon.setOnClickListener(ActionClickListener3(this, 1))
        supportText.setOnClickListener(ActionClickListener3(this, 2))
        supportIcon.setOnClickListener(ActionClickListener3(this, 3))
        questionText.setOnClickListener(ActionClickListener3(this, 4))
        questionIcon.setOnClickListener(ActionClickListener3(this, 5))
        newsText.setOnClickListener(ActionClickListener3(this, 6))
        newsIcon.setOnClickListener(ActionClickListener3(this, 7))
        historyText.setOnClickListener(ActionClickListener3(this, 8))
        historyIcon.setOnClickListener(ActionClickListener3(this, 9))
        offerText.setOnClickListener(ActionClickListener3(this, 10))
        offerLink.setOnClickListener(ActionClickListener3(this, 12))
        offerIcon.setOnClickListener(ActionClickListener3(this, 13))
        documentsText.setOnClickListener(ActionClickListener3(this, 14))
        documentsLink.setOnClickListener(ActionClickListener3(this, 15))
        documentsIcon.setOnClickListener(ActionClickListener3(this, 16))
        // Has to run after the selector views are bound, since showSelector writes to all nine of
        // them.
        showSelector(initialSelection)
        // When accounts are disabled, rows whose feature check fails are hidden outright. Any
        // exception thrown by these checks is caught, so the rows hidden before the exception stay
        // hidden and the remaining ones stay visible.
        if (!App.accountsEnabled)
        {
            try
            {
                if (!FeatureFlags.hasAnyCardMode())
                {
                    balanceIcon.visibility = View.GONE
                    balanceText.visibility = View.GONE
                }
                if (!FeatureFlags.isFaqOrFallback())
                {
                    questionIcon.visibility = View.GONE
                    questionText.visibility = View.GONE
                }
                if (!FeatureFlags.isNewsAvailable())
                {
                    newsIcon.visibility = View.GONE
                    newsText.visibility = View.GONE
                }
                if (!FeatureFlags.isMapsAndEnabled())
                {
                    locationIcon.visibility = View.GONE
                    locationText.visibility = View.GONE
                }
            }
            catch (e: Exception) { }
        }
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // observers never touch views from a previous inflation.
        viewModel.title.observe(viewLifecycleOwner, SupportBlockObserver(this, 0))
        viewModel.body.observe(viewLifecycleOwner, SupportBlockObserver(this, 1))
        // Items that need a registered user are shown as blocked otherwise
        if (!App.accountsEnabled || !SettingsStore.isRegistered())
        {
            // These listeners replace the ones set above, so the affected rows no longer reach
            // ActionClickListener3.
            historyIcon.setOnClickListener(ClickActionListener(16))
            historyText.setOnClickListener(ClickActionListener(17))
            a_2.p(R.color.mainMenuBlockedItemColor, historyText)
            balanceIcon.setOnClickListener(ClickActionListener(18))
            balanceText.setOnClickListener(ClickActionListener(19))
            a_2.p(R.color.mainMenuBlockedItemColor, balanceText)
        }
        // && binds tighter than ||, so this reads (no mode zero and no mode one) or no transport.
        // For example, with mode zero present and transport available, history stays visible. With
        // neither mode, it is hidden whatever the transport check returns.
        if (!FeatureFlags.hasCardModeZero() && !FeatureFlags.hasCardModeOne() || !FeatureFlags.isTransportAvailable())
        {
            historyText.visibility = View.GONE
            historyIcon.visibility = View.GONE
        }
        // If accounts are disabled, the earlier try block has already hidden these views. This
        // branch always replaces the listeners and, only when accounts are enabled, hides the row
        // itself. The news and FAQ blocks below follow the same pattern.
        if (!FeatureFlags.isMapsAndEnabled())
        {
            locationIcon.setOnClickListener(ClickActionListener(20))
            locationText.setOnClickListener(ClickActionListener(21))
            a_2.p(R.color.mainMenuBlockedItemColor, locationText)
            if (App.accountsEnabled)
            {
                locationIcon.visibility = View.GONE
                locationText.visibility = View.GONE
            }
        }
        if (!FeatureFlags.isNewsAvailable())
        {
            newsIcon.setOnClickListener(ClickActionListener(22))
            newsText.setOnClickListener(ClickActionListener(23))
            a_2.p(R.color.mainMenuBlockedItemColor, newsText)
            if (App.accountsEnabled)
            {
                newsIcon.visibility = View.GONE
                newsText.visibility = View.GONE
            }
        }
        // Unlike the other blocked rows, the grey colour is applied here directly through
        // ContextCompat. The row is hidden only when no card mode exists at all; otherwise it
        // stays visible but blocked.
        if (!FeatureFlags.isCardAvailable() || !SettingsStore.isRegistered())
        {
            balanceText.setOnClickListener(ClickActionListener(24))
            balanceIcon.setOnClickListener(ClickActionListener(25))
            balanceText.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.mainMenuBlockedItemColor))
            if (!FeatureFlags.hasAnyCardMode())
            {
                balanceIcon.visibility = View.GONE
                balanceText.visibility = View.GONE
            }
        }
        if (!FeatureFlags.isFaqOrFallback())
        {
            questionIcon.setOnClickListener(ClickActionListener(26))
            questionText.setOnClickListener(ClickActionListener(27))
            a_2.p(R.color.mainMenuBlockedItemColor, questionText)
            if (App.accountsEnabled)
            {
                questionIcon.visibility = View.GONE
                questionText.visibility = View.GONE
            }
        }
        // Home is hidden on this check alone, independent of accounts or registration.
        if (!FeatureFlags.isMainEnabled())
        {
            homeIcon.visibility = View.GONE
            homeText.visibility = View.GONE
        }
        return view
    }

    /**
     * All nine selectors are hidden first, so at most one is visible afterwards. A code outside 10
     * to 18, such as the 0 set by the no-argument constructor, leaves every selector hidden.
     * SELECT_CARD highlights the balance row.
     */
    fun showSelector(selection: Int)
    {
        profileSelector.visibility = View.GONE
        locationSelector.visibility = View.GONE
        historySelector.visibility = View.GONE
        newsSelector.visibility = View.GONE
        questionSelector.visibility = View.GONE
        aboutSelector.visibility = View.GONE
        supportSelector.visibility = View.GONE
        balanceSelector.visibility = View.GONE
        homeSelector.visibility = View.GONE
        when (selection)
        {
            SELECT_PROFILE -> profileSelector.visibility = View.VISIBLE
            SELECT_CARD -> balanceSelector.visibility = View.VISIBLE
            SELECT_HISTORY -> historySelector.visibility = View.VISIBLE
            SELECT_LOCATION -> locationSelector.visibility = View.VISIBLE
            SELECT_NEWS -> newsSelector.visibility = View.VISIBLE
            SELECT_FAQ -> questionSelector.visibility = View.VISIBLE
            SELECT_ABOUT -> aboutSelector.visibility = View.VISIBLE
            SELECT_SUPPORT -> supportSelector.visibility = View.VISIBLE
            SELECT_HOME -> homeSelector.visibility = View.VISIBLE
        }
    }

    fun openLink(link: String)
    {
        // An empty link does nothing. Any exception, such as IllegalStateException from
        // requireContext when the fragment is detached or ActivityNotFoundException when no app
        // handles the intent, is caught, leaving the screen unchanged.
        try
        {
            if (link.isNotEmpty())
            {
                var addressLink: String = link
                // Links without a scheme are opened as http
                if (!addressLink.startsWith("http://") && !addressLink.startsWith("https://"))
                {
                    addressLink = "http://$addressLink"
                }
                // ACTION_VIEW with the parsed URI lets the system pick an app that can show the
                // link.
                val browserIntent: Intent = Intent()
                browserIntent.action = Intent.ACTION_VIEW
                browserIntent.data = Uri.parse(addressLink)
                requireContext().startActivity(browserIntent)
            }
        }
        catch (e: Exception) { }
    }

    companion object
    {

        // Tag string kept as a constant for callers; it is not referenced in this class.
        const val TAG = "DrawerBottomSheetDialogFragment"

        // Selection codes accepted by showSelector and stored in initialSelection. They run from
        // 10 to 18 and are distinct from the click codes passed to the handlers.
        const val SELECT_PROFILE = 10
        const val SELECT_CARD = 11
        const val SELECT_HISTORY = 12
        const val SELECT_LOCATION = 13
        const val SELECT_NEWS = 14
        const val SELECT_FAQ = 15
        const val SELECT_ABOUT = 16
        const val SELECT_SUPPORT = 17
        const val SELECT_HOME = 18
    }

}
