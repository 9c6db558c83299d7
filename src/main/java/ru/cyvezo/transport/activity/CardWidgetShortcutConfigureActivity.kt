/*
 * Configures a home-screen card widget: it reads the widget id from the launching intent, builds a
 * list of the user's virtual cards that have at least one readable sector, then either shows an
 * error frame or launches ShowCardListCoroutine with this activity so the user can pick a card.
 * The activity result is set to RESULT_CANCELED first and is not changed here, so leaving by back,
 * close or home aborts widget placement. The cards list is the shared state: onCreate fills it,
 * and the coroutine is handed the activity that owns it. updateToolbar sets the title and subtitle
 * for both outcomes.
 */
package ru.cyvezo.transport.activity

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.settings.FeatureFlags
import app.settings.UiUtils
import animation.CardWidgetUpdater
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.cyvezo.transport.App
import ru.cyvezo.transport.R
import ru.cyvezo.transport.api.models.card.CardSectorItem
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.virtualcard.CardProfile
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker
import app.ui.Base64Codec
import app.card.WidgetCardInfo

/**
 * Extends the Hilt-generated base, which performs field injection of cardWorker during
 * super.onCreate.
 */
class CardWidgetShortcutConfigureActivity(

    ) : Hilt_CardWidgetShortcutConfigureActivity() {

    lateinit var toolbar: Toolbar

    lateinit var toolbarTitle: TextView
    lateinit var toolbarSubtitle: TextView

    /**
     * Usable only after super.onCreate has run; onCreate reads it right after that call.
     */
    @Inject
    lateinit var cardWorker: VirtualCipurseCardWorker

    /**
     * Starts invalid; onCreate finishes the activity if no valid id arrives in the intent extras.
     */
    var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID
    var pendingTitle: String? = null


    private lateinit var colorResolver: ContextCompat

    /**
     * Uses the default creation extras; onCreate observes its regions LiveData and starts loading
     * them.
     */
    val viewModel by viewModels<RegionMapViewModel>(
        extrasProducer = { defaultViewModelCreationExtras }
    )

    /**
     * Stays empty here, which makes updateToolbar hide the subtitle view.
     */
    var defaultSubtitle: String = ""

    /** The card list shown by ShowCardListCoroutine. */
    @JvmField var cardListFragment: app.ui.VirtualCardsListFragment? = null


    /**
     * The saved locale is applied before super so the base context resolves strings in that
     * language; applyOverrideConfiguration must run before any resources are read.
     */
    override fun attachBaseContext(newBase: Context?) {
        // Throws a NullPointerException if the system passes a null base context.
        val newContext = UiUtils.applySavedLocale(newBase!!)

        super.attachBaseContext(newContext)

        applyOverrideConfiguration(Base64Codec.overrideConfiguration(newContext))
    }

    /**
     * Finishes with the RESULT_CANCELED set in onCreate, so the host drops the widget.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clear state
        cards.clear()
        // Resets per-launch state before the intent is read.
        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
        pendingTitle = null

        // Set the result to CANCELED. This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)

        setContentView(R.layout.card_widget_configure)

        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            // Missing extras or a missing key leave the id invalid, which triggers the early
            // finish below.
            appWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }


        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // NavBar
        toolbar = findViewById(R.id.mainToolbar)
        toolbarTitle = toolbar.findViewById(R.id.ToolbarTitleTextView)
        toolbarSubtitle = toolbar.findViewById(R.id.ToolbarCityTextView)

        // Error Frame
        val errorFrame = findViewById<View>(R.id.errorFrame)
        val errorText = findViewById<TextView>(R.id.errorText)
        val closeButton = findViewById<Button>(R.id.buttonClose)

        // A null region list shows the error frame.
        viewModel.regions.observe(this) { regions ->
            if (regions == null) errorFrame.visibility = View.VISIBLE
        }
        viewModel.startLoadingRegions()

        closeButton.setOnClickListener {
            finish()
        }

        // This does not undo the observer above: LiveData delivers values only once the activity
        // reaches STARTED, after onCreate returns, so a null region list still shows the frame.
        errorFrame.visibility = View.GONE


        setSupportActionBar(toolbar)
        window.setBackgroundDrawableResource(R.color.solidWhiteBackgroundColor)
        supportActionBar?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this, R.color.actionBarWhiteBackgroundColor
                )
            )
        )
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.statusBarWhiteBackgroundColor)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // False gives light status-bar icons over the status-bar colour set above.
        controller.isAppearanceLightStatusBars = false
        toolbar.visibility = View.VISIBLE

        // Clear old, if they are
        cards.clear()


        // Each id is handled on its own; any exception inside the loop silently skips just that
        // card.
        val list = cardWorker.getUserCardsList()
        val hceCardTypes = FeatureFlags.getCardSectors()

        for (cardId in list) {
            try {
                val cardNumber = cardWorker.getCardNumber(cardId)
                // Cards with a null or empty number are skipped.
                if (cardNumber.isNullOrEmpty()) continue

                val sectors = ArrayList<CardSectorItem>()
                // A sector from the feature flags is kept only when the worker returns a non-null
                // state description for it; a card with no kept sector is skipped.
                for (item in hceCardTypes) {
                    val sectorValue = cardWorker.getCardStateDescription(cardNumber, item.sector)
                    if (sectorValue != null) {
                        sectors.add(item)
                    }
                }
                if (sectors.isEmpty()) continue

                var cardProfile: CardProfile? = null
                // runBlocking completes the suspend lookup before the loop moves on; if it throws,
                // the card is skipped.
                runBlocking { cardProfile = cardWorker.getCardProfile(cardWorker.getCardProfileInfo(cardId)) }

                val visualInfo = cardWorker.getCardVisualInfo(cardId)
                // Prefers the card's own colour prefixed with '#'. Otherwise it uses the palette
                // index from the visual info, valid only from 1 to size-1. For example, with 8
                // palette colours, index 3 picks colorValues[3], while index 0, 8 or null picks
                // colorValues[0]. The catch below repeats this palette path if reading the card
                // colour throws.
                val HEX: String = try {
                    val cardColor = cardWorker.getCardColor(cardId)
                    if (cardColor != null) "#" + cardColor.default
                    else {
                        val colorInd: Int? = visualInfo.color

                        val colorValues =
                            App.appContext.resources.getIntArray(R.array.virtual_card_colors)
                        if (colorInd != null && colorInd > 0 && colorInd < colorValues.size) {
                            "#" + CardWidgetUpdater.toEvenLengthUpperHex(colorValues[colorInd])
                        } else {
                            "#" + CardWidgetUpdater.toEvenLengthUpperHex(colorValues[0])
                        }
                    }
                } catch (ex: Exception) {
                    // Fall back to the palette colour of the card's visual info
                    val colorInd: Int? = visualInfo.color

                    val colorValues =
                        App.appContext.resources.getIntArray(R.array.virtual_card_colors)
                    if (colorInd != null && colorInd > 0 && colorInd < colorValues.size) {
                        "#" + CardWidgetUpdater.toEvenLengthUpperHex(colorValues[colorInd])
                    } else {
                        "#" + CardWidgetUpdater.toEvenLengthUpperHex(colorValues[0])
                    }
                }

                cards.add(
                    WidgetCardInfo(
                        cardId,
                        cardNumber,
                        visualInfo.name,
                        sectors,
                        HEX,
                        cardProfile
                    )
                )
            } catch (ex: Exception) {
            }
        }

        // With no usable cards, the error text depends on purchase mode; otherwise the coroutine
        // shows the selection list.
        if (cards.isEmpty()) {
            errorFrame.visibility = View.VISIBLE
            errorText.text = getString(
                if (FeatureFlags.isCardPurchaseMode()) R.string.cardWidgetConfigNoCard
                else R.string.cardWidgetConfigNoHceRegion
            )
            updateToolbar(getString(R.string.cardWidgetConfigSelectCardTitle), defaultSubtitle)
        } else {
            // Shows the card selection
            lifecycleScope.launch(block = app.screens.ShowCardListCoroutine(this, false, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
    }

    /**
     * Home finishes the activity, but the method still returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = super.onOptionsItemSelected(item)

        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }

        return result
    }


    /**
     * Filled only by onCreate; it is readable by the card-list coroutine through the activity
     * instance passed to it.
     */
    val cards: ArrayList<WidgetCardInfo> = ArrayList()

    // Set the title in NavBar
    fun updateToolbar(title: String?, subtitle: String) {
        // A null title shows as empty text; the title always gets the unclickable colour.
        toolbarTitle.text = title
        toolbarTitle.visibility = View.VISIBLE

        toolbarTitle.setTextColor(
            ContextCompat.getColor(App.appContext, R.color.appToolbarTitleUnclickableColor)
        )

        // An empty subtitle hides its view instead of showing blank text.
        if (subtitle.isEmpty()) {
            toolbarSubtitle.visibility = View.GONE
        } else {
            toolbarSubtitle.visibility = View.VISIBLE
            toolbarSubtitle.text = subtitle
        }
    }
}
