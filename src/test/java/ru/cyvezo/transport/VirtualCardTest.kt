package ru.cyvezo.transport

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.HomeFragment
import app.ui.VirtualCardFirstBannerBottomSheet
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.virtualcard.CardProfile

/** Virtual cards on a phone with card emulation: issued from home's "+" page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class VirtualCardTest {
    @Test
    fun aFreeCardIsIssuedFromHomeAndShownThere() {
        TestBackend.signUp(66)
        val activity = AppStart.launch(cardEmulation = true)
        val before = activity.carouselPages()
        // The stand-in's free profile ("Электронный кошелёк") is issued at once.
        val sheet = activity.issueSheet("Электронный кошелёк")
        assertEquals(activity.getString(R.string.virtualCardIssueButton), sheet.button.text.toString())
        sheet.button.performClick()
        // Home again, with the card's page (to be activated on this phone) before the "+" one.
        assertTrue(waitFor { activity.content() is HomeFragment && activity.carouselPages() == before + 1 })
    }
}

/** Home's carousel of virtual cards (a new one each time home is shown again). */
private fun NewMainActivity.carousel(): ViewPager2 = findViewById(R.id.virtualCardsScroller)

/** The carousel's pages once it shows: the user's cards, then the "+" page. */
private fun NewMainActivity.carouselPages(): Int {
    assertTrue(waitFor { carousel().visibility == View.VISIBLE && (carousel().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) != null })
    return carousel().adapter!!.itemCount
}

/** The "+" page opens the issue sheet with the stand-in's profiles; the page of [profile] is chosen. */
private fun NewMainActivity.issueSheet(profile: String): VirtualCardFirstBannerBottomSheet {
    val pages = carousel().getChildAt(0) as RecyclerView
    pages.findViewHolderForAdapterPosition(carousel().adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.addVCard).performClick()
    val home = content() as HomeFragment
    assertTrue(waitFor { home.childFragmentManager.fragments.any { it is VirtualCardFirstBannerBottomSheet && it.isResumed } })
    val sheet = home.childFragmentManager.fragments.filterIsInstance<VirtualCardFirstBannerBottomSheet>().single()
    val index = sheet.virtualCardAdapter.displayed.indexOfFirst { (it as CardProfile).name == profile }
    assertTrue(index >= 0)
    sheet.cardScroller.setCurrentItem(index, false)
    waitFor { sheet.selectProfile.name == profile }
    return sheet
}
