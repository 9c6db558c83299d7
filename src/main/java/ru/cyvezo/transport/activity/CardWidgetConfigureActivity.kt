/*
 * Lets the user choose which virtual card and sector a home-screen widget instance shows, then
 * saves that choice and draws the widget. onCreate reads the widget id from the launching intent
 * and sets the result to cancelled up front. It then starts region loading, which sets
 * Settings.region and regionGroupId. It fills cardItems from the user's cards that have a number
 * and at least one sector with a state, and either shows an error frame or launches the card list
 * coroutine. saveWidgetSelection needs selectedCardNumber to be set beforehand; it stores
 * "cardNumber|sector" under the current region's settings group, renders the widget through
 * CardWidgetUpdater and finishes with RESULT_OK and the widget id.
 */
package ru.cyvezo.transport.activity

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import app.card.WidgetCardInfo
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.UiUtils
import app.screens.CardListFragmentAction
import app.screens.LoadCardProfile
import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.virtualcard.CardProfile
import app.ui.Base64Codec
import app.ui.VirtualCardsFragment2
import app.ui.VirtualCardsListFragment
import animation.CardWidgetUpdater

import ru.cyvezo.transport.App
import ru.cyvezo.transport.R
import ru.cyvezo.transport.api.models.card.CardSectorItem
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker

@AndroidEntryPoint
class CardWidgetConfigureActivity : Hilt_CardWidgetConfigureActivity() {
    companion object {
        /**
         * Zero means no widget id: it is the default when the intent extra is read, and onCreate
         * finishes at once when it still holds after reading.
         */
        private const val INVALID_WIDGET_ID = 0
    }

    @Inject
    lateinit var cardWorker: VirtualCipurseCardWorker

    private var appWidgetId: Int = INVALID_WIDGET_ID
    /**
     * Must be non-empty before saveWidgetSelection runs, otherwise that method returns without
     * saving or finishing.
     */
    var selectedCardNumber: String? = null
    private var selectedSector: Int? = null
    lateinit var toolbar: Toolbar
    lateinit var toolbarTitle: TextView
    lateinit var toolbarSubtitle: TextView
    @JvmField var cardListFragment: VirtualCardsListFragment? = null
    @JvmField var dialogFragment: VirtualCardsFragment2? = null
    @JvmField var subtitle: String = ""
    /**
     * One entry per card that passed the filters in onCreate; it is cleared before each rebuild,
     * so repeated onCreate calls do not duplicate cards.
     */
    val cardItems = ArrayList<WidgetCardInfo>()
    private val regionMapViewModel: RegionMapViewModel by viewModels()

