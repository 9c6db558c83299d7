package ru.cyvezo.transport

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import account.CardApiService
import app.screens.FavoriteListLauncher
import app.screens.TransportCardFragment
import app.ui.CardBalanceFragment
import app.ui.CardNumberFragment
import app.ui.FavoriteCardBottomSheet
import app.ui.FavoriteCardsFragment
import app.ui.NfcCardFragment
import app.ui.TripsListFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.ScanActivity

/** The card screens from the launcher: a card's balance by its number, favourite cards, a scanned number, an NFC card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [ShadowMifareClassic::class])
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
        activity.findViewById<View>(R.id.buttonBalance).tapSeen()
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
        // The card, its balance and the top-up and tariff buttons show on the screen.
        waitFor { activity.findViewById<View>(R.id.cardNumber).onScreen() }
        for (id in listOf(R.id.balanceText, R.id.addText, R.id.payText))
            waitFor { balance.balancePager.findViewById<View>(id).onScreen() }
        // The second sector's icon turns the pager to that sector's balance.
        balance.sectorIconsStack.getChildAt(1).tapSeen()
        waitFor { pageTexts(balance.balancePager).any { it.startsWith("Баланс 0.00 ₽") } }
        // The trips item of the balance's menu opens the card's trips.
        waitFor { balance.tripsMenuItem?.isVisible == true }
        balance.tripsMenuItem!!.actionView!!.tapSeen()
        waitFor { cardScreen<TripsListFragment>(activity, "trips_list_fragment")?.isResumed == true }
        // One trip opens in its sheet.
        val trips = cardScreen<TripsListFragment>(activity, "trips_list_fragment")!!
        val rows = trips.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tripsList)
        waitFor { (0 until 3).any { rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.tripItemBody) != null } }
        val row = (0 until 3).firstNotNullOf { rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.tripItemBody) }
        row.performClick()
        waitFor { (trips.childFragmentManager.fragments + trips.parentFragmentManager.fragments).any { it is app.ui.TripBottomSheetFragment && it.isResumed } }
        // Recreated (a rotation) with the trip's sheet shown: the card screens come back, started over at the number screen.
        AppStart.controller.recreate()
        waitFor { cardScreen<CardNumberFragment>(AppStart.controller.get(), "card_number_fragment")?.isResumed == true }
    }

    @Test
    fun aNumberOfAnotherLengthIsRefused() {
        val activity = openCards()
        // The balance button shows only for a number of a card's length: the keyboard's action is what is left.
        activity.findViewById<TextView>(R.id.editCardNumber).apply { text = "66001" }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<View>(R.id.buttonBalance).onScreen())
        val number = cardScreen<CardNumberFragment>(activity, "card_number_fragment")!!
        assertEquals(activity.getString(R.string.numberLengthError, "10 ${activity.getString(R.string.or)} 19"),
            number.cardNumberInputLayout.error.toString())
        assertTrue(number.isVisible)
    }

    /** The sheet of the card screens shown: its name is set to [name], its third colour picked, and it is saved. */
    private fun saveSheet(host: Fragment, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.childFragmentManager.findFragmentByTag(FavoriteCardBottomSheet.TAG) as FavoriteCardBottomSheet
        sheet.requireView().findViewById<TextView>(R.id.editCardName).text = name
        sheet.requireView().findViewById<View>(R.id.fav3).tapSeen()
        sheet.requireView().findViewById<View>(R.id.buttonSave).tapSeen()
    }

    /** From the number screen: the balance of [number], whose star saves it as the favourite [name]. */
    private fun markFavourite(activity: NewMainActivity, number: String, name: String): CardBalanceFragment {
        askBalance(activity, number)
        waitFor { cardScreen<CardBalanceFragment>(activity, "balance_fragment")?.isResumed == true }
        val balance = cardScreen<CardBalanceFragment>(activity, "balance_fragment")!!
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.favoriteFlag).visibility)
        activity.findViewById<View>(R.id.favoriteFlag).tapSeen()
        saveSheet(balance, name)
        waitFor { balance.sharedCardInfoViewModel.isFavorite }
        return balance
    }

    private fun favouriteRows(activity: NewMainActivity): List<String> {
        val rows = activity.findViewById<ViewGroup>(R.id.favoriteList)
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.cardName).text.toString() }
    }

    /** The favourites list in the profile (its settings row opens it), once loaded. */
    private fun openFavouriteList(activity: NewMainActivity): FavoriteCardsFragment {
        FavoriteListLauncher(activity.profileFragment!!).launch()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.profileFragment!!.childFragmentManager.findFragmentByTag("favorite_list_fragment") as FavoriteCardsFragment
        waitFor { list.adapter.itemCount == 2 }
        return list
    }

    @Test
    fun favouriteCardsAreSavedRenamedReorderedAndRemoved() {
        val activity = openCards()
        markFavourite(activity, "6600111111", "Рабочая")
        // The balance's star and name follow the saved favourite.
        assertEquals("Рабочая", activity.findViewById<TextView>(R.id.cardName).text.toString())
        reopenCards(activity)
        markFavourite(activity, "6600222222", "Детская")
        reopenCards(activity)
        waitFor { favouriteRows(activity) == listOf("Рабочая", "Детская") }
        // A long press on a row edits that favourite.
        activity.findViewById<ViewGroup>(R.id.favoriteList).getChildAt(0).performLongClick()
        saveSheet(cardScreen<CardNumberFragment>(activity, "card_number_fragment")!!, "Домашняя")
        waitFor { favouriteRows(activity) == listOf("Домашняя", "Детская") }

        // The list of favourites (the profile's settings row opens it): a move reorders, a swipe removes.
        activity.openProfile()
        shadowOf(Looper.getMainLooper()).idle()
        var list = openFavouriteList(activity)
        list.adapter.onItemMoved(0, 1)
        // The list opened again shows the order the server keeps.
        var tries = 0
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            activity.openProfile()
            shadowOf(Looper.getMainLooper()).idle()
            list = openFavouriteList(activity)
        } while (list.adapter.cards.map { it.number } != listOf("6600222222", "6600111111") && ++tries < 20)
        assertEquals(listOf("6600222222", "6600111111"), list.adapter.cards.map { it.number })
        list.adapter.onItemDismissed(0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogConfirmBtn).performClick()
        waitFor { list.viewModel.cardError.value!!.map { it.number } == listOf("6600111111") }
        assertEquals(1, list.adapter.itemCount)
        // The edit sheet's delete, confirmed, removes the one left.
        reopenCards(activity)
        waitFor { favouriteRows(activity) == listOf("Домашняя") }
        activity.findViewById<ViewGroup>(R.id.favoriteList).getChildAt(0).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val number = cardScreen<CardNumberFragment>(activity, "card_number_fragment")!!
        (number.childFragmentManager.findFragmentByTag(FavoriteCardBottomSheet.TAG) as FavoriteCardBottomSheet)
            .requireView().findViewById<View>(R.id.buttonDelete).tapSeen()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogConfirmBtn).performClick()
        waitFor { favouriteRows(activity).isEmpty() }
        assertEquals(emptyList<String>(), favouriteRows(activity))
    }

    /** The scanner as the number action starts it; the camera's decoder hands it [code]. */
    private fun scan(activity: NewMainActivity, code: String): ScanActivity {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, started.intent.component!!.className)
        val scanner = Robolectric.buildActivity(ScanActivity::class.java, started.intent).setup().get()
        scanner.handleResult(Result(code, null, null, BarcodeFormat.CODE_128))
        return scanner
    }

    @Test
    fun aScannedNumberFillsTheField() {
        val activity = openCards()
        activity.findViewById<View>(R.id.numberAction).tapSeen()
        val scanner = scan(activity, "EK6600333333")
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        shadowOf(activity).receiveResult(Intent(activity, ScanActivity::class.java), shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("6600333333", activity.findViewById<TextView>(R.id.editCardNumber).text.toString().replace(" ", ""))
    }

    @Test
    fun aCodeTheMaskRefusesKeepsTheScannerOpen() {
        val activity = openCards()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.numberAction).visibility)
        activity.findViewById<View>(R.id.numberAction).tapSeen()
        val scanner = scan(activity, "EK66003")
        assertFalse(scanner.isFinishing)
        assertEquals("", activity.findViewById<TextView>(R.id.editCardNumber).text.toString())
    }

    private val uid = byteArrayOf(0x04, 0x66, 0x12, 0x34, 0x56, 0x78, 0x9a.toByte())

    /** The phone's part: NFC hardware, on, with card emulation; no card is personalised yet. */
    private fun nfcPhone() {
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        ShadowMifareClassic.reset()
    }

    private fun cards() = (TestBackend.graph().workerContainer.get() as WorkerContainer).cardRepository.cardApiHolder as CardApiService

    /** The card issuer's part: sector 1 of the card [uid] takes the key the server gives for it. */
    private fun personalise() = runBlocking {
        val keys = cards().loadCardKeys(1, uid, 1).data!!
        val key = keys.javaClass.getMethod("getCardKey").invoke(keys)
        ShadowMifareClassic.keys[1] = key.javaClass.getMethod("getKey").invoke(key) as ByteArray
    }

    /** The card [uid] held to the phone: the tag intent that foreground dispatch hands the activity's onNewIntent. */
    private fun holdCard(activity: NewMainActivity) {
        val nfcA = Bundle().apply {
            putShort("sak", 0x08)
            putByteArray("atqa", byteArrayOf(0x04, 0x00))
        }
        val tag = ReflectionHelpers.callStaticMethod<Tag>(Tag::class.java, "createMockTag",
            ClassParameter.from(ByteArray::class.java, uid),
            ClassParameter.from(IntArray::class.java, intArrayOf(1, 8)),
            ClassParameter.from(Array<Bundle>::class.java, arrayOf(nfcA, Bundle())),
            ClassParameter.from(java.lang.Long.TYPE, 0L))
        val intent = Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, uid)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent)
    }

    private fun nfcScreen(activity: NewMainActivity) = cardScreen<NfcCardFragment>(activity, "card_nfc_fragment")

    @Test
    fun aCardHeldToThePhoneShowsItsBalanceAndTakesAPaidTopUp() {
        nfcPhone()
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        personalise()
        NewMainActivity.processIntent(activity, null, null, false, false, null, false, null, 0)
        waitFor { nfcScreen(activity)?.isResumed == true }
        // NFC on: the screen waits for the card (its ready state), not the reader off.
        val screen = nfcScreen(activity)!!
        waitFor { screen.currentState == NfcCardFragment.ZERO && screen.logoTitle.text != activity.getString(R.string.nfcTitleOff) }
        holdCard(activity)
        waitFor { cardScreen<CardBalanceFragment>(activity, "balance_fragment")?.isResumed == true }
        val balance = cardScreen<CardBalanceFragment>(activity, "balance_fragment")!!
        assertTrue(pageTexts(balance.balancePager).single().startsWith("Баланс 100.00 ₽"))

        // A top-up of the card read is paid on the bank's page; the next hold writes it onto the card.
        val operation = runBlocking { balance.sharedCardInfoViewModel.cardInfo!!.sendCommand(1, 0, 0, 0, 5000, 0, null) }
        val pay = URL(operation.url + "/confirm").openConnection() as HttpURLConnection
        pay.requestMethod = "POST"
        pay.instanceFollowRedirects = false
        assertEquals(302, pay.responseCode)
        holdCard(activity)
        waitFor { ByteBuffer.wrap(ShadowMifareClassic.blocks[4]).int == 15000 }
        waitFor { cardScreen<CardBalanceFragment>(activity, "balance_fragment")?.let { it.isResumed && it !== balance } == true }
        val written = cardScreen<CardBalanceFragment>(activity, "balance_fragment")!!
        assertTrue(pageTexts(written.balancePager).single().startsWith("Баланс 150.00 ₽"))
    }

    @Test
    fun aCardThatRefusesTheKeyShowsTheReadError() {
        nfcPhone()
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        NewMainActivity.processIntent(activity, null, null, false, false, null, false, null, 0)
        waitFor { nfcScreen(activity)?.isResumed == true }
        holdCard(activity)
        val screen = nfcScreen(activity)!!
        waitFor { screen.currentState == screen.stateError }
        assertEquals(null, cardScreen<CardBalanceFragment>(activity, "balance_fragment"))
    }

    @Test
    fun withNfcOffTheDialogLeadsToTheSettings() {
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false)
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        NewMainActivity.processIntent(activity, null, null, false, false, null, false, null, 0)
        waitFor { nfcScreen(activity)?.isResumed == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogConfirmBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.profileFragment != null)
    }
}
