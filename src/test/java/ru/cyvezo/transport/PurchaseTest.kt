package ru.cyvezo.transport

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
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
import app.ui.ChangeRateFragment
import app.ui.PaymethodListFragment
import app.ui.PaymethodsBottomSheetFragment
import app.ui.SettingsFragment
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
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.cyvezo.transport.utils.PromoCampaignHelper
import ru.cyvezo.transport.activity.NewMainActivity

/** Top-up and tariff purchase from the card screens: the payment page of the stand-in, waiting, success and error. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PurchaseTest {
    @Before
    @After
    fun reset() = freshStart()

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
        numberScreen.requireView().findViewById<View>(R.id.buttonBalance).tapSeen()
        return activity.awaitCard<CardBalanceFragment>()
    }

    /** The balance's "add" button of the wallet, an amount typed in roubles, the bank card as the way to pay. */
    private fun topUp(activity: NewMainActivity, number: String, roubles: String) = topUp(activity, balanceOf(activity, number), roubles)

    private fun topUp(activity: NewMainActivity, balance: CardBalanceFragment, roubles: String): PurchaseFragment {
        assertTrue(waitFor { balance.button(R.id.addText) != null })
        balance.button(R.id.addText)!!.tapSeen()
        val amount = activity.awaitCard<CardAmountFragment>()
        amount.amountEditText.setText(roubles)
        // The typed amount replaced the minimum the field showed; the caret follows it, so a next digit goes after it.
        assertEquals(amount.amountEditText.length(), amount.amountEditText.selectionStart)
        amount.requireView().findViewById<View>(R.id.addText).tapSeen()
        val select = activity.awaitCard<SelectPaymentFragment>().requireView()
        assertTrue(waitFor { select.findViewById<View>(R.id.sbpButton).onScreen() })
        select.findViewById<View>(R.id.bankCardButton).tapSeen()
        return activity.awaitCard<PurchaseFragment>()
    }

    /** The bank's page that the payment screen loaded: [action] ("confirm" or "decline", none: the page goes on by itself) is pressed, and where the page then goes is handed to the screen's WebView client. */
    private fun payOnPage(activity: NewMainActivity, action: String?): String {
        val web = activity.awaitCard<PayWebFragment>().webView!!
        val page = if (action == null) "" else URL(shadowOf(web).lastLoadedUrl).readText()
        val post = URL(shadowOf(web).lastLoadedUrl + (if (action == null) "" else "/$action")).openConnection() as HttpURLConnection
        if (action != null) post.requestMethod = "POST"
        post.instanceFollowRedirects = false
        assertEquals(302, post.responseCode)
        follow(web, post.getHeaderField("Location"))
        return page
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
        purchase.payText.tapSeen()

        val page = payOnPage(activity, "confirm")
        assertTrue(page, page.contains("250.00 ₽, карта 6600222222"))
        // The screen asks for the operation after the page has finished: paid, not yet credited.
        awaitSuccess(activity)

        // The stand-in credited the card: its balance shows it.
        assertTrue(balanceText(askBalance(activity, "6600222222"), "Баланс 350.00 ₽"))
    }

    /** After the page: the waiting screen while the payment is not yet credited, then the success screen; back leads to the number screen. */
    private fun awaitSuccess(activity: NewMainActivity) {
        idle(6)
        activity.awaitCard<PayWaitingFragment>()
        Thread.sleep(2100)
        idle(13)
        activity.awaitCard<WriteCardTerminalFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
    }

    private fun balanceText(balance: CardBalanceFragment, start: String) =
        waitFor { balance.balancePager.find(R.id.balanceText) { (it as TextView).text.startsWith(start) } != null }

    /** A registered user of [region] at the balance of [number]. */
    private fun balanceIn(region: Int, number: String): Pair<NewMainActivity, CardBalanceFragment> {
        TestBackend.signUp(region)
        val activity = AppStart.launch()
        return activity to balanceOf(activity, number)
    }

    private fun CardBalanceFragment.button(id: Int) = balancePager.find(id) { it.onScreen() }

    @Test
    fun aTariffChangeIsBoughtWhereTheRegionOffersIt() {
        val (activity, balance) = balanceIn(66, "6600444444")
        assertTrue(waitFor { balance.button(R.id.payText) != null })
        balance.button(R.id.payText)!!.tapSeen()
        val rates = activity.awaitCard<ChangeRateFragment>()
        assertTrue(waitFor { rates.rateList.childCount == 2 })
        // The first tariff has one price: it goes straight to the way of paying.
        rates.rateList.getChildAt(0).find(R.id.payText)!!.performClick()
        activity.awaitCard<SelectPaymentFragment>().requireView().findViewById<View>(R.id.bankCardButton).performClick()
        val purchase = activity.awaitCard<PurchaseFragment>()
        assertEquals("Проездной на месяц", purchase.rateText.text.toString())
        assertEquals("2500 ₽", purchase.priceText.text.toString())
        purchase.payText.tapSeen()
        payOnPage(activity, "confirm")
        awaitSuccess(activity)
        assertTrue(balanceText(askBalance(activity, "6600444444"), "Баланс 100.00 ₽, Проездной на месяц"))
    }

    @Test
    fun aRegionWithoutTariffChangeOffersOnlyTheTopUp() {
        val balance = balanceIn(74, "7400444444").second
        assertTrue(waitFor { balance.button(R.id.addText) != null })
        assertEquals(null, balance.button(R.id.payText))
    }

    @Test
    fun theRememberedCardIsListedUsedAgainAndRemoved() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        val first = topUp(activity, "6600555555", "100")
        first.rememberCheckBox.performClick()
        first.payText.tapSeen()
        payOnPage(activity, "confirm")
        awaitSuccess(activity)

        // The next top-up offers the remembered card first; the sheet switches between it and a new card.
        val purchase = topUp(activity, askBalance(activity, "6600555555"), "150")
        assertTrue(waitFor { purchase.items.size == 2 && purchase.selectedIndex == 0 })
        assertEquals(View.GONE, purchase.rememberCheckBox.visibility)
        for (row in listOf(1, 0)) {
            purchase.paymethodChangeView.tapSeen()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = purchase.childFragmentManager.findFragmentByTag("PaymethodBottomSheetDialog") as PaymethodsBottomSheetFragment
            assertTrue(waitFor { sheet.isResumed && sheet.recyclerView.childCount == 2 })
            sheet.recyclerView.getChildAt(row).performClick()
            assertTrue(waitFor { purchase.selectedIndex == row })
        }
        assertTrue(purchase.paymethodNumber.text.toString(), purchase.paymethodNumber.text.startsWith("Card ", ignoreCase = true))
        // The remembered card is charged at once: the bank's page goes straight on.
        purchase.payText.tapSeen()
        payOnPage(activity, null)
        awaitSuccess(activity)
        assertTrue(balanceText(askBalance(activity, "6600555555"), "Баланс 350.00 ₽"))

        // The profile's bank cards row lists it; swiped, and the removal confirmed, it is gone.
        activity.tap(R.id.navigation_profile)
        fun shown() = activity.profileFragment?.childFragmentManager?.findFragmentById(ru.rustore.geo.R.id.content)
        assertTrue(waitFor { (shown() as? SettingsFragment)?.isResumed == true })
        (shown() as SettingsFragment).paymethods.performClick()
        assertTrue(waitFor { (shown() as? PaymethodListFragment)?.adapter?.items?.size == 1 })
        val methods = shown() as PaymethodListFragment
        val list = methods.recyclerView
        val row = list.getChildAt(0)
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, y, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, 5f + list.width * i / 10f, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 5f + list.width, y, 0))
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogConfirmBtn).performClick()
        assertTrue(waitFor { methods.adapter.items.isEmpty() })
        assertEquals(View.VISIBLE, methods.emptyText.visibility)
    }

    @Test
    fun aTopUpLinkKeepsItsCampaignForTheTopUp() {
        TestBackend.signUp(66)
        val deep = Uri.parse("https://transport-card.example/?action=topup&campaign=Spring&referrer=friend")
        val link = Uri.parse("https://transport-card.example/link").buildUpon().appendQueryParameter("link", deep.toString()).build()
        val activity = AppStart.launch(Intent(Intent.ACTION_VIEW, link))
        assertTrue(waitFor { PromoCampaignHelper.loadPromo(PromoCampaignHelper.getACTION_TOPUP())?.campaign == "spring" })
        // The campaign goes with the purchase, inside its signed text: the stand-in takes it.
        topUp(activity, "6600666666", "100").payText.performClick()
        activity.awaitCard<PayWebFragment>()
    }

    @Test
    fun aDeclinedPaymentShowsTheErrorScreen() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        topUp(activity, "6600333333", "100").payText.tapSeen()
        payOnPage(activity, "decline")
        idle(6)
        val error = activity.awaitCard<PayErrorFragment>().requireView()
        assertTrue(waitFor { error.findViewById<View>(R.id.closeButton).onScreen() })
    }
}
