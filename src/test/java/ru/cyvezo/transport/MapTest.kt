package ru.cyvezo.transport

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.CityBottomSheetFragment
import app.ui.HomeFragment
import app.sync2.MapRepository
import app.ui.MapFragment
import com.google.android.material.chip.Chip
import kotlinx.coroutines.runBlocking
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
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.adapters.DeeplinkRouter

/** The service points of the region's map: the list (no Play services app here, so no Google map), a city's points, the ways in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MapTest {
    /** The rows a list shows, laid out as on the screen. */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun MapFragment.rows() = recyclerView.rows()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun NewMainActivity.showsPoints(city: String): MapFragment {
        assertTrue(shows<MapFragment>())
        val map = content() as MapFragment
        assertTrue(waitFor { map.cityName.text.toString() == city && map.rows().size == 3 })
        assertEquals(View.VISIBLE, map.listView.visibility)
        return map
    }

    private fun NewMainActivity.snackbarText() = snackbar?.currentSheet?.view?.findViewById<TextView>(R.id.snackbarMessage)?.text?.toString()

    @Test
    fun servicePointsListFromTheDrawer() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        activity.drawerTap { it.locationText }
        // Without the Play services app the list shows at once: the region's first city and its points.
        val map = activity.showsPoints("Екатеринбург")
        assertEquals(activity.getString(R.string.appBarTitleServicePoints), activity.supportActionBar!!.title)
        val rows = map.rows()
        assertEquals(listOf("Пункт 1", "Пункт 2", "Пункт 3"), rows.map { it.text(R.id.pointListName) })
        assertEquals("Екатеринбург, ул. Ленина, 10", rows[0].text(R.id.pointListAddressText))
        assertEquals("Круглосуточно", rows[0].text(R.id.pointListDescriptionText))
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.pointListnotWorking).visibility })
        assertEquals(activity.getString(R.string.servicePointClosed), rows[2].text(R.id.pointListnotWorking))
        assertTrue(rows[2].findViewById<View>(R.id.pointListnotWorking).onScreen())

        // A point's name opens its services, by group (the features shown in lists only).
        rows[1].findViewById<View>(R.id.pointListName).performClick()
        val services = rows[1].findViewById<LinearLayout>(R.id.pointListServiceList)
        assertEquals(View.VISIBLE, services.visibility)
        assertEquals(listOf("Пункты продаж", "Продажа карт"), (0 until services.childCount).map { (services.getChildAt(it) as TextView).text.toString() })

        // The map needs the Play services app: the app bar offers the map (not the list), and it and a point's
        // "show on map" say so; the list stays.
        assertFalse(map.menu.findItem(R.id.listIconMenu).isVisible)
        val mapItem = map.menu.findItem(R.id.mapIconMenu)
        assertTrue(mapItem.isVisible)
        mapItem.actionView!!.performClick()
        assertTrue(waitFor { activity.snackbarText() == activity.getString(R.string.snackbarPlayServices) })
        activity.snackbar!!.dismissSheet()
        shadowOf(Looper.getMainLooper()).idle()
        rows[0].findViewById<View>(R.id.pointListGotoMap).performClick()
        assertTrue(waitFor { activity.snackbarText() == activity.getString(R.string.snackbarPlayServices) })
        assertEquals(View.VISIBLE, map.listView.visibility)

        // The app bar's filter opens the map's features; a feature checked keeps the points that offer it.
        val filter = map.menu.findItem(R.id.filterIconMenu)
        assertTrue(filter.isVisible)
        filter.actionView!!.performClick()
        // The drawer slides in as the screen is drawn, frame by frame.
        val frame = Canvas(Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888))
        assertTrue(waitFor { activity.window.decorView.draw(frame); map.drawerLayout!!.isDrawerOpen(Gravity.END) })
        val chips = map.filterPointsList.touchables.filterIsInstance<Chip>()
        assertEquals(listOf("Продажа карт", "Пополнение"), chips.map { it.text.toString() })
        chips[1].performClick()
        assertTrue(waitFor { map.rows().map { it.text(R.id.pointListName) } == listOf("Пункт 2") })

        // The city picker: the other city's points, all of them.
        map.cityName.performClick()
        assertTrue(waitFor { map.childFragmentManager.findFragmentByTag(CityBottomSheetFragment.TAG)?.isResumed == true })
        val picker = map.childFragmentManager.findFragmentByTag(CityBottomSheetFragment.TAG) as CityBottomSheetFragment
        val cities = picker.cityList.rows()
        assertEquals(listOf("Екатеринбург", "Нижний Тагил"), cities.map { it.text(R.id.cityName) })
        cities[1].performClick()
        assertTrue(waitFor { map.cityName.text.toString() == "Нижний Тагил" && map.rows().map { it.text(R.id.pointListAddressText) } ==
            listOf("Нижний Тагил, ул. Ленина, 10", "Нижний Тагил, ул. Ленина, 11", "Нижний Тагил, ул. Ленина, 12") })

        // The app is left right after the message: its timed dismiss, due after the activity is gone, throws nothing.
        map.menu.findItem(R.id.mapIconMenu).actionView!!.performClick()
        assertTrue(waitFor { activity.snackbarText() == activity.getString(R.string.snackbarPlayServices) })
        AppStart.controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11))
    }

    /** The other ways in: the home tile and the app's inner link (from a banner or a page); a one-city region has no city picker. */
    @Test
    fun homeTileAndLinkOpenTheServicePoints() {
        TestBackend.signUp(74)
        val activity = AppStart.launch()
        assertTrue(activity.content() is HomeFragment)
        val tile = activity.findViewById<View>(R.id.servicePointsHotlink)
        assertEquals(View.VISIBLE, tile.visibility)
        tile.performClick()
        val map = activity.showsPoints("Челябинск")
        // One city: no arrow, and its name opens no picker.
        assertEquals(View.INVISIBLE, map.citySelectArrow.visibility)
        map.cityName.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(map.childFragmentManager.findFragmentByTag(CityBottomSheetFragment.TAG))

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.shows<HomeFragment>())
        assertTrue(DeeplinkRouter.INSTANCE.process("transpay-74://maps", activity))
        activity.showsPoints("Челябинск")
    }

    /** Each language keeps its own cached maps: syncing the English ones, again and again, leaves the Russian ones. */
    @Test
    fun mapsCachedInOneLanguageStayWhenAnotherIsSynced() {
        TestBackend.signUp(66)
        AppStart.launch()
        val maps = (TestBackend.graph().workerContainer.get() as WorkerContainer).mapsWorker as MapRepository
        runBlocking {
            maps.syncMapData(66, "ru", true)
            repeat(2) { maps.syncMapData(66, "en", true) }
            assertEquals(listOf(1, 2), maps.mapDao.getAllMaps(66, "ru").map { it.id }.sorted())
            assertEquals(listOf(1, 2), maps.mapDao.getAllMaps(66, "en").map { it.id }.sorted())
        }
    }
}
