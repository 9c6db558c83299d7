package ru.cyvezo.transport

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.screens.TransportCardFragment
import app.ui.CardBalanceFragment
import app.ui.CardNumberFragment
import app.ui.OperationsListFragment
import app.ui.TripsListFragment
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cyvezo.transport.activity.NewMainActivity

/** The card screens from the launcher: a card's balance by its number, favourite cards, a scanned number, an NFC card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CardTest {
    /** Runs the main looper until [done] holds (network work runs on background threads), at most 20 s. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done())
    }

    /** A registered user at home opens the card screens (the main screen's card entry). */
    private fun openCards(): NewMainActivity {
        TestBackend.signUp(66)
        return reopenCards(AppStart.launch())
    }

    /** The card entry again: the card screens start over at the number screen. */
    private fun reopenCards(activity: NewMainActivity): NewMainActivity {
        NewMainActivity.processIntent(activity, null, null, false, false, null, false, null, 0)
        waitFor { cardScreen<CardNumberFragment>(activity, "card_number_fragment")?.isResumed == true }
        return activity
    }

    private inline fun <reified T : Fragment> cardScreen(activity: NewMainActivity, tag: String): T? =
        (activity.supportFragmentManager.findFragmentByTag("transport_card_fragment") as TransportCardFragment?)
            ?.childFragmentManager?.findFragmentByTag(tag) as T?

    /** Types [number] into the number screen's field and taps its balance button. */
    private fun askBalance(activity: NewMainActivity, number: String) {
        activity.findViewById<TextView>(R.id.editCardNumber).text = number
        activity.findViewById<View>(R.id.buttonBalance).performClick()
    }

    private fun pageTexts(pager: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v.id == R.id.balanceText) texts.add((v as TextView).text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(pager)
        return texts
    }

    @Test
    fun balanceOfATypedNumberPerSector() {
        val activity = openCards()
        askBalance(activity, "6600123456")
        waitFor { cardScreen<CardBalanceFragment>(activity, "balance_fragment")?.isResumed == true }
        val balance = cardScreen<CardBalanceFragment>(activity, "balance_fragment")!!
        assertEquals("660 012 345 6", activity.findViewById<TextView>(R.id.cardNumber).text.toString())
        assertEquals(listOf(1, 2), balance.checkResults.map { it.state.sector })
        assertTrue(pageTexts(balance.balancePager).single().startsWith("Баланс 100.00 ₽"))
        // The second sector's icon turns the pager to that sector's balance.
        balance.sectorIconsStack.getChildAt(1).performClick()
        waitFor { pageTexts(balance.balancePager).any { it.startsWith("Баланс 0.00 ₽") } }
        // The trips item of the balance's menu opens the card's trips.
        waitFor { balance.tripsMenuItem?.isVisible == true }
        balance.tripsMenuItem!!.actionView!!.performClick()
        waitFor { cardScreen<TripsListFragment>(activity, "trips_list_fragment") != null }
    }

    @Test
    fun aNumberOfAnotherLengthIsRefused() {
        val activity = openCards()
        askBalance(activity, "66001")
        shadowOf(Looper.getMainLooper()).idle()
        val number = cardScreen<CardNumberFragment>(activity, "card_number_fragment")!!
        assertEquals(activity.getString(R.string.numberLengthError, "10 ${activity.getString(R.string.or)} 19"),
            number.cardNumberInputLayout.error.toString())
        assertTrue(number.isVisible)
    }
}
