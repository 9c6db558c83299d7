package ru.cyvezo.transport

import app.ui.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start's in-app update check (Play's, through its stand-in): when it fails, home still follows the splash. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class UpdateCheckTest {
    @Test
    fun failedCheckStillReachesHome() {
        TestBackend.signUp(66)
        // Without the Play Store app the check fails.
        val activity = AppStart.launch(playStore = false)
        assertTrue(activity.content() is HomeFragment)
        // The splash's loads that the failure starts again leave home in place.
        AppStart.waitFor(5) { false }
        assertTrue(activity.content() is HomeFragment && activity.content()!!.isResumed)
        assertTrue(activity.navigation.visibility == android.view.View.VISIBLE)
    }
}
