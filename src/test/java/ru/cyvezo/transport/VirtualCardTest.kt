package ru.cyvezo.transport

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.screens.PayHostFragment
import app.screens.TransportCardFragment
import app.ui.CardBalanceFragment
import app.ui.HomeFragment
import app.ui.PaymentWebFragment
import app.ui.SettingsFragment
import app.ui.VirtualCardBottomSheetDialogFragment
import app.ui.VirtualCardFirstBannerBottomSheet
import app.ui.VirtualCardFragment
import app.ui.VirtualCardFragment2
import app.ui.VirtualCardRestoreMessageFragment
import app.ui.VirtualCardsFragment
import kotlinx.coroutines.runBlocking
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.card.CardListItem
import ru.cyvezo.transport.virtualcard.CardProfile
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutHelper
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutInfo
import java.net.HttpURLConnection
import java.net.URL

/** Virtual cards on a phone with card emulation: issued from home's "+" page, free and paid, activated, listed, restored, with shortcuts. */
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
        activity.issueSheet("Электронный кошелёк")
        // Recreated (a rotation) with the sheet shown: home has that one sheet again, as its own, and it still issues.
        AppStart.controller.recreate()
        val recreated = AppStart.controller.get()
        val home = recreated.content() as HomeFragment
        assertTrue(waitFor { home.isLocked() })
        val sheet = home.childFragmentManager.fragments.filterIsInstance<VirtualCardFirstBannerBottomSheet>().single()
        sheet.cardScroller.setCurrentItem(sheet.virtualCardAdapter.displayed.indexOfFirst { (it as CardProfile).name == "Электронный кошелёк" }, false)
        assertEquals(activity.getString(R.string.virtualCardIssueButton), sheet.button.text.toString())
        sheet.button.performClick()
        // Home again, with the card's page (to be activated on this phone) before the "+" one.
        assertTrue(waitFor { recreated.content() is HomeFragment && recreated.carouselPages() == before + 1 })
        // Home's message on restoring cards (shown once, as VirtualCardsObserver may show it by now) comes back as home's
        // own when the activity is recreated, and its button closes it.
        val shown = recreated.content() as HomeFragment
        shown.childFragmentManager.executePendingTransactions()
        if (!shown.virtualCardSecondBannerSheet.isAdded) shown.virtualCardSecondBannerSheet.show(shown.childFragmentManager, VirtualCardRestoreMessageFragment.TAG)
        assertTrue(waitFor { shown.virtualCardSecondBannerSheet.isResumed })
        AppStart.controller.recreate()
        val again = AppStart.controller.get().content() as HomeFragment
        assertTrue(waitFor { again.isLocked() })
        again.childFragmentManager.fragments.filterIsInstance<VirtualCardRestoreMessageFragment>().single().requireView().findViewById<View>(R.id.createCardButton).performClick()
        assertTrue(waitFor { !again.isLocked() && again.childFragmentManager.fragments.none { it is VirtualCardRestoreMessageFragment } })
    }

    /** A paid profile from home: the sheet asks for the way to pay, then the button pays its price on the stand-in's page. */
    private fun NewMainActivity.paidIssuePage(): WebView {
        val sheet = issueSheet("Студенческий")
        sheet.button.performClick()
        sheet.bankCardPaymethod.performClick()
        assertEquals(getString(R.string.virtualCardIssuePayButton) + " 1200 ₽", sheet.button.text.toString())
        sheet.button.performClick()
        assertTrue(waitFor { content() is PayHostFragment })
        val host = content() as PayHostFragment
        assertTrue(waitFor { (host.childFragment as? PaymentWebFragment)?.webView?.let { shadowOf(it).lastLoadedUrl } != null })
        return (host.childFragment as PaymentWebFragment).webView!!
    }

    @Test
    fun aPaidCardIsIssuedAfterItsPaymentOnTheStandInsPage() {
        TestBackend.signUp(66)
        val activity = AppStart.launch(cardEmulation = true)
        val web = activity.paidIssuePage()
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
    fun backOnThePaymentPageWarnsThenLeavesAndTheUnpaidCardIsNotActivated() {
        TestBackend.signUp(66)
        val activity = AppStart.launch(cardEmulation = true)
        activity.paidIssuePage()
        val host = activity.content()
        // The first back warns and stays on the page, the second leaves it for home.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { activity.snackbar?.currentSheet?.view?.findViewById<TextView>(R.id.snackbarMessage)?.text?.startsWith("Нажмите «Назад» ещё раз") == true })
        assertTrue(activity.content() === host)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { activity.content() is HomeFragment })
        // The unpaid card's page on home: activation asks the stand-in, which keeps it unpaid (status 3, no files).
        val pages = { (activity.content() as? HomeFragment)?.virtualCardAdapter?.itemList }
        assertTrue(waitFor { (pages()?.firstOrNull() as? String)?.startsWith("activate_") == true })
        val number = (pages()!![0] as String).removePrefix("activate_")
        (activity.carousel().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.VCard).performClick()
        val cards = activity.virtualCardViewModel.cityExport.virtualCipurseCardWorker
        assertTrue(waitFor { cards.getCardLastStatus(number) == 3 })
        assertTrue(cards.findUserCardVidByNumber(number).isEmpty() && !cards.cardFullDataPresent(number))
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
        // Its screen's balance button shows the card's balance from the stand-in (card/state by the card's 3F00).
        val transport = activity.content() as TransportCardFragment
        val screen = transport.childFragmentManager.findFragmentByTag("virtual_card_fragment") as VirtualCardFragment
        assertTrue(waitFor { screen.virtualCardAdapter.getItemKey(screen.cardScroller.currentItem) == vid })
        screen.buttonBalance.performClick()
        val balance = { transport.childFragmentManager.findFragmentByTag("balance_fragment") as? CardBalanceFragment }
        assertTrue(AppStart.waitFor(15) { balance()?.isResumed == true })
        assertTrue(waitFor { balance()!!.requireView().findViewById<TextView>(R.id.balanceText)?.text?.startsWith("Баланс 100.00 ₽") == true })
        // Home shows it as a card of this phone.
        activity.tap(R.id.navigation_home)
        assertTrue(waitFor { (activity.content() as? HomeFragment)?.virtualCardAdapter?.itemList?.firstOrNull() == vid })
    }

    @Test
    fun theListShowsThePhonesCardsOneIsRenamedAndOneDeleted() {
        TestBackend.signUp(66)
        val first = cardOnThisPhone()
        val second = cardOnThisPhone()
        val activity = AppStart.launch(cardEmulation = true)
        val list = activity.virtualCardList()
        assertTrue(waitFor { list.adapter.vids == listOf(first, second) && list.adapter.restoreCards.isEmpty() })
        val cards = activity.virtualCardViewModel.cityExport.virtualCipurseCardWorker
        // A row swiped to the end opens its sheet: a name and a colour saved.
        var sheet = list.cardSheet(0)
        sheet.cardNameEditText.setText("Рабочая")
        sheet.color003.performClick()
        sheet.buttonSave.performClick()
        assertTrue(waitFor { cards.getCardVisualInfo(first).let { it.name == "Рабочая" && it.color == 3 } })
        assertTrue(waitFor { list.row(0).findViewById<TextView>(R.id.cardDescription).text.toString() == "Рабочая" })
        // The other one's sheet deletes it from this phone once confirmed; the account keeps it, to restore.
        sheet = list.cardSheet(1)
        sheet.buttonDelete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogConfirmBtn).performClick()
        assertTrue(waitFor { cards.getUserCardsList() == listOf(first) })
        assertTrue(waitFor { list.adapter.vids == listOf(first) && list.adapter.restoreCards.map { (it as CardListItem).number } == listOf(second) })
    }

    @Test
    fun aCardOfTheAccountNotOnThisPhoneIsRestoredByItsNumber() {
        TestBackend.signUp(66)
        val onPhone = cardOnThisPhone()
        val number = issuedElsewhere()
        val list = AppStart.launch(cardEmulation = true).virtualCardList()
        // The list shows it under the restore header; its restore icon opens the sheet, whose button restores it.
        assertTrue(waitFor { list.adapter.restoreCards.map { (it as CardListItem).number } == listOf(number) })
        // Its row shows the card's expiry (the stand-in's: three years on), its sheet the restore's price (free there).
        val expiry = java.time.LocalDate.now().plusYears(3).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        assertEquals("Срок действия до $expiry", list.row(2).findViewById<TextView>(R.id.cardExpiry).text.toString())
        list.row(2).findViewById<View>(R.id.controlFlag).performClick()
        val sheet = list.mVirtualCardRestoreBottomSheetDialogFragment
        assertTrue(waitFor { sheet.isResumed })
        assertEquals(number, sheet.cardNumber)
        assertEquals("Восстановление карты стоит 0 ₽", sheet.requireView().findViewById<TextView>(R.id.subtitle).text.toString())
        sheet.requireView().findViewById<View>(R.id.createCardButton).performClick()
        val cards = list.viewModel.cityExport.virtualCipurseCardWorker
        assertTrue(waitFor { cards.findUserCardVidByNumber(number).isNotEmpty() })
        assertTrue(cards.cardFullDataPresent(cards.findUserCardVidByNumber(number)))
        assertTrue(waitFor { list.adapter.vids == listOf(onPhone, cards.findUserCardVidByNumber(number)) && list.adapter.restoreCards.isEmpty() })
    }

    @Test
    fun eachCardOfThePhoneGetsALauncherShortcutOpeningTheFastPayment() {
        TestBackend.signUp(66)
        val phoneCards = setOf(cardOnThisPhone(), cardOnThisPhone())
        AppStart.launch(cardEmulation = true)
        val app = ApplicationProvider.getApplicationContext<App>()
        // The first start in the region makes one shortcut per card of the phone.
        var shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app)
        assertEquals(phoneCards, shortcuts.map { it.id }.toSet())
        for (shortcut in shortcuts) {
            assertEquals(FastPayActivity::class.java.name, shortcut.intent.component!!.className)
            assertEquals(shortcut.id, shortcut.intent.getStringExtra("shortcut"))
        }
        // A shortcut's intent opens the fast payment on its card.
        val fastPay = Robolectric.buildActivity(FastPayActivity::class.java, shortcuts[0].intent).setup().get()
        repeat(3) { waitFor { fastPay.currentFragment is VirtualCardFragment2 } }
        val screen = fastPay.currentFragment as VirtualCardFragment2
        assertEquals(shortcuts[0].id, screen.cardNumberArg)
        assertTrue(waitFor { screen.virtualCardAdapter.itemList.contains(shortcuts[0].id) })
        fastPay.finish()
        // What the card emulation service does when a terminal selects a card: a shortcut for a card that is not on
        // the phone is dropped by the splash at the next start.
        VirtualCardShortcutHelper.INSTANCE.addWithReplaceToShortcuts(VirtualCardShortcutInfo("vid-1", "9000000001", 2, "Рабочая", "43A047"))
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).any { it.id == "vid-1" })
        AppStart.launch(cardEmulation = true)
        shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app)
        assertEquals(phoneCards, shortcuts.map { it.id }.toSet())
    }
}

