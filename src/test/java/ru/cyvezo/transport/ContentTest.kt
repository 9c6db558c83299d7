/*
 * Robolectric tests that drive the app from its launch, against the test backend, through
 * operation history, news, push notifications, the FAQ, about, offer and regulation links, support
 * contacts and the feedback form. Each test signs up for region 66 first, so screens load that
 * account's data, then launches through AppStart and acts by tapping views and drawer items.
 * Several tests recreate the activity through AppStart.controller and then work with the instance
 * it returns, because the old activity and its fragments are discarded. Started intents are read
 * from the application's shadow, which records them instead of opening other apps.
 */
package ru.cyvezo.transport

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.settings.Settings
import app.ui.FeedbackFragment
import app.ui.NewsListFragment
import app.ui.OperationFragment
import app.ui.OperationsListFragment
import app.ui.SupportFragment
import com.google.firebase.messaging.RemoteMessage
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import ru.cyvezo.transport.utils.MyFirebaseMessagingService

/** History, news, push, FAQ, about, offer and regulations, support and feedback, from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ContentTest {
    /**
     * A RecyclerView returns no holder for a position until that row has been laid out, so the tap
     * waits for it. The list may still be loading when this is called.
     */
    private fun RecyclerView.tapRow(position: Int) {
        assertTrue(waitFor { findViewHolderForAdapterPosition(position) != null })
        findViewHolderForAdapterPosition(position)!!.itemView.tapSeen()
    }

    /** The user starts the app and picks [item] in the drawer. */
    private fun startAndPick(item: (app.ui.DrawerBottomSheetFragment) -> View) = AppStart.launch().also { it.drawerTap(item) }

    /**
     * Takes the next intent the app started, or null when nothing was started. A later call sees
     * only intents started after this one.
     */
    private fun started(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity

    @Test
    fun historyOpensAnOperationAndGoesBackToTheList() {
        TestBackend.signUp(66)
        // Two paid top-ups of the same card, of 5000 and then 7000. The list shows the newest
        // first, which is why the expected order is last, first.
        val first = TestBackend.server.paidTopUp(66, Settings.getEmail(), "1234567890", 5000)
        val last = TestBackend.server.paidTopUp(66, Settings.getEmail(), "1234567890", 7000)
        val activity = startAndPick { it.historyText }
        assertTrue(activity.shows<OperationsListFragment>())
        val list = activity.content() as OperationsListFragment
        // The snapshot holds only the items loaded so far, so the test first waits until both
        // operations are there.
        assertTrue(waitFor { list.adapter.itemCount == 2 })
        assertEquals(listOf(last, first), list.adapter.snapshot().items.map { it.id })
        // The list shown is the one that a pull refreshes.
        assertTrue(activity.findViewById<RecyclerView>(R.id.operationsList).parent === list.requireView().findViewById(R.id.swipeReferesh))
        activity.findViewById<RecyclerView>(R.id.operationsList).tapRow(0)
        assertTrue(waitFor { activity.operationFragment?.isResumed == true && list.isHidden })
        val operation = activity.operationFragment!!.requireView()
        assertTrue(waitFor { operation.findViewById<View>(R.id.operationAmount).onScreen() && operation.findViewById<View>(R.id.operationTime).onScreen() })
        // Row 0 is the later top-up, so the operation screen's subtitle names its id.
        assertTrue(activity.supportActionBar!!.subtitle.toString().contains(last.toString()))
        // Up from the operation returns to the list it was opened from.
        activity.operationFragment!!.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(waitFor { list.isVisible && activity.operationFragment?.isVisible != true })
        // Back home, and the history again from home's tile: the list shows the operations once more.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.shows<app.ui.HomeFragment>())
        activity.findViewById<android.view.ViewGroup>(R.id.hotLinkTable).getChildAt(1).findViewById<View>(R.id.serviceCard).performClick()
        // The tile builds a new history fragment rather than showing the one that back hid, which
        // the identity check proves.
        assertTrue(activity.shows<OperationsListFragment>() && activity.content() !== list)
        assertTrue(waitFor { (activity.content() as OperationsListFragment).adapter.itemCount == 2 })
        // Recreated (a rotation) with the operation open: its amount shows again, and back goes to the list.
        activity.findViewById<RecyclerView>(R.id.operationsList).tapRow(0)
        assertTrue(waitFor { activity.operationFragment?.isResumed == true })
        // The amount is kept to check that the recreated screen shows the same operation.
        val amount = activity.findViewById<android.widget.TextView>(R.id.operationAmount).text.toString()
        AppStart.controller.recreate()
        // After recreate the earlier activity reference is stale, so every later check goes
        // through the controller's new instance.
        val recreated = AppStart.controller.get()
        assertTrue(waitFor { recreated.operationFragment?.isResumed == true && recreated.findViewById<android.widget.TextView>(R.id.operationAmount).text.toString() == amount })
        recreated.onBackPressedDispatcher.onBackPressed()
        assertTrue(recreated.shows<OperationsListFragment>())
    }

    @Test
    fun newsItemsOpenInTurnFromTheList() {
        TestBackend.signUp(66)
        val activity = startAndPick { it.newsText }
        assertTrue(activity.shows<NewsListFragment>())
        val list = activity.content() as NewsListFragment
        // Opens rows 0 and 1 in turn, going back after each one and collecting its title. Two
        // distinct titles show that each tap opened its own item. The wait also makes sure the
        // list is visible again after back.
        val opened = (0..1).map { position ->
            assertTrue(waitFor { list.isVisible && list.adapter.itemCount > 1 })
            list.recyclerView.tapRow(position)
            assertTrue(waitFor { activity.newsFragment?.isResumed == true })
            val title = activity.newsFragment!!.title
            assertTrue(waitFor { title.text.isNotEmpty() })
            activity.onBackPressedDispatcher.onBackPressed()
            title.text.toString()
        }
        assertEquals(2, opened.toSet().size)
        // Recreated (a rotation) with the second item open: it shows again, and back goes to the list.
        assertTrue(waitFor { list.isVisible })
        list.recyclerView.tapRow(1)
        assertTrue(waitFor { activity.newsFragment?.isResumed == true })
        // The id of the open item is compared after recreation, because the title alone could
        // match another item.
        val item = activity.newsFragment!!.newsId
        AppStart.controller.recreate()
        val recreated = AppStart.controller.get()
        assertTrue(waitFor { recreated.newsFragment?.isResumed == true && recreated.newsFragment!!.newsId == item })
        recreated.onBackPressedDispatcher.onBackPressed()
        assertTrue(recreated.shows<NewsListFragment>())
    }

    /** Firebase delivers a push of [data] while the app is closed; the user taps its notification. */
    private fun tapPush(vararg data: Pair<String, String>): ru.cyvezo.transport.activity.NewMainActivity {
        // The data pairs and the notification title and body go into one bundle, which is the form
        // RemoteMessage reads. The gcm.n. keys carry the notification part.
        val message = Bundle().apply {
            data.forEach { putString(it.first, it.second) }
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Новость")
            putString("gcm.n.body", "Текст")
        }
        App.currentActivity = null // closed: no activity of an earlier test is left
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(message))
        val manager = ApplicationProvider.getApplicationContext<App>().getSystemService(NotificationManager::class.java)
        // The last posted notification is the one this message produced. Its content intent's
        // saved intent is what a tap would start.
        val notification = shadowOf(manager).allNotifications.last()
        return AppStart.launch(shadowOf(notification.contentIntent).savedIntent)
    }

    @Test
    fun aNewsNotificationOpensItsItem() {
        TestBackend.signUp(66)
        // The stand-in's first news item of region 66.
        val activity = tapPush("nid" to "6601")
        assertTrue(waitFor { activity.newsFragment?.isResumed == true })
        assertEquals(6601, activity.newsFragment!!.newsId)
    }

    @Test
    fun aTopUpNotificationOpensItsOperationOnTheCardScreens() {
        TestBackend.signUp(66)
        // A paid top-up of 5000 for the card number the push names. Its operation id goes into the
        // push as oid.
        val oid = TestBackend.server.paidTopUp(66, Settings.getEmail(), "6600777777", 5000)
        val activity = tapPush("oid" to oid.toString(), "number" to "6600777777")
        // The card screens get that operation: credited, its success step shows.
        val card = { (activity.content() as? app.screens.TransportCardFragment)?.childFragmentManager?.fragments?.lastOrNull { it.isResumed } }
        // This waits longer than the default, since the card screens first load the operation and
        // only then step to the write screen.
        assertTrue(AppStart.waitFor(20) { card() is app.ui.WriteCardTerminalFragment })
        val model = (activity.content() as app.screens.TransportCardFragment).sharedCardInfoViewModel
        // The pushed operation becomes the created one, and its amount is the selected operation's
        // min, 5000 here.
        assertEquals(oid to 5000, model.createdOperation!!.id to model.selectedOperation!!.min)
    }

    @Test
    fun faqAboutOfferRegulationsAndSupportLinks() {
        TestBackend.signUp(66)
        val activity = startAndPick { it.questionText }
        assertTrue(waitFor { activity.faqFragment?.isResumed == true })
        assertEquals(activity.getString(R.string.appBarTitleFAQ), activity.supportActionBar!!.title)
        activity.drawerTap { it.aboutText }
        assertTrue(activity.shows<app.ui.AboutFragment>())
        assertEquals(activity.getString(R.string.appBarTitleAbout), activity.supportActionBar!!.title)
        // The news bell in its app bar opens the news.
        val about = activity.content() as app.ui.NewsMenuFragment
        // Reading the news menu item can throw before the app bar's menu exists, so a failure
        // counts as not yet ready.
        assertTrue(waitFor { runCatching { about.news.actionView != null }.getOrDefault(false) })
        about.news.actionView!!.performClick()
        assertTrue(activity.shows<NewsListFragment>())
        // The offer and the regulations open in the browser, at the stand-in's addresses.
        for (link in listOf<(app.ui.DrawerBottomSheetFragment) -> View>({ it.offerText }, { it.documentsText })) {
            val sheet = activity.showDrawer()
            assertTrue(waitFor { link(sheet).visibility == View.VISIBLE })
            link(sheet).performClick()
            val intent = started()
            assertEquals(Intent.ACTION_VIEW, intent!!.action)
            assertTrue(intent.dataString!!.startsWith("http"))
            sheet.dismiss()
        }
        activity.drawerTap { it.supportText }
        assertTrue(activity.shows<SupportFragment>())
        // Phone, email and web must each start some activity. Only the presence of an intent is
        // checked, not its target.
        for (id in listOf(R.id.supportPhone, R.id.supportEmail, R.id.supportWeb)) {
            activity.tap(id)
            assertNotNull(started())
        }
    }

    @Test
    fun feedbackReachesTheStandIn() {
        TestBackend.signUp(66)
        var activity = startAndPick { it.supportText }
        assertTrue(activity.shows<SupportFragment>())
        activity.tap(R.id.buttonFeedback)
        assertTrue(waitFor { activity.supportFragmentManager.fragments.any { it is FeedbackFragment && it.isResumed } })
        // Exactly one feedback form may be on the back stack, and single fails otherwise.
        var form = activity.supportFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single()
        // The form hides the support screen under it.
        assertNotNull(form.requireView().background)
        // The subject, from the stand-in's list.
        form.editTheme.performClick()
        assertTrue(waitFor { form.themeDialog?.isResumed == true })
        // Recreated (a rotation) with the list shown: the form has its sheet again, the same subjects, and a pick still fills the subject and closes it.
        val subjects = form.themeDialog!!.themes
        AppStart.controller.recreate()
        activity = AppStart.controller.get()
        // The recreated activity has a new form instance, so the form is looked up again.
        form = activity.supportFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single()
        assertTrue(waitFor { form.themeDialog?.isResumed == true })
        // The subjects list is the same after recreation, so the sheet keeps its subjects rather
        // than starting empty.
        assertEquals(subjects, form.themeDialog!!.themes)
        form.themeDialog!!.requireView().findViewById<RecyclerView>(R.id.themesList).tapRow(0)
        assertTrue(waitFor { form.editTheme.text.toString() != activity.getString(R.string.feedbackSelectSubject) })
        assertTrue(waitFor { form.childFragmentManager.fragments.none { it is app.ui.ThemesBottomSheetFragment } })
        form.editCardNumber.setText("1234567890")
        // Without a message the form refuses to send.
        activity.tap(R.id.buttonSend)
        // This always runs out the full wait, which gives a send time to reach the backend before
        // the next line checks that none did.
        waitFor { false }
        // Feedback is matched by the card number entered above, since other tests' feedback may
        // stay on the same server.
        assertTrue(TestBackend.server.feedback().none { it["number"] == "1234567890" })
        assertNotNull(form.messageInputLayout.error)
        form.editMessage.setText("The validator on route 15 is broken")
        activity.tap(R.id.buttonSend)
        assertTrue(waitFor { TestBackend.server.feedback().any { it["number"] == "1234567890" } })
        val sent = TestBackend.server.feedback().last { it["number"] == "1234567890" }
        // The sent feedback carries the message text and the signed-up account's email.
        assertEquals("The validator on route 15 is broken", sent["text"])
        assertEquals(Settings.getEmail(), sent["email"])
    }
}
