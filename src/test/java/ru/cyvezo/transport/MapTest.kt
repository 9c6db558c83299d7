package ru.cyvezo.transport

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.HomeFragment
import app.ui.MapFragment
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The service points of the region's map: the list (no Play services app here, so no Google map), a city's points, the gate. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MapTest {
    private fun MapFragment.rows(): List<View> {
        val list = view!!.findViewById<RecyclerView>(R.id.serviceList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun servicePointsFromTheDrawer() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        assertTrue(activity.content() is HomeFragment)
        activity.drawerTap { it.locationText }
        assertTrue(activity.shows<MapFragment>())
        val map = activity.content() as MapFragment
        assertTrue(waitFor { map.cityName.text.toString() == "Екатеринбург" && map.rows().size == 3 })
        assertEquals(View.VISIBLE, map.listView.visibility)
        val rows = map.rows()
        assertEquals(listOf("Пункт 1", "Пункт 2", "Пункт 3"), rows.map { it.text(R.id.pointListName) })
        assertEquals("Екатеринбург, ул. Ленина, 10", rows[0].text(R.id.pointListAddressText))
    }
}
