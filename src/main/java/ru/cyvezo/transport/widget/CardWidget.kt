/*
 * Draws home-screen card widgets, each bound to a card number and a sector stored per widget id as
 * "number|sector" under the current region's card group. A broadcast carrying the status-update
 * action makes onReceive gather all instances and rerun onUpdate. onUpdate applies the saved
 * language with font scale fixed at 1, then handles each id in turn. For each id it parses the
 * stored pair, reads the sector state, matches the number to a card vid, loads the profile and
 * resolves name, color and sector label, then hands drawing to CardWidgetUpdater. Unconfigured
 * widgets, or ones whose card is gone, show the plus layout, and a binding to a missing card is
 * removed.
 */
package ru.cyvezo.transport.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.work.impl.utils.i_2
import animation.CardWidgetUpdater
import app.card.LoadWidgetProfile
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.UiUtils
import app.ui.Base64Codec
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.App
import ru.cyvezo.transport.R
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.CardProfile
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker
import java.util.Locale

@AndroidEntryPoint
class CardWidget : Hilt_CardWidget() {

    /**
     * Injected by Hilt; any access failure surfaces inside the per-widget try and is only logged.
     */
    @Inject
    lateinit var cardWorker: VirtualCipurseCardWorker

    val statusUpdateAction = "CARD_STATUS_UPDATE"

    /**
     * Only delegates; a resize does not redraw through this class.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        try {
            // A null action compares false, so only the custom status action forces a refresh of
            // every instance.
            if (intent?.action.equals(statusUpdateAction)) {
                val thisAppWidget = ComponentName(
                    context!!.packageName,
                    CardWidget::class.java.name
                )
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget)
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        } catch (_: Exception) {
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        try {
            // The super call and return run only if logging throws.
            Log.d("widget_onReceive", "onReceive")
        } catch (_: Exception) {
            super.onUpdate(context, appWidgetManager, appWidgetIds)
            return
        }
        try {
            UiUtils.applySavedLocale(context)
            val config = Configuration()
            val locale = Locale(UiUtils.loadLanguage())
            Locale.setDefault(locale)
            @Suppress("DEPRECATION")
            config.locale = locale
            // Fixing font scale at 1 keeps widget text from following the system font-size
            // setting.
            config.fontScale = 1f
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        } catch (_: Exception) {
        }
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            try {
                // Stored value "1234|2" splits to ["1234", "2"]; an unset key yields "" which
                // splits to [""], size 1, so the check below treats it as unconfigured.
                val config = Base64Codec.getString(SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "card-widget-$appWidgetId", "").let {
                    if (it != null) it.split("|") else emptyList()
                }
                Log.d("widget_onReceive", "ID: $appWidgetId | CONFIG = $config")
                if (config.isEmpty() || config.size < 2) {
                    CardWidgetUpdater.updatePlusWidget(context, appWidgetManager, appWidgetId)
                    continue
                }
                val cardId = config[0]
                // A non-numeric sector throws here, is caught below and logged, and that widget is
                // left as it was.
                val sectorNumber = config[1].toInt()
                // Read before the card lookup; a null result later fails at the !! uses and is
                // caught per widget.
                val sectorInfo = cardWorker.getCardStateDescription(cardId, sectorNumber)
                // Найти vid по номеру
                val vid = cardWorker.getUserCardsList().firstOrNull { vid ->
                    cardWorker.getCardNumber(vid) == cardId
                }
                if (vid == null) {
                    Base64Codec.remove(SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "card-widget-$appWidgetId")
                    CardWidgetUpdater.updatePlusWidget(context, appWidgetManager, appWidgetId)
                    continue
                }
                val widgetCardProfileData = Ref.ObjectRef<CardProfile>()
                kotlinx.coroutines.runBlocking { LoadWidgetProfile(this@CardWidget, vid, widgetCardProfileData as Ref.ObjectRef<Any?>).invoke() }
                val cardVisualInfo = cardWorker.getCardVisualInfo(vid)
                // Name falls back from the visual info to the profile name and then to the generic
                // virtual-card title when either is empty or the profile is missing.
                val cardName = cardVisualInfo.name.ifEmpty {
                    widgetCardProfileData.element?.name?.ifEmpty {
                        context.getString(R.string.appBarTitleVirtualCard)
                    } ?: context.getString(R.string.appBarTitleVirtualCard)
                }
                // Same color order as the shortcut widget: card default color, palette entry by
                // index with entry 0 as fallback, then entry 0.
                val colorHex = try {
                    cardWorker.getCardColor(vid)?.let {
                        val color = it.default
                        "#$color"
                    }
                } catch (_: Exception) {
                    null
                } ?: cardVisualInfo.color?.let { colorId ->
                    "#" + CardWidgetUpdater.toEvenLengthUpperHex(App.appContext.resources.getIntArray(R.array.virtual_card_colors).getOrElse(colorId) {
                        App.appContext.resources.getIntArray(R.array.virtual_card_colors).get(0)
                    })// convert int color to Hex even if it is odd string
                } ?: "#" + CardWidgetUpdater.toEvenLengthUpperHex(App.appContext.resources.getIntArray(R.array.virtual_card_colors).get(0))
                // With exactly one configured sector the label is "". Otherwise the code counts
                // sectors that have a state for this card. If more than one does, it uses the
                // configured name of this widget's sector, else "". The Elvis applies only when
                // that name lookup is null. E.g. sectors 1 and 2 both have states and sector 2 is
                // named "Metro", giving "Metro"; only one with a state gives "".
                val sectorName = (if (FeatureFlags.getCardSectors().size != 1) {
                    FeatureFlags.getCardSectors().map { it.sector }
                    .mapNotNull {
                        cardWorker.getCardStateDescription(cardId, it)
                    }.let {
                        if (it.size > 1) {
                            FeatureFlags.getCardSectors().firstOrNull { it.sector == sectorNumber }?.name
                        } else ""
                    }
                } else "") ?: sectorInfo!!.sectorName
                CardWidgetUpdater.updateCardWidget(context, appWidgetManager, appWidgetId, vid, cardId, cardName, colorHex, sectorName, sectorInfo!!.stateDescription)
            } catch (e: Exception) {
                Log.d("widget_onReceive", "$appWidgetId error: ${e.message}")
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    }
}
