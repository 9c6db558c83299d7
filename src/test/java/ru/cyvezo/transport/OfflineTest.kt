package ru.cyvezo.transport

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ui.Base64Codec
import app.ui.HomeFragment
import app.ui.ServerConnectAvailableBottomSheet
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.cyvezo.transport.activity.NewMainActivity
import java.time.Duration

/** A returning user's start without network or server (offline mode), and the way back when the server answers again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class OfflineTest {
    /** The device's network: a validated internet connection, or none. */
    private fun network(online: Boolean) {
        val connectivity = ApplicationProvider.getApplicationContext<App>().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, if (online) capabilities else null)
    }

    /** A registered user who has started the app before, online: the regions and maps are on the phone. */
    private fun returningUser() {
        Base64Codec.putBoolean("settings", "first-launch", false)
        TestBackend.signUp(66)
        AppStart.launch()
    }

    @Test
    fun offlineStartThenReconnect() {
        // The splash offers the offline mode and goes to home.
        val activity = startOffline()

        // The network and the server come back: the checker's next round finds it, the sheet offers to go online.
        network(true)
        TestBackend.server.start()
        assertTrue(AppStart.waitFor(20) { activity.supportFragmentManager.findFragmentByTag(ServerConnectAvailableBottomSheet.TAG)?.isResumed == true })
        val sheet = activity.supportFragmentManager.findFragmentByTag(ServerConnectAvailableBottomSheet.TAG) as ServerConnectAvailableBottomSheet
        assertEquals(activity.getString(R.string.snackbarServerConnectionAvailable), sheet.message.text.toString())
        sheet.action.performClick()

        // The splash goes online and hands over to home with the stand-in's content.
        assertTrue(AppStart.waitFor(20) { App.isOnline && activity.content() is HomeFragment && activity.content()!!.isResumed })
        val online = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.bannersScroller)
        assertTrue(AppStart.waitFor(20) { (online.adapter?.itemCount ?: 0) > 0 })
        assertTrue(activity.supportFragmentManager.findFragmentByTag(ServerConnectAvailableBottomSheet.TAG) == null)
    }

    /** Offline start up to home: the splash's offline snackbar, its "offline mode" button. */
    private fun startOffline(): NewMainActivity {
        returningUser()
        TestBackend.server.stop()
        val activity = AppStart.launch(online = false)
        val snackbar = activity.snackbar!!.currentSheet!!
        assertEquals(activity.getString(R.string.snackbarOfflineModeNoInternet), snackbar.view!!.findViewById<TextView>(R.id.snackbarMessage).text.toString())
        snackbar.view!!.findViewById<TextView>(R.id.snackbarAction).performClick()
        assertTrue(AppStart.waitFor(20) { activity.content() is HomeFragment && activity.content()!!.isResumed })
        assertFalse(App.isOnline)
        return activity
    }

    @Test
    fun networkBackWithoutTheServerStaysOffline() {
        val activity = startOffline()
        network(true)
        // Three rounds of the checker (one each 10 s) find no server: no sheet, the polling goes on.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertNull(activity.supportFragmentManager.findFragmentByTag(ServerConnectAvailableBottomSheet.TAG))
        assertTrue(activity.serverConnectViewModel.isAutoConnect)
        assertEquals(false, activity.serverConnectViewModel.isLoading.value)
        assertFalse(App.isOnline)
        TestBackend.server.start()
    }
}
