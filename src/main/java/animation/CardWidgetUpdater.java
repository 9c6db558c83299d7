/*
 * Builds and pushes the home-screen widget views for a transit card, in three shapes: a full card
 * widget, a compact shortcut with a colour swatch, and placeholders that ask the user to pick a
 * card. Each update method fills a fresh RemoteViews, attaches a tap PendingIntent built on the
 * application context from App.lifecycleTracker, and hands it to AppWidgetManager.updateAppWidget
 * under the given widget id. Taps on a filled widget open FastPayActivity with the "shortcut"
 * extra, and taps on a placeholder open a configure activity with the widget id. The class also
 * holds small static helpers for pixel conversion, hex formatting and resuming coroutines, and
 * declares callbacks that subclasses must implement.
 */
package animation;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import net.payiq.ekarta.R;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import app.jobs.ContextDrawables;
import app.settings.SettingsStore;
import app.settings.UiUtils;
import ru.cyvezo.transport.App;
import ru.cyvezo.transport.activity.CardWidgetConfigureActivity;
import ru.cyvezo.transport.activity.CardWidgetShortcutConfigureActivity;
import ru.cyvezo.transport.activity.FastPayActivity;

public abstract class CardWidgetUpdater {

    /**
     * Multiplies by the system display density and truncates toward zero, so 16 dp at density 2.75
     * gives 44 px and at density 1.5 gives 24 px; the passed-in context is not consulted.
     */
    public static final int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // Resumes the continuation only while it is still active.
    public static final void resumeIfActive(CancellableContinuation continuation, Object value) {
        a_2.q(continuation, "<this>");
        // The guard leaves a continuation that is already completed or cancelled untouched instead
        // of resuming it a second time.
        if (continuation.isActive()) {
            continuation.resumeWith(value);
        }
    }

    /**
     * Same guard as resumeIfActive, but the error is passed through i_2.v before resumeWith, and
     * nothing happens once the continuation is no longer active.
     */
    public static final void resumeWithErrorIfActive(CancellableContinuation continuation, Throwable error) {
        a_2.q(continuation, "<this>");
        a_2.q(error, "error");
        if (continuation.isActive()) {
            continuation.resumeWith(i_2.v(error));
        }
    }

    /**
     * Integer.toHexString prints negatives as unsigned two's complement, so -1 gives "FFFFFFFF".
     * Odd lengths get one leading zero: 10 gives "a", then "0a", then "0A"; 4095 gives "0FFF"; 255
     * stays "FF".
     */
    public static final String toEvenLengthUpperHex(int i) {
        String hex = Integer.toHexString(i);
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        String upperCase = hex.toUpperCase();
        a_2.o(upperCase, "toUpperCase(...)");
        return upperCase;
    }


    /**
     * Fills the full card layout: masked number, name, optional sector and state text, plus a
     * header built from a rounded ornament and a same-sized colour bitmap. cardColor must be a
     * string Color.parseColor accepts, such as "#RRGGBB", because the fallback branch parses it
     * again outside any handler.
     */
    public static final void updateCardWidget(Context context, AppWidgetManager appWidgetManager, int id, String shortcut, String cardNumber, String cardName, String cardColor, String sectorName, String sectorState) {
        a_2.q(context, "context");
        a_2.q(appWidgetManager, "appWidgetManager");
        a_2.q(cardNumber, "cardNumber");
        a_2.q(cardColor, "cardColor");
        a_2.q(sectorName, "sectorName");
        a_2.q(sectorState, "sectorState");

        a_2.q("updateAppWidget card start " + id, "msg");

        String packageName = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.card_widget);

        // The card_widget layout is shared with updatePlusWidget, which shows the opposite pair of
        // views, so both visibilities are set explicitly.
        remoteViews.setViewVisibility(R.id.card, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.selectCard, View.GONE);

        remoteViews.setViewVisibility(R.id.state_description_preview, View.GONE);
        remoteViews.setViewVisibility(R.id.previewName, View.GONE);

