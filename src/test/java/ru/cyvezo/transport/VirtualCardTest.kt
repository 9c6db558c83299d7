package ru.cyvezo.transport

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.screens.PayHostFragment
import app.screens.TransportCardFragment
import app.ui.HomeFragment
import app.ui.PaymentWebFragment
import app.ui.VirtualCardFirstBannerBottomSheet
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.virtualcard.CardProfile
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutHelper
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutInfo
import java.net.HttpURLConnection
import java.net.URL

/** Virtual cards on a phone with card emulation: issued from home's "+" page, free and paid, activated. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class VirtualCardTest {
    @Before
    fun reset() = freshStart()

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

    @Test
    fun aPaidCardIsIssuedAfterItsPaymentOnTheStandInsPage() {
        TestBackend.signUp(66)
        val activity = AppStart.launch(cardEmulation = true)
        val sheet = activity.issueSheet("Студенческий")
        // A paid profile: the sheet asks for the way to pay, then the button pays its price.
        sheet.button.performClick()
        sheet.bankCardPaymethod.performClick()
        assertEquals(activity.getString(R.string.virtualCardIssuePayButton) + " 1200 ₽", sheet.button.text.toString())
        sheet.button.performClick()
        assertTrue(waitFor { activity.content() is PayHostFragment })
        val host = activity.content() as PayHostFragment
        assertTrue(waitFor { (host.childFragment as? PaymentWebFragment)?.webView?.let { shadowOf(it).lastLoadedUrl } != null })
        val web = (host.childFragment as PaymentWebFragment).webView!!
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        assertTrue(page, page.contains("1200.00 ₽"))
        val post = URL(shadowOf(web).lastLoadedUrl + "/confirm").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.instanceFollowRedirects = false
        assertEquals(302, post.responseCode)
        follow(web, post.getHeaderField("Location"))
        // The finish page returns to the card screen after a pause.
        assertTrue(AppStart.waitFor(15) { activity.content() is TransportCardFragment })
    }

    @Test
    fun anIssuedCardIsActivatedOnThisPhoneFromItsHomePage() {
        TestBackend.signUp(66)
        val activity = AppStart.launch(cardEmulation = true)
        activity.carouselPages()
        activity.issueSheet("Электронный кошелёк").button.performClick()
        // Home again, with the card's page (to be activated) first.
        val pages = { (activity.content() as? HomeFragment)?.virtualCardAdapter?.itemList }
        assertTrue(waitFor { (pages()?.firstOrNull() as? String)?.startsWith("activate_") == true })
        val page = pages()!![0] as String
        // Its page opens the card's screen, which activates it here: card/issue with its number, then card/status
        // brings the card's files.
        (activity.carousel().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.VCard).performClick()
        val number = page.removePrefix("activate_")
        val cards = activity.virtualCardViewModel.cityExport.virtualCipurseCardWorker
        assertTrue(waitFor { cards.findUserCardVidByNumber(number).isNotEmpty() })
        val vid = cards.findUserCardVidByNumber(number)
        assertEquals(200, cards.getCardLastStatus(vid))
        assertTrue(cards.cardFullDataPresent(vid))
        // Home shows it as a card of this phone.
        activity.tap(R.id.navigation_home)
        assertTrue(waitFor { (activity.content() as? HomeFragment)?.virtualCardAdapter?.itemList?.firstOrNull() == vid })
    }

    @Test
    fun aCardHeldToATerminalGetsItsLauncherShortcutOpeningTheFastPayment() {
        TestBackend.signUp(66)
        AppStart.launch(cardEmulation = true)
        val app = ApplicationProvider.getApplicationContext<App>()
        // What the card emulation service does when a terminal selects a card of the phone.
        VirtualCardShortcutHelper.INSTANCE.addWithReplaceToShortcuts(VirtualCardShortcutInfo("vid-1", "9000000001", 2, "Рабочая", "43A047"))
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(app).single()
        assertEquals("vid-1", shortcut.id)
        assertEquals(FastPayActivity::class.java.name, shortcut.intent.component!!.className)
        assertEquals("vid-1", shortcut.intent.getStringExtra("shortcut"))
        // At the next start the splash keeps only the shortcuts of the phone's own cards.
        AppStart.launch(cardEmulation = true)
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty())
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
