package ru.cyvezo.transport

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.CardAmountFragment
import app.ui.CardBalanceFragment
import app.ui.PayWebFragment
import app.ui.PurchaseFragment
import app.ui.SelectPaymentFragment
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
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
        // The right PIN goes on to the shortcut's card.
        enter(fastPay.currentFragment!!.requireView(), "2580")
        repeat(3) { waitFor { fastPay.currentFragment is VirtualCardFragment2 } }
        assertEquals("vid-1", (fastPay.currentFragment as VirtualCardFragment2).cardNumberArg)
    }

    @Test
    fun theShortcutsCardIsToppedUpFromTheFastPayment() {
        TestBackend.signUp(66)
        // A card issued to the user and put on this phone, whose status (and with it the card's files) the app has taken.
        val vid = runBlocking {
            val manager = (TestBackend.graph().cardRepositoryProvider.get() as domain.CardRepository).cardManager
            manager.issueNewCard(661, 0, 0).id!!.also { manager.cardStorage.issueCard(it, it); manager.updateCardStatus(it) }
        }
        AppStart.launch(cardEmulation = true)
        val fastPay = Robolectric.buildActivity(FastPayActivity::class.java, shortcut(vid)).setup().get()
        balance(fastPay, "Баланс 100.00 ₽").balancePager.find(R.id.addText)!!.performClick()
        val amount = fastPay.await<CardAmountFragment>()
        amount.amountEditText.setText("300")
        amount.requireView().findViewById<View>(R.id.addText).performClick()
        fastPay.await<SelectPaymentFragment>().requireView().findViewById<View>(R.id.bankCardButton).performClick()
        fastPay.await<PurchaseFragment>().payText.performClick()
        // The stand-in's page is paid; its finish page returns to the card (a paid operation of a card on the phone is done).
        val web = fastPay.await<PayWebFragment>().webView!!
        val post = URL(shadowOf(web).lastLoadedUrl + "/confirm").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.instanceFollowRedirects = false
        assertEquals(302, post.responseCode)
        follow(web, post.getHeaderField("Location"))
        balance(fastPay, "Баланс 400.00 ₽")
    }

    /** The card screen (the first start of the large screen may take longer than waitFor's 10 s) and its balance button: the balance that starts with [text]. */
    private fun balance(fastPay: FastPayActivity, text: String): CardBalanceFragment {
        repeat(3) { waitFor { (fastPay.currentFragment as? VirtualCardFragment2)?.isResumed == true } }
        (fastPay.currentFragment as VirtualCardFragment2).buttonBalance.performClick()
        assertTrue(waitFor {
            (fastPay.currentFragment as? CardBalanceFragment)?.balancePager?.find(R.id.balanceText) { (it as TextView).text.startsWith(text) } != null
        })
        return fastPay.currentFragment as CardBalanceFragment
    }

    private inline fun <reified T : Fragment> FastPayActivity.await(): T {
        assertTrue("${T::class.simpleName} shows", waitFor { (currentFragment as? T)?.isResumed == true })
        return currentFragment as T
    }

    private fun View.find(id: Int, match: (View) -> Boolean = { it.visibility == View.VISIBLE }): View? {
        if (this.id == id && match(this)) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(id, match)?.let { return it }
        return null
    }
}
