package ru.cyvezo.transport

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.cyvezo.transport.activity.NewMainActivity
import java.io.File
import java.time.Duration
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.DrawerBottomSheetFragment
import net.payiq.ekarta.R
import org.junit.Assert.assertTrue

/** Starts the launcher activity against the backend stand-in and runs it until the splash has handed over. */
object AppStart {
    /** The last launched activity's controller (to leave the app: pause, stop, destroy). */
    lateinit var controller: org.robolectric.android.controller.ActivityController<NewMainActivity>

    fun launch(
        intent: android.content.Intent? = null, online: Boolean = true, playStore: Boolean = true, cardEmulation: Boolean = false,
    ): NewMainActivity {
        // The device's part: a validated internet connection (none when not [online]), the Play Store app (for the update
        // check, unless not [playStore]), NFC and host card emulation with [cardEmulation], and the user grants what the
        // splash asks.
        val app = ApplicationProvider.getApplicationContext<App>()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, if (online) capabilities else null)
        if (playStore) shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        if (cardEmulation) {
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        }
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        controller = Robolectric.buildActivity(NewMainActivity::class.java, intent).setup()
        val activity = controller.get()
        val deadline = System.currentTimeMillis() + 30_000
        // Until the splash hands over, or asks the user (its snackbar: offline mode, retry).
        while (activity.supportFragmentManager.findFragmentByTag("splash_fragment") != null &&
            activity.snackbar?.currentSheet?.isVisible != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Runs the main looper (its clock too) and the stand-in's answers until [done] holds, for at most [seconds]. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Draws the activity's window to a PNG. */
    fun screenshot(activity: NewMainActivity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

fun NewMainActivity.content(): Fragment? = supportFragmentManager.findFragmentById(ru.rustore.geo.R.id.content)

/** [AppStart.waitFor] for at most 10 s. */
fun waitFor(done: () -> Boolean): Boolean = AppStart.waitFor(10, done)

inline fun <reified T : Fragment> NewMainActivity.shows(): Boolean = shows(T::class)

fun NewMainActivity.shows(screen: kotlin.reflect.KClass<out Fragment>): Boolean =
    waitFor { screen.isInstance(content()) && content()!!.isResumed }

fun NewMainActivity.tap(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun NewMainActivity.showDrawer(): DrawerBottomSheetFragment {
    tap(R.id.drawerIconMenu)
    val sheet = supportFragmentManager.findFragmentByTag(DrawerBottomSheetFragment.TAG) as DrawerBottomSheetFragment
    assertTrue(waitFor { sheet.isResumed })
    return sheet
}

fun NewMainActivity.drawerTap(item: (DrawerBottomSheetFragment) -> View) {
    item(showDrawer()).tapSeen()
    assertTrue("a tap closes the sheet", waitFor { supportFragmentManager.findFragmentByTag(DrawerBottomSheetFragment.TAG) == null })
}

/** A new start of the app with its own account: no session or PIN is left from another test's. */
fun freshStart() {
    app.settings.StateHolder.label = null
    app.settings.StateHolder.payload = null
    app.settings.Settings.pinSecure = false
}

/** The WebView goes to [url]: its client is asked first, as the WebView does (Robolectric's WebView loads nothing). */
fun follow(web: android.webkit.WebView, url: String) {
    val request = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    if (!shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)) web.loadUrl(url)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The view shows on the screen with a size (`performClick()` also works on a view that no user can see). */
fun View.onScreen(): Boolean = isShown && width > 0 && height > 0 && getGlobalVisibleRect(android.graphics.Rect())

/** A user's tap: on a view that shows on the screen (once laid out). */
fun View.tapSeen() {
    assertTrue("$this on screen", waitFor { onScreen() })
    performClick()
}

/** The app bar's up arrow, tapped where the user sees it. */
fun NewMainActivity.up() {
    val bar = findViewById<androidx.appcompat.widget.Toolbar>(androidx.appcompat.R.id.action_bar)
    (0 until bar.childCount).map { bar.getChildAt(it) }
        .first { it is android.widget.ImageButton && it.contentDescription == bar.navigationContentDescription }.tapSeen()
}
