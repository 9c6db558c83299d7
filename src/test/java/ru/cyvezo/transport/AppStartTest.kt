package ru.cyvezo.transport

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.HomeFragment
import app.screens.SignupFragment
import app.settings.Settings
import app.settings.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cyvezo.transport.fragment.RegionMapViewModel

/** The app starts from its launcher activity: the splash loads from the stand-in, then a new user signs up and a registered one is at home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStartTest {
    @Test
    fun newUserReachesSignUpPastTheSplash() {
        TestBackend.server
        // Settings are static: a fresh install's empty store is read again after another test's sign-up.
        Settings.region = 0
        SettingsStore.loadSettings()
        val activity = AppStart.launch()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("signup_fragment") is SignupFragment)
        val regions = ViewModelProvider(activity)[RegionMapViewModel::class.java].regions.value!!.map { it.id }
        assertEquals(listOf(66, 74), regions.sorted())
        assertEquals(0, Settings.userId)
    }

    @Test
    fun registeredUserReachesHomePastTheSplash() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("home_fragment") is HomeFragment)
        assertEquals(View.VISIBLE, activity.navigation.visibility)
    }
}