        String displayNumber = app.settings.SettingsStore.maskString(cardNumber, false);
        remoteViews.setTextViewText(R.id.number, displayNumber);

        remoteViews.setTextViewText(R.id.name, cardName);

        // An empty sector name hides the view so it takes no space, rather than showing a blank
        // line.
        if (sectorName.length() == 0) {
            remoteViews.setViewVisibility(R.id.sector, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.sector, View.VISIBLE);
            remoteViews.setTextViewText(R.id.sector, sectorName);
        }

        remoteViews.setTextViewText(R.id.state_description, sectorState);

        // The dimensions are read as pixel values and applied with unit 0
        // (TypedValue.COMPLEX_UNIT_PX), so they are not scaled a second time.
        int stateDescSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_15sp);
        int sectorSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_16sp);
        int numberSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_18sp);
        int nameSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_13sp);

        remoteViews.setTextViewTextSize(R.id.state_description, 0, stateDescSize);
        remoteViews.setTextViewTextSize(R.id.sector, 0, sectorSize);
        remoteViews.setTextViewTextSize(R.id.number, 0, numberSize);
        remoteViews.setTextViewTextSize(R.id.name, 0, nameSize);

        // Transparent at first so the headerColor image shows through; the catch branch replaces
        // this with the solid card colour.
        remoteViews.setInt(R.id.header, "setBackgroundColor", Color.parseColor("#00000000"));

        Intent intent = new Intent(App.lifecycleTracker.getAppContext(), FastPayActivity.class);
        intent.setPackage(App.lifecycleTracker.getAppContext().getPackageName());

        intent.putExtra("shortcut", shortcut);
        intent.setAction(Intent.ACTION_VIEW);

        // Using the widget id as the request code gives each widget its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the stored extras, so a newly chosen shortcut takes effect
        // on an existing widget.
        remoteViews.setOnClickPendingIntent(R.id.frameClicker, PendingIntent.getActivity(App.lifecycleTracker.getAppContext(), id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        try {
            Drawable ornamentDrawable = context.getDrawable(R.drawable.img_card_ornament_mini);
            a_2.m(ornamentDrawable);

            // Corners are rounded with 16 dp radii on both axes, the same radii the colour bitmap
            // gets below.
            Bitmap ornamentBitmap = UiUtils.roundBitmapCorners(ContextDrawables.drawableToBitmap(ornamentDrawable), dpToPx(16), dpToPx(16));

            int ornamentWidth = ornamentBitmap.getWidth();
            int ornamentHeight = ornamentBitmap.getHeight();
            int parsedColor = Color.parseColor(cardColor);

            // The colour bitmap takes the ornament's size so that the two image layers line up
            // exactly.
            Bitmap colorBitmap = Bitmap.createBitmap(ornamentWidth, ornamentHeight, Bitmap.Config.ARGB_8888);
            a_2.o(colorBitmap, "createBitmap(...)");

            Canvas colorCanvas = new Canvas(colorBitmap);
            Paint paint = new Paint();
            paint.setColor(parsedColor);
            colorCanvas.drawRect(0f, 0f, (float) ornamentWidth, (float) ornamentHeight, paint);

            Bitmap roundedColorBitmap = UiUtils.roundBitmapCorners(colorBitmap, dpToPx(16), dpToPx(16));

            remoteViews.setImageViewBitmap(R.id.headerColor, roundedColorBitmap);
            remoteViews.setViewVisibility(R.id.headerColor, View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.ornament, ornamentBitmap);

        } catch (Exception e) {

            // Any failure above, such as a missing drawable or a failed bitmap conversion, falls
            // back to painting the header background directly and using the ornament resource
            // unrounded.
            remoteViews.setViewVisibility(R.id.headerColor, View.GONE);
            remoteViews.setInt(R.id.header, "setBackgroundColor", Color.parseColor(cardColor));
            remoteViews.setImageViewResource(R.id.ornament, R.drawable.img_card_ornament_mini);
        }
        appWidgetManager.updateAppWidget(id, remoteViews);
    }

    /**
     * Shows the compact shortcut layout in its empty state: prompt text, a grey swatch, the
     * black-and-white logo, and a tap that opens CardWidgetShortcutConfigureActivity.
     */
    public static final void updateShortcutPlaceholderWidget(Context context, AppWidgetManager appWidgetManager, int id) {
        a_2.q(context, "context");
        a_2.q(appWidgetManager, "appWidgetManager");

        String packageName = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.card_widget_shortcut);

        remoteViews.setTextViewText(R.id.number, context.getString(R.string.widgetShortcutSelectCardText));

        LayerDrawable colorView = buildColorIcon(context, "#BBBBBB");

        try {
            Bitmap colorBitmap = UiUtils.roundBitmap(ContextDrawables.drawableToBitmap(colorView), dpToPx(16));
            // From SDK 31 the rounded bitmap is wrapped as an Icon; older releases receive the
            // bitmap directly.
            if (Build.VERSION.SDK_INT >= 31) {
                remoteViews.setImageViewIcon(R.id.colorImage, IconCompat.createWithBitmap(colorBitmap).toIcon(context));
            } else {
                remoteViews.setImageViewBitmap(R.id.colorImage, colorBitmap);
            }

        } catch (Exception e) {

            // The fallback skips rounding and always uses the Icon path.
            IconCompat iconCompat = IconCompat.createWithBitmap(ContextDrawables.drawableToBitmap(colorView));
            remoteViews.setImageViewIcon(R.id.colorImage, iconCompat.toIcon(context));
        }

        remoteViews.setImageViewResource(R.id.logo, R.drawable.logo_widget_bw);

        Intent intent = new Intent(App.lifecycleTracker.getAppContext(), CardWidgetShortcutConfigureActivity.class);
        intent.setPackage(App.lifecycleTracker.getAppContext().getPackageName());

        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // "appWidgetId" is the value of AppWidgetManager.EXTRA_APPWIDGET_ID, so the configure
        // activity can read it with the standard key.
        intent.putExtra("appWidgetId", id);

        // There is no FLAG_UPDATE_CURRENT here, so an existing PendingIntent with the same id and
        // target is reused as is; its extra already holds the same id.
        remoteViews.setOnClickPendingIntent(R.id.frameClicker, PendingIntent.getActivity(App.lifecycleTracker.getAppContext(), id, intent, PendingIntent.FLAG_IMMUTABLE));

        appWidgetManager.updateAppWidget(id, remoteViews);

        appWidgetManager.updateAppWidget(id, remoteViews);
    }

    /**
     * Fills the shortcut layout for a chosen card: masked number at 10sp, a swatch in the card
     * colour, the colour logo, and a tap into FastPayActivity with the shortcut, as in
     * updateCardWidget.
     */
    public static final void updateCardShortcutWidget(Context context, AppWidgetManager appWidgetManager, int id, String shortcut, String cardNumber, String cardColor) {
        a_2.q(context, "context");
        a_2.q(appWidgetManager, "appWidgetManager");
        a_2.q(cardNumber, "cardNumber");
        a_2.q(cardColor, "cardColor");

        String packageName = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.card_widget_shortcut);

        String maskedNumber = app.settings.SettingsStore.maskString(cardNumber, false);
        remoteViews.setTextViewText(R.id.number, maskedNumber);
        int numberSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_10sp);
        remoteViews.setTextViewTextSize(R.id.number, 0, numberSize);

        LayerDrawable finalDrawable = buildColorIcon(context, cardColor);

        try {
            Bitmap colorBitmap = UiUtils.roundBitmap(ContextDrawables.drawableToBitmap(finalDrawable), dpToPx(16));

            if (Build.VERSION.SDK_INT >= 31) {
                remoteViews.setImageViewIcon(R.id.colorImage, IconCompat.createWithBitmap(colorBitmap).toIcon(context));
            } else {
                remoteViews.setImageViewBitmap(R.id.colorImage, colorBitmap);
            }

        } catch (Exception e) {

            IconCompat iconCompat = IconCompat.createWithBitmap(ContextDrawables.drawableToBitmap(finalDrawable));
            remoteViews.setImageViewIcon(R.id.colorImage, iconCompat.toIcon(context));
        }

        remoteViews.setImageViewResource(R.id.logo, R.drawable.logo_widget);

        Intent intent = new Intent(App.lifecycleTracker.getAppContext(), FastPayActivity.class);
        intent.setPackage(App.lifecycleTracker.getAppContext().getPackageName());

        intent.putExtra("shortcut", shortcut);
        intent.setAction(Intent.ACTION_VIEW);
        remoteViews.setOnClickPendingIntent(R.id.frameClicker, PendingIntent.getActivity(App.lifecycleTracker.getAppContext(), id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        appWidgetManager.updateAppWidget(id, remoteViews);
    }

    /**
     * Turns the full card layout into its empty state by showing selectCard and hiding the card; a
     * tap on configClicker opens CardWidgetConfigureActivity for this widget id.
     */
    public static final void updatePlusWidget(Context context, AppWidgetManager appWidgetManager, int id) {
        a_2.q(context, "context");
        a_2.q(appWidgetManager, "appWidgetManager");

        a_2.q("updateAppWidget plus start " + id, "msg");

        String packageName = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.card_widget);

        remoteViews.setViewVisibility(R.id.selectCard, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.card, View.GONE);
        remoteViews.setTextViewText(R.id.plusText, context.getString(R.string.widgetSelectCardText));

        a_2.q("createIntent " + id, "msg");

        Intent intent = new Intent(App.lifecycleTracker.getAppContext(), CardWidgetConfigureActivity.class);
        intent.setPackage(App.lifecycleTracker.getAppContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        intent.putExtra("appWidgetId", id);

        remoteViews.setOnClickPendingIntent(R.id.configClicker, PendingIntent.getActivity(App.lifecycleTracker.getAppContext(), id, intent, PendingIntent.FLAG_IMMUTABLE));

        appWidgetManager.updateAppWidget(id, remoteViews);
    }

    /**
     * Stacks the icon drawable over a rectangle filled with bgColor. The eight zero radii make the
     * shape square-cornered, and callers round the bitmap afterwards. An unparseable bgColor makes
     * Color.parseColor throw IllegalArgumentException before any of the callers' try blocks.
     */
    public static final LayerDrawable buildColorIcon(Context context, String bgColor) {
        ShapeDrawable colorView = new ShapeDrawable(
                new RoundRectShape(new float[8], null, null)
        );
        colorView.getPaint().setColor(Color.parseColor(bgColor));

        // The icon is looked up by resource name at runtime rather than through R, so
        // getIdentifier returns 0 if no drawable named "widget_icon_holder" exists.
        int iconResId = App.lifecycleTracker.getAppContext()
                .getResources()
                .getIdentifier("widget_icon_holder", "drawable", context.getPackageName());
        Drawable iconDrawable = ContextDrawables.getDrawable(App.lifecycleTracker.getAppContext(), iconResId);
        a_2.m(iconDrawable);

        Drawable[] layers = {colorView, iconDrawable};
        return new LayerDrawable(layers);
    }

    public void a(View view) {}

    /**
     * Returns the view's current translationY; group is not read.
     */
    public float b(ViewGroup group, View view) {
        return view.getTranslationY();
    }

    public void c() {}

    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean isEnabled() {
        return false;
    }

    public void reset() {}

    public abstract void onFailure(Throwable error);

    public abstract void onLoaded(MetadataRepo result);

    /**
     * Subclasses implement this as a suspending-style handler that receives an index, a value and
     * the caller's Continuation.
     */
    public abstract Object handle(int index, Object value, Continuation continuation);

    public abstract void onStart();

    public abstract void onFinish();
}
