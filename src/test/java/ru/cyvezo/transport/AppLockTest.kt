package ru.cyvezo.transport

import android.os.Looper
import android.view.View
import app.screens.PinPadFragment
import app.settings.Settings
import app.settings.SettingsStore
import app.ui.Base64Codec
import app.ui.SettingsFragment
import net.payiq.ekarta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cyvezo.transport.activity.NewMainActivity

/** The app lock from the profile's switches: the PIN turned on, then off with the PIN just set. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppLockTest {
    @After
    fun newProcess() {
        Settings.pinSecure = false
        Settings.ctrlMagic = null
        Base64Codec.clear()
    }

    private fun NewMainActivity.settings(): SettingsFragment {
        tap(R.id.navigation_profile)
        assertTrue(waitFor { (profileFragment?.childFragmentManager?.findFragmentById(ru.rustore.geo.R.id.content) as? SettingsFragment)?.isResumed == true })
        return profileFragment!!.childFragmentManager.findFragmentById(ru.rustore.geo.R.id.content) as SettingsFragment
    }

    private fun NewMainActivity.pinPad(): PinPadFragment? =
        supportFragmentManager.findFragmentByTag("pin_pad_fragment") as PinPadFragment?

    private lateinit var activity: NewMainActivity
    private lateinit var settings: SettingsFragment

    /** A registered user's profile settings, opened from the launcher. */
    private fun openSettings() {
        TestBackend.signUp(66)
        activity = AppStart.launch()
        settings = activity.settings()
    }

    /** Taps a switch that asks for the PIN pad, and returns the pad once it shows. */
    private fun padFor(switch: View): PinPadFragment {
        switch.performClick()
        assertTrue(waitFor { activity.pinPad()?.isResumed == true })
        return activity.pinPad()!!
    }

    private fun PinPadFragment.type(pin: String) {
        for (d in pin) requireView().findViewById<View>(resources.getIdentifier("pinpad_button_$d", "id", requireContext().packageName)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The switch's pad for a new PIN (mode 8901): [pin] typed and confirmed; the pad closes with the PIN on. */
    private fun newPin(switch: View, pin: String) {
        val pad = padFor(switch)
        assertEquals(8901, pad.pinMode)
        pad.type(pin)
        pad.okButton.performClick()
        pad.type(pin)
        assertTrue(waitFor { SettingsStore.isPinSecure() && activity.pinPad() == null })
    }

    @Test
    fun pinIsTurnedOnThenOffWithTheRightPin() {
        openSettings()
        newPin(settings.pincode, "2580")
        assertTrue(settings.pincode.isChecked)

        // Off: the pad asks for the PIN; a wrong one is counted and the PIN stays on.
        val offPad = padFor(settings.pincode)
        assertEquals(8902, offPad.pinMode)
        offPad.type("1111")
        offPad.okButton.performClick()
        assertTrue(waitFor { offPad.subtitleView.text == offPad.getString(R.string.pinPadWrongPin) })
        assertEquals(4, Base64Codec.getInt(5, "settings", "pin-attempts"))
        assertTrue(SettingsStore.isPinSecure())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // Recreated (a rotation) with the pad shown: the same pad comes back alone, the right PIN typed on it turns the PIN
        // off, and the profile has its navigation again.
        AppStart.controller.recreate()
        activity = AppStart.controller.get()
        assertTrue(waitFor { activity.pinPad()?.isResumed == true })
        assertEquals(listOf(8902), activity.supportFragmentManager.fragments.filterIsInstance<PinPadFragment>().map { it.pinMode })
        activity.pinPad()!!.type("2580")
        assertTrue(waitFor { !SettingsStore.isPinSecure() && activity.pinPad() == null })
        assertEquals(View.VISIBLE, activity.navigation.visibility)
        settings = activity.settings()
        assertFalse(settings.pincode.isChecked)
        assertEquals(5, Base64Codec.getInt(5, "settings", "pin-attempts"))
        // The session key is still readable without the PIN: the profile still loads from the stand-in.
        assertTrue(SettingsStore.loadSecretKey() != null)
    }

    @Test
    fun aCancelledPadLeavesTheSwitchAsThePinIs() {
        openSettings()
        padFor(settings.pincode)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { activity.pinPad() == null })
        assertFalse(SettingsStore.isPinSecure())
        assertFalse(settings.pincode.isChecked)
    }

    @Test
    fun theFingerprintSwitchAsksForANewPinFirst() {
        // The device's part: an enrolled fingerprint.
        val manager = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        val fingerprint = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(manager)
        fingerprint.setAuthenticatorType(android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG)
        fingerprint.setCanAuthenticate(true)
        openSettings()
        assertEquals(View.VISIBLE, settings.biometric.visibility)
        newPin(settings.biometric, "4321")
        assertTrue(SettingsStore.isBiometricSecure())
        assertTrue(settings.pincode.isChecked && settings.biometric.isChecked)
        // With a PIN set, the fingerprint is turned off at once.
        settings.biometric.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SettingsStore.isBiometricSecure())
        assertTrue(activity.pinPad() == null && SettingsStore.isPinSecure())
    }
}