    /**
     * The saved locale is applied to the base context before super, and the override configuration
     * is built from that same localized context.
     */
    override fun attachBaseContext(newBase: Context) {
        val localeContext = UiUtils.applySavedLocale(newBase)
        super.attachBaseContext(localeContext)
        applyOverrideConfiguration(Base64Codec.overrideConfiguration(localeContext))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val dialog = dialogFragment
        // While the dialog fragment is visible, back launches CardListFragmentAction with true
        // instead of closing the activity.
        if (dialog != null && dialog.isVisible) {
            lifecycleScope.launch(block = CardListFragmentAction(this, true, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            return
        }
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cardItems.clear()
        appWidgetId = INVALID_WIDGET_ID
        selectedCardNumber = null
        selectedSector = null
        // The result starts as cancelled, so any early finish or back-out reports a cancelled
        // setup to the widget host.
        setResult(RESULT_CANCELED)
        setContentView(R.layout.card_widget_configure)

        intent.extras?.let {
            appWidgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, INVALID_WIDGET_ID)
        }
        if (appWidgetId == INVALID_WIDGET_ID) {
            finish()
            return
        }

        toolbar = findViewById(R.id.mainToolbar)
        toolbarTitle = toolbar.findViewById(R.id.ToolbarTitleTextView)
        toolbarSubtitle = toolbar.findViewById(R.id.ToolbarCityTextView)
        val errorFrame = findViewById<View>(R.id.errorFrame)
        val errorText = findViewById<TextView>(R.id.errorText)
        val closeButton = findViewById<Button>(R.id.buttonClose)
        // Prefers the region whose trimmed name matches the fixed name, ignoring case, and falls
        // back to the first item; null or empty lists leave Settings unchanged.
        regionMapViewModel.regionItems.observe(this) { regionMapListItems ->
            if (!(regionMapListItems?.isEmpty() ?: true)) {
                val region = regionMapListItems.firstOrNull {
                    it.name.trim().equals("Нижегородская область", ignoreCase = true)
                } ?: regionMapListItems[0]
                Settings.region = region.id
                Settings.regionGroupId = region.group
            }
        }
        regionMapViewModel.startLoadingRegions()
        closeButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        errorFrame.visibility = View.GONE

        setSupportActionBar(toolbar)

        window.setBackgroundDrawableResource(R.color.solidWhiteBackgroundColor)
        supportActionBar?.setBackgroundDrawable(
            ColorDrawable(resources.getColor(R.color.actionBarWhiteBackgroundColor, this.theme))
        )
        window.statusBarColor =
            resources.getColor(R.color.statusBarWhiteBackgroundColor, this.theme)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // false gives light status bar icons over the status bar color set just above.
        controller.isAppearanceLightStatusBars = false

        toolbar.visibility = Toolbar.VISIBLE

        cardItems.clear()
        val cardSectors = FeatureFlags.getCardSectors()
        for (virtualCardUID in cardWorker.getUserCardsList()) {
            try {
                // Cards whose number is null or empty are skipped before any sector lookup.
                val cardNumber = cardWorker.getCardNumber(virtualCardUID) ?: continue
                if (cardNumber.isEmpty())
                    continue
                // Only sectors that have a state on this card are offered
                val sectors = arrayListOf<CardSectorItem>()
                for (sector in cardSectors) {
                    val state = cardWorker.getCardStateDescription(cardNumber, sector.sector)
                    if (state != null) {
                        sectors.add(sector)
                    }
                }
                if (sectors.isEmpty())
                    continue
                // runBlocking holds the main thread until LoadCardProfile has written its result
                // into the ObjectRef, which is then cast to a nullable CardProfile.
                val cardProfile = runBlocking { Ref.ObjectRef<Any?>().also { LoadCardProfile(this@CardWidgetConfigureActivity, virtualCardUID, it).load() }.element as CardProfile? }
                val cardVisualInfo =
                    cardWorker.getCardVisualInfo(virtualCardUID)
                // The stored card color wins; otherwise a palette index from the visual info is
                // used. Example: with a palette of 5 entries, index 3 gives colors[3], while 0, 7
                // or null all give colors[0].
                var cardColor = ""
                try {
                    val color = cardWorker.getCardColor(virtualCardUID)
                    if (color != null)
                        cardColor = "#${color.default}"
                    else {
                        val index = cardVisualInfo.color
                        val colors = App.appContext.getResources().getIntArray(R.array.virtual_card_colors)
                        if (index != null && index > 0 && index < colors.size) {
                            cardColor =
                                "#${CardWidgetUpdater.toEvenLengthUpperHex(colors[index])}"
                        } else {
                            cardColor =
                                "#${CardWidgetUpdater.toEvenLengthUpperHex(colors[0])}"
                        }
                    }
                } catch (e: Exception) {
                    val index = cardVisualInfo.color
                    val colors = App.appContext.getResources().getIntArray(R.array.virtual_card_colors)
                    if (index != null && index > 0 && index < colors.size) {
                        cardColor =
                            "#${CardWidgetUpdater.toEvenLengthUpperHex(colors[index])}"
                    } else {
                        cardColor =
                            "#${CardWidgetUpdater.toEvenLengthUpperHex(colors[0])}"
                    }
                }

                cardItems.add(
                    WidgetCardInfo(
                        virtualCardUID,
                        cardNumber,
                        cardVisualInfo.name,
                        sectors,
                        cardColor,
                        cardProfile
                    )
                )
            } catch (e: Exception) {
                continue
            }
        }

        if (cardItems.isEmpty()) {
            errorFrame.visibility = View.VISIBLE
            // Which missing-card message is shown depends on whether purchase mode is on.
            errorText.text = getString(if (FeatureFlags.isCardPurchaseMode())
                R.string.cardWidgetConfigNoCard else R.string.cardWidgetConfigNoHceRegion
            )
            val toolbarTitleText = getString(R.string.cardWidgetConfigSelectCardTitle)
            setToolbarTexts(toolbarTitleText, subtitle)
        } else {
            // With cards available, the list is shown through CardListFragmentAction with false.
            lifecycleScope.launch(block = CardListFragmentAction(this, false, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = super.onOptionsItemSelected(item)
        // The home arrow goes through onBackPressed, so a visible dialog is handled the same way
        // as the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return result
    }


    /**
     * Saves and renders the widget for the chosen sector. Every exception becomes RESULT_CANCELED
     * and finish, so a null cardInfo at the widget update also cancels.
     */
    internal fun saveWidgetSelection(
        sector: Int
    ) {
        selectedSector = sector

        try {
            val appWidgetManager = AppWidgetManager.getInstance(this)
            // This return leaves the activity open with the result still cancelled.
            if (selectedCardNumber.isNullOrEmpty() || selectedSector == null)
                return
            // Stored as "cardNumber|sector" for this widget id
            Base64Codec.saveValue(
                SettingsKeys.getRegionalVCardGroupName(
                    Settings.regionGroupId,
                    Settings.region
                ),
                "card-widget-${appWidgetId}",
                "${selectedCardNumber!!}|${selectedSector}"
            )
            val cardInfo = cardWorker.getCardStateDescription(
                selectedCardNumber!!,
                selectedSector!!
            )
            // The card uid is found again by matching card numbers. If none matches, the saved
            // value stays, but the widget is not drawn and the activity is not finished.
            val cardUid = cardWorker.getUserCardsList().firstOrNull {
                cardWorker.getCardNumber(it) == selectedCardNumber
            } ?: return
            val cardProfile = runBlocking { Ref.ObjectRef<Any?>().also { LoadCardProfile(this@CardWidgetConfigureActivity, cardUid, it).load() }.element as CardProfile? }
            val cardVisualInfo = cardWorker.getCardVisualInfo(cardUid)
            // Name order: the visual name, then the profile name, then the generic virtual card
            // title.
            val cardName = cardVisualInfo.name.ifEmpty {
                if (cardProfile?.name.isNullOrEmpty()) getString(R.string.appBarTitleVirtualCard)
                else cardProfile!!.name!!
            }
            // Uses the same color choice as onCreate: the stored color first, then the palette
            // with colors[0] as the fallback.
            val cardColor = try {
                val color = cardWorker.getCardColor(cardUid)
                if (color != null)
                    "#${color.default}"
                else {
                    val index = cardVisualInfo.color
                    val colors = App.appContext.getResources().getIntArray(R.array.virtual_card_colors)
                    if (index != null && index > 0 && index < colors.size) {
                        "#${CardWidgetUpdater.toEvenLengthUpperHex(colors[index])}"
                    } else {
                        "#${CardWidgetUpdater.toEvenLengthUpperHex(colors[0])}"
                    }
                }
            } catch (e: Exception) {
                val index = cardVisualInfo.color
                val colors = App.appContext.getResources().getIntArray(R.array.virtual_card_colors)
                if (index != null && index > 0 && index < colors.size) {
                    "#${CardWidgetUpdater.toEvenLengthUpperHex(colors[index])}"
                } else {
                    "#${CardWidgetUpdater.toEvenLengthUpperHex(colors[0])}"
                }
            }
            // The sector name is only shown when the card has more than one sector state
            val stateName = if (FeatureFlags.getCardSectors().size == 1) ""
            else {
                val sectors = FeatureFlags.getCardSectors().map { it.sector }
                val cardSectors = sectors.mapNotNull {
                    cardWorker.getCardStateDescription(selectedCardNumber!!, it)
                }
                if (cardSectors.size > 1) {
                    FeatureFlags.getCardSectors().find { it.sector == selectedSector }?.name
                } else ""
            }
            CardWidgetUpdater.updateCardWidget(
                this,
                appWidgetManager,
                appWidgetId,
                cardUid,
                selectedCardNumber!!,
                cardName,
                cardColor,
                stateName ?: cardInfo!!.sectorName,
                cardInfo!!.stateDescription
            )
            val resultValue = Intent().apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            // The widget id must be in the result intent for the host to accept the configured
            // widget.
            setResult(RESULT_OK, resultValue)
            finish()
        } catch (e: Exception) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * An empty subtitle hides the subtitle view entirely rather than showing blank text.
     */
    fun setToolbarTexts(title: String?, subtitle: String) {
        toolbarTitle.text = title
        toolbarTitle.visibility = View.VISIBLE
        toolbarTitle.setTextColor(App.appContext.getColor(R.color.appToolbarTitleUnclickableColor))
        if (subtitle.isEmpty()) {
            toolbarSubtitle.visibility = View.GONE
        } else {
            toolbarSubtitle.visibility = View.VISIBLE
            toolbarSubtitle.text = subtitle
        }
    }
}
