package ru.cyvezo.transport

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.screens.PinPadFragment
import app.settings.SettingsStore
import app.ui.VirtualCardFragment2
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cyvezo.transport.activity.FastPayActivity

/** The fast payment screen, started as a launcher shortcut starts it: the card's vid in `shortcut`. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class FastPayTest {
    @Before
    @After
    fun reset() = freshStart()

    private val digits = listOf(R.id.pinpad_button_0, R.id.pinpad_button_1, R.id.pinpad_button_2, R.id.pinpad_button_3,
        R.id.pinpad_button_4, R.id.pinpad_button_5, R.id.pinpad_button_6, R.id.pinpad_button_7, R.id.pinpad_button_8,
        R.id.pinpad_button_9)

    private fun enter(pad: View, pin: String) = pin.forEach { pad.findViewById<View>(digits[it - '0']).performClick() }

    private fun shortcut(vid: String) = Intent(ApplicationProvider.getApplicationContext(), FastPayActivity::class.java)
        .setAction(Intent.ACTION_VIEW).putExtra("shortcut", vid)

    @Test
    fun aShortcutShowsItsCard() {
        TestBackend.signUp(66)
        AppStart.launch()
        val fastPay = Robolectric.buildActivity(FastPayActivity::class.java, shortcut("vid-1")).setup().get()
        // The card screen is a large one: its first start may take longer than waitFor's 10 s here.
        repeat(3) { waitFor { fastPay.currentFragment is VirtualCardFragment2 } }
        assertTrue(fastPay.currentFragment is VirtualCardFragment2)
        assertEquals("vid-1", (fastPay.currentFragment as VirtualCardFragment2).cardNumberArg)
    }

    @Test
    fun withThePinOnAShortcutAsksForItFirst() {
        TestBackend.signUp(66)
        // The user turned the PIN on in the profile.
        val main = AppStart.launch()
        main.openProfile()
        fun pad() = main.supportFragmentManager.findFragmentByTag("pin_pad_fragment")?.view
        assertTrue(waitFor { main.profileFragment?.childFragmentManager?.fragments?.any { it is app.ui.SettingsFragment && it.isResumed } == true })
        (main.profileFragment!!.childFragmentManager.fragments.first { it is app.ui.SettingsFragment } as app.ui.SettingsFragment).pincode.performClick()
        assertTrue(waitFor { pad() != null })
        enter(pad()!!, "2580")
        pad()!!.findViewById<View>(R.id.pinpad_button_ok).performClick()
        enter(pad()!!, "2580")
        assertTrue(waitFor { SettingsStore.isPinSecure() && pad() == null })

        val fastPay = Robolectric.buildActivity(FastPayActivity::class.java, shortcut("vid-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(8900, (fastPay.currentFragment as PinPadFragment).pinMode)
    }
}
