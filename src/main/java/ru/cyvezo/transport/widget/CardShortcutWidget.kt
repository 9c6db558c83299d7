/*
 * Draws home-screen shortcut widgets, each tied to one virtual card number saved per widget id
 * under the current region's card group. A broadcast carrying the status-update action makes
 * onReceive collect every instance of this provider and rerun onUpdate. onUpdate first applies the
 * saved language to the process resources. For each id it then reads the stored number, matches it
 * to a card vid through cardWorker, loads that card's profile and picks a color, and hands drawing
 * to CardWidgetUpdater. A missing number, or one that matches no user card, gives the placeholder
 * layout, and a number that matches no card is deleted so later passes skip the lookup.
 */
package ru.cyvezo.transport.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import androidx.work.impl.utils.i_2
import animation.CardWidgetUpdater
import app.card.LoadShortcutProfile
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
class CardShortcutWidget : Hilt_CardShortcutWidget() {

    /**
     * Filled in by Hilt and read only inside onUpdate's per-widget try, so an uninitialized access
     * is logged per widget instead of crashing the broadcast.
     */
    @Inject
    lateinit var cardWorker: VirtualCipurseCardWorker

    /**
     * Only this action triggers the manual refresh; standard widget broadcasts are still routed by
     * super.onReceive above.
     */
    val statusUpdateAction = "CARD_STATUS_UPDATE"

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        try {
            // equals on a nullable String returns false for a null action, so a null intent or
            // action does nothing here.
            if (intent?.action.equals(statusUpdateAction)) {
                // A null context throws at the !! and is silently swallowed by the catch below.
                val thisAppWidget = ComponentName(
                    context!!.packageName,
                    CardShortcutWidget::class.java.name
                )
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // An empty array, when no instance is placed, makes onUpdate's loop a no-op.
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
            Log.d("widget_onReceive", "onReceive")
        } catch (_: Exception) {
            // Returns only if logging itself throws.
            return
        }
        try {
            // apply app locale to widget process
            UiUtils.applySavedLocale(context)
            // Sets the saved language both as the JVM default and on this context's resources so
            // strings drawn below use it; any failure keeps the previous locale and drawing still
            // proceeds.
            val config = Configuration()
            val locale = Locale(UiUtils.loadLanguage())
            Locale.setDefault(locale)
            @Suppress("DEPRECATION")
            config.locale = locale
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        } catch (_: Exception) {
        }
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            try {
                // Key is per widget, e.g. id 17 reads "card-widget-shortcut-17"; the group name
                // depends on region, so after a region change the key is looked up in a different
                // group and yields the "" default.
                val cardId = Base64Codec.getString(SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "card-widget-shortcut-$appWidgetId", "")
                if (cardId == null || cardId.isEmpty()) {
                    CardWidgetUpdater.updateShortcutPlaceholderWidget(context, appWidgetManager, appWidgetId)
                    continue
                }
                // Найти vid по номеру
                val vid = cardWorker.getUserCardsList().firstOrNull { vid ->
                    cardWorker.getCardNumber(vid) == cardId
                }
                // The saved number no longer matches any user card, so the binding is dropped
                // before showing the placeholder.
                if (vid == null) {
                    Base64Codec.remove(SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "card-widget-shortcut-$appWidgetId")
                    CardWidgetUpdater.updateShortcutPlaceholderWidget(context, appWidgetManager, appWidgetId)
                    continue
                }
                val widgetCardProfileData = Ref.ObjectRef<CardProfile>()
                // runBlocking holds the broadcast thread until the profile load finishes, which
                // keeps widget updates sequential.
                kotlinx.coroutines.runBlocking { LoadShortcutProfile(this@CardShortcutWidget, vid, widgetCardProfileData as Ref.ObjectRef<Any?>).invoke() }
                val cardVisualInfo = cardWorker.getCardVisualInfo(vid)
                // Color order: the card's own default color, then the palette entry at the visual
                // color index, then palette entry 0; e.g. index 5 with a 3-entry palette falls
                // back to entry 0 through getOrElse, and a throwing getCardColor just moves to the
                // next choice.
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
                CardWidgetUpdater.updateCardShortcutWidget(context, appWidgetManager, appWidgetId, vid, cardId, colorHex)
            } catch (e: Exception) {
                Log.d("widget_onReceive", "$appWidgetId error: ${e.message}")
            }
        }
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    }

}
