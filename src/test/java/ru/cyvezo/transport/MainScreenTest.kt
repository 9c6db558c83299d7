package ru.cyvezo.transport

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.screens.ProfileFragment
import app.screens.TransportCardFragment
import app.settings.SettingsStore
import app.ui.AboutFragment
import app.ui.DrawerBottomSheetFragment
import app.ui.FaqFragment
import app.ui.HomeFragment
import app.ui.NewsFragment
import app.ui.NewsListFragment
import app.ui.ServicesFragment2
import app.ui.SupportFragment
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cyvezo.transport.activity.NewMainActivity
import java.time.Duration

/** The main screen of a registered user: home, the bottom navigation, the drawer, the home tiles, back and the launch intent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MainScreenTest {
    /** Back, as often as the shown screens take (at most three screens deep), reaches home. */
    private fun NewMainActivity.backToHome() {
        repeat(3) {
            if (content() !is HomeFragment) {
                onBackPressedDispatcher.onBackPressed()
                AppStart.waitFor(3) { content() is HomeFragment }
            }
        }
        assertTrue(shows<HomeFragment>())
    }

    /** Home's own app bar: its title (the city's name) and no up arrow. */
    private fun NewMainActivity.showsHomesAppBar() {
        assertEquals("Екатеринбург", supportActionBar!!.title)
        assertEquals(0, supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP)
    }

    @Test
    fun homeDashboardOpensEachScreen() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        assertTrue(activity.content() is HomeFragment)
        // The stand-in's banners and pinned news.
        val banners = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.bannersScroller)
        val pinned = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.pinnedNewsScroller)
        assertTrue(waitFor { (banners.adapter?.itemCount ?: 0) > 0 && (pinned.adapter?.itemCount ?: 0) > 0 })

        // The bottom navigation.
        for ((item, screen) in listOf(R.id.navigation_services to ServicesFragment2::class, R.id.navigation_profile to ProfileFragment::class,
            R.id.navigation_home to HomeFragment::class, R.id.mainActivity to TransportCardFragment::class)) {
            activity.tap(item)
            assertTrue(activity.shows(screen))
            if (screen == HomeFragment::class) activity.showsHomesAppBar()
        }
        // The card screens hide the navigation while they show; back leads out of them.
        activity.backToHome()

        // The drawer: each item opens what its label says, and closes the sheet.
        for ((item, screen) in listOf(DrawerBottomSheetFragment::newsText to NewsListFragment::class,
            DrawerBottomSheetFragment::supportText to SupportFragment::class, DrawerBottomSheetFragment::questionText to FaqFragment::class,
            DrawerBottomSheetFragment::aboutText to AboutFragment::class, DrawerBottomSheetFragment::profileText to ProfileFragment::class,
            DrawerBottomSheetFragment::homeText to HomeFragment::class, DrawerBottomSheetFragment::balanceText to TransportCardFragment::class)) {
            activity.drawerTap(item)
            assertTrue(activity.shows(screen))
        }
        activity.backToHome()

        // The home tiles: card, history, news and FAQ.
        val tiles = activity.findViewById<android.view.ViewGroup>(R.id.hotLinkTable).childCount
        val opened = (0 until tiles).map { i ->
            activity.findViewById<android.view.ViewGroup>(R.id.hotLinkTable).getChildAt(i).findViewById<View>(R.id.serviceCard).performClick()
            assertTrue(waitFor { activity.content() !is HomeFragment && activity.content()!!.isResumed })
            val screen = activity.content()!!::class
            activity.backToHome()
            activity.showsHomesAppBar()
            screen
        }
        assertEquals(listOf(TransportCardFragment::class, app.ui.OperationsListFragment::class, NewsListFragment::class, FaqFragment::class), opened)
    }

    @Test
    fun backReturnsToTheScreenItCameFrom() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        activity.tap(R.id.navigation_services)
        assertTrue(activity.shows<ServicesFragment2>())
        // Back from a top-level screen goes home, and from home out of the app.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.shows<HomeFragment>())
        // A pinned news item opens over home; back closes it and home stays.
        val home = activity.content() as HomeFragment
        val pinned = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.pinnedNewsScroller)
        assertTrue(waitFor { pinned.findViewHolderForAdapterPosition(0) != null })
        pinned.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.newsCard).performClick()
        assertTrue(waitFor { home.isDialogVisible() })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { !home.isDialogVisible() } && activity.content() === home)
        activity.drawerTap { it.newsText }
        assertTrue(activity.shows<NewsListFragment>())
        val list = activity.content() as NewsListFragment
        assertTrue(waitFor { list.adapter.itemCount > 0 })
        list.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(waitFor { activity.newsFragment?.isResumed == true })
        // The news item's up arrow is back, once: the list shows again.
        activity.up()
        assertTrue(waitFor { list.isVisible } && activity.shows<NewsListFragment>())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.shows<HomeFragment>())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun upOnTopLevelScreensDoesWhatBackDoesAndTheDrawerNamesTheCity() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        activity.showDrawer().let {
            assertEquals("Екатеринбург", it.cityText.text.toString())
            it.dismiss()
        }
        for ((item, screen) in listOf(DrawerBottomSheetFragment::historyText to app.ui.OperationsListFragment::class,
            DrawerBottomSheetFragment::newsText to NewsListFragment::class, DrawerBottomSheetFragment::questionText to FaqFragment::class,
            DrawerBottomSheetFragment::locationText to app.ui.MapFragment::class)) {
            activity.drawerTap(item)
            assertTrue(activity.shows(screen))
            activity.up()
            assertTrue(activity.shows<HomeFragment>())
        }
        activity.tap(R.id.navigation_profile)
        assertTrue(activity.shows<ProfileFragment>())
        activity.up()
        assertTrue(activity.shows<HomeFragment>())
        // Recreated (a rotation) with the drawer open: home keeps its title, the drawer its city and home's item.
        activity.showDrawer()
        AppStart.controller.recreate()
        var recreated = AppStart.controller.get()
        assertTrue(recreated.shows<HomeFragment>())
        recreated.showsHomesAppBar()
        assertEquals(View.VISIBLE, recreated.navigation.visibility)
        val sheet = recreated.supportFragmentManager.findFragmentByTag(DrawerBottomSheetFragment.TAG) as DrawerBottomSheetFragment
        assertTrue(waitFor { sheet.isResumed })
        assertEquals("Екатеринбург", sheet.cityText.text.toString())
        assertEquals(View.VISIBLE, sheet.homeSelector.visibility)
        // And with a pinned news item open over home: the same item shows again, and back closes it.
        sheet.dismiss()
        val pinned = recreated.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.pinnedNewsScroller)
        assertTrue(waitFor { pinned.findViewHolderForAdapterPosition(0) != null })
        pinned.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.newsCard).performClick()
        assertTrue(waitFor { (recreated.content() as HomeFragment).isDialogVisible() })
        val item = (recreated.content() as HomeFragment).activeDialog!!.newsId
        AppStart.controller.recreate()
        recreated = AppStart.controller.get()
        val home = recreated.content() as HomeFragment
        assertTrue(waitFor { home.isDialogVisible() } && home.activeDialog!!.newsId == item)
        recreated.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { !home.isDialogVisible() } && recreated.content() === home)
    }

    @Test
    fun notificationExtrasOpenTheirNewsItem() {
        TestBackend.signUp(66)
        // A launch intent with `nid` (the stand-in's first news item of region 66), as MyFirebaseMessagingService builds it.
        val activity = AppStart.launch(Intent().putExtra("nid", 6601))
        assertTrue(waitFor { activity.newsFragment?.isResumed == true })
        assertEquals(6601, activity.newsFragment!!.newsId)
    }

    @Test
    fun notificationExtrasWaitForTheMainContent() {
        TestBackend.server
        // A new user: the sign-up shows, and the extras stay for when the main content does.
        app.settings.Settings.region = 0
        SettingsStore.loadSettings()
        val activity = AppStart.launch(Intent().putExtra("nid", 6601))
        assertNull(activity.newsFragment)
        assertTrue(activity.intent.hasExtra("nid"))
    }
}
