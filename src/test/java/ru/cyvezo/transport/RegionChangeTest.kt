/*
 * Drives NewMainActivity under Robolectric from the profile tab to the location screen, where a
 * registered user picks another region and saves it. Two accounts are seeded through TestBackend
 * before launch, one per region group. The test then checks three results: the stored region and
 * city, the activity-scoped NewsViewModel's pinned news, and the home list. The @After step resets
 * the static Settings region fields and clears Base64Codec, so the next test starts from scratch.
 */
package ru.cyvezo.transport

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.ui.HomeFragment
import app.settings.Settings
import app.ui.CityBottomSheetFragment
import app.ui.LocationFragment
import app.ui.RegionBottomSheetDialogFragment
import app.ui.SettingsFragment
import net.payiq.ekarta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cyvezo.transport.activity.NewMainActivity

/** A registered user changes the region and the city from the profile's location row. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class RegionChangeTest {
    /**
     * Settings fields are set through the class, not an instance, so they would carry into the
     * next test without this reset.
     */
    @After
    fun newProcess() {
        Settings.region = 0
        Settings.regionGroupId = 0
        app.ui.Base64Codec.clear()
    }

    /**
     * Returns null until the profile fragment exists and its content container holds a
     * LocationFragment, which is why callers poll it.
     */
    private fun NewMainActivity.location(): LocationFragment? =
        profileFragment?.childFragmentManager?.findFragmentById(ru.rustore.geo.R.id.content) as? LocationFragment

    private fun RecyclerView.tapRow(position: Int) {
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, so this waits
        // first. A position of -1 (no match from indexOfFirst) never resolves and fails the
        // assertion.
        assertTrue(waitFor { findViewHolderForAdapterPosition(position) != null })
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Runs the click's posted work before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRegisteredUserPicksAnotherRegionInTheSettings() {
        app.ui.Base64Codec.putBoolean("settings", "first-launch", false)
        // Accounts are kept per region group: the user has one in each seeded region, and uses 66's.
        Settings.regionGroupId = 1
        // signUp sets Settings.region itself. Group 0 is set last, so it is still the current
        // group when AppStart.launch runs.
        TestBackend.signUp(74)
        Settings.regionGroupId = 0
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        activity.tap(R.id.navigation_profile)
        assertTrue(waitFor { (activity.profileFragment?.childFragmentManager?.findFragmentById(ru.rustore.geo.R.id.content) as? SettingsFragment)?.isResumed == true })
        val settings = activity.profileFragment!!.childFragmentManager.findFragmentById(ru.rustore.geo.R.id.content) as SettingsFragment
        settings.location.performClick()
        assertTrue(waitFor { activity.location()?.isResumed == true })
        val location = activity.location()!!
        assertTrue(waitFor { location.externalLocationViewModel.isRefreshing.value == false && location.regionName.text.isNotEmpty() })
        assertEquals("Sverdlovsk Oblast", location.regionName.text.toString())

        // Another region: its one city, saved, and home shows its news.
        location.regionName.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val regions = location.mFragmentManager.findFragmentByTag("RegionBottomSheetDialogFragment") as RegionBottomSheetDialogFragment
        // The row is found by region id 74 in the sheet's list, not by a fixed index, so the
        // list's order does not matter.
        regions.recyclerView.tapRow(regions.regions.indexOfFirst { (it as ru.cyvezo.transport.api.models.info.RegionItem).id == 74 })
        assertTrue(waitFor { location.regionName.text.toString() == "Chelyabinsk Oblast" && location.currentNameCity.text.toString() == "Челябинск" })
        location.saveButton.performClick()
        val news = androidx.lifecycle.ViewModelProvider(activity)[ru.cyvezo.transport.fragment.NewsViewModel::class.java]
        // ViewModelProvider(activity) returns the same activity-scoped instance the screens use.
        // Every pinned title must start with the new region's name.
        assertTrue(waitFor { news.pinnedNews.value.orEmpty().isNotEmpty() && news.pinnedNews.value!!.all { it.title.startsWith("Челябинская область") } })
        assertEquals(74, Settings.region)
        assertEquals(3, app.settings.SettingsStore.getCity())
        // Home shows the new region's pinned news from the stand-in.
        activity.tap(R.id.navigation_home)
        assertTrue(activity.shows<HomeFragment>())
        val pinned = activity.findViewById<RecyclerView>(R.id.pinnedNewsScroller)
        assertTrue(waitFor { (pinned.adapter?.itemCount ?: 0) > 0 })
    }
}
