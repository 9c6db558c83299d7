package ru.cyvezo.transport

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.screens.TransportCardFragment
import app.ui.CardAmountFragment
import app.ui.CardBalanceFragment
import app.ui.CardNumberFragment
import app.ui.PayErrorFragment
import app.ui.PayWaitingFragment
import app.ui.PayWebFragment
import app.ui.PurchaseFragment
import app.ui.SelectPaymentFragment
import app.ui.WriteCardTerminalFragment
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cyvezo.transport.activity.NewMainActivity

/** Top-up and tariff purchase from the card screens: the payment page of the stand-in, waiting, success and error. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PurchaseTest {
    private inline fun <reified T : Fragment> NewMainActivity.card(): T? =
        (supportFragmentManager.findFragmentByTag("transport_card_fragment") as TransportCardFragment?)
            ?.childFragmentManager?.fragments?.lastOrNull { it is T && it.isResumed } as T?

    private inline fun <reified T : Fragment> NewMainActivity.awaitCard(): T {
        assertTrue("${T::class.simpleName} shows", waitFor { card<T>() != null })
        return card<T>()!!
    }

    /** Runs the main looper for [seconds] of its clock, letting the stand-in answer meanwhile. */
    private fun idle(seconds: Long) {
        repeat((seconds * 4).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(5)
        }
    }

    private fun View.find(id: Int, match: (View) -> Boolean = { true }): View? {
        if (this.id == id && match(this)) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(id, match)?.let { return it }
        return null
    }

    /** The card entry of the bottom navigation, a typed number and its balance. */
    private fun balanceOf(activity: NewMainActivity, number: String): CardBalanceFragment {
        activity.tap(R.id.mainActivity)
        return askBalance(activity, number)
    }

    /** On the number screen: a typed number and its balance. */
    private fun askBalance(activity: NewMainActivity, number: String): CardBalanceFragment {
        val numberScreen = activity.awaitCard<CardNumberFragment>()
        numberScreen.requireView().findViewById<TextView>(R.id.editCardNumber).text = number
        numberScreen.requireView().findViewById<View>(R.id.buttonBalance).performClick()
        return activity.awaitCard<CardBalanceFragment>()
    }

    /** The balance's "add" button of the wallet, an amount typed in roubles, the bank card as the way to pay. */
    private fun topUp(activity: NewMainActivity, number: String, roubles: String): PurchaseFragment {
        val balance = balanceOf(activity, number)
        assertTrue(waitFor { balance.balancePager.find(R.id.addText) { it.visibility == View.VISIBLE } != null })
        balance.balancePager.find(R.id.addText)!!.performClick()
        val amount = activity.awaitCard<CardAmountFragment>()
        amount.amountEditText.setText(roubles)
        amount.requireView().findViewById<View>(R.id.addText).performClick()
        activity.awaitCard<SelectPaymentFragment>().requireView().findViewById<View>(R.id.bankCardButton).performClick()
        return activity.awaitCard<PurchaseFragment>()
    }

    /** The bank's page that the payment screen loaded: [action] ("confirm" or "decline") is pressed, and where the page then goes is handed to the screen's WebView client. */
    private fun payOnPage(activity: NewMainActivity, action: String): String {
        val web = activity.awaitCard<PayWebFragment>().webView!!
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        val post = URL(shadowOf(web).lastLoadedUrl + "/" + action).openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.instanceFollowRedirects = false
        assertEquals(302, post.responseCode)
        follow(web, post.getHeaderField("Location"))
        return page
    }

    /** The WebView goes to [url]: its client is asked first, as the WebView does. */
    private fun follow(web: WebView, url: String) {
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (!shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)) web.loadUrl(url)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTopUpByNumberIsPaidWithANewRememberedCardThenWaitsAndSucceeds() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        val purchase = topUp(activity, "6600222222", "250")
        assertEquals("250 ₽", purchase.priceText.text.toString())
        // No saved method yet: the new card is offered, with its "remember" box.
        assertTrue(waitFor { purchase.selectedIndex == 0 && purchase.items == listOf(null) })
        assertEquals(View.VISIBLE, purchase.rememberCheckBox.visibility)
        purchase.rememberCheckBox.performClick()
        purchase.payText.performClick()

        val page = payOnPage(activity, "confirm")
        assertTrue(page, page.contains("250.00 ₽, карта 6600222222"))
        // The screen asks for the operation after the page has finished: paid, not yet credited.
        idle(6)
        activity.awaitCard<PayWaitingFragment>()
        Thread.sleep(2100)
        idle(13)
        activity.awaitCard<WriteCardTerminalFragment>()

        // The stand-in credited the card: its balance shows it.
        activity.onBackPressedDispatcher.onBackPressed()
        val balance = askBalance(activity, "6600222222")
        assertTrue(waitFor { balance.balancePager.find(R.id.balanceText) { (it as TextView).text.startsWith("Баланс 350.00 ₽") } != null })
    }

    @Test
    fun aDeclinedPaymentShowsTheErrorScreen() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        topUp(activity, "6600333333", "100").payText.performClick()
        payOnPage(activity, "decline")
        idle(6)
        activity.awaitCard<PayErrorFragment>()
    }
}