/** A card issued under the account through the stand-in (card/issue), not on this phone: its number. */
private fun issuedElsewhere(): String = runBlocking {
    (TestBackend.graph().cardRepositoryProvider.get() as domain.CardRepository).cardManager.issueNewCard(661, 0, 0).id!!
}

/** A card issued under the account and activated on this phone as its screen does it (card/status, then its number): its vid. */
internal fun cardOnThisPhone(): String = runBlocking {
    val manager = (TestBackend.graph().cardRepositoryProvider.get() as domain.CardRepository).cardManager
    val vid = issuedElsewhere()
    manager.updateCardStatus(vid)
    manager.cardStorage.updateCardNumber(vid, vid)
    vid
}

/** The profile's settings row "virtual cards" opens the list. */
private fun NewMainActivity.virtualCardList(): VirtualCardsFragment {
    openProfile()
    val screen = { profileFragment?.childFragmentManager?.findFragmentById(ru.rustore.geo.R.id.content) }
    assertTrue(waitFor { (screen() as? SettingsFragment)?.isResumed == true })
    val row = (screen() as SettingsFragment).virtual
    assertTrue(waitFor { row.visibility == View.VISIBLE })
    row.performClick()
    assertTrue(waitFor { (screen() as? VirtualCardsFragment)?.isResumed == true })
    return screen() as VirtualCardsFragment
}

private fun VirtualCardsFragment.row(position: Int): View {
    assertTrue(waitFor { recyclerView.findViewHolderForAdapterPosition(position) != null })
    return recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The row at [position] swiped to the end (as the list's touch helper hands it on) opens the card's sheet. */
private fun VirtualCardsFragment.cardSheet(position: Int): VirtualCardBottomSheetDialogFragment {
    adapter.onItemClick(position)
    assertTrue(waitFor { childFragmentManager.fragments.any { it is VirtualCardBottomSheetDialogFragment && it.isResumed } })
    return childFragmentManager.fragments.filterIsInstance<VirtualCardBottomSheetDialogFragment>().single { it.isResumed }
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
