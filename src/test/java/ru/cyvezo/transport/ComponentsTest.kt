package ru.cyvezo.transport

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ui.Base64Codec
import kotlinx.coroutines.runBlocking
import workers.WorkTags
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The components that Android starts: the partner-app service, the workers, the widgets and the HCE service. */
@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** A partner app binds the service it names; Android finds it in the manifest, creates it and hands its binder over. */
    private fun bindCardService(): IBinder {
        TestBackend.server
        val intent = Intent().setClassName(app.packageName, CardService::class.java.name)
        val info = app.packageManager.resolveService(intent, 0)!!.serviceInfo
        assertTrue("declared for other apps", info.exported)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, info.name), service.onBind(intent))
        var bound: IBinder? = null
        app.bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) { bound = binder }
            override fun onServiceDisconnected(name: ComponentName) {}
        }, Context.BIND_AUTO_CREATE)
        shadowOf(Looper.getMainLooper()).idle()
        return bound!!
    }

    /** One transaction as the partner's ICardService proxy sends it. */
    private fun <T> IBinder.call(code: Int, write: Parcel.() -> Unit, read: Parcel.() -> T): T {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        data.writeInterfaceToken("ru.cyvezo.transport.ICardService")
        data.write()
        assertTrue(transact(code, data, reply, 0))
        reply.readException()
        return reply.read().also { data.recycle(); reply.recycle() }
    }

    private fun IBinder.call(code: Int, region: Int, vararg args: String): Int =
        call(code, { writeInt(region); args.forEach { writeString(it) } }) { readInt() }

    @Test
    fun aPartnerAppSignsUpIssuesACardAndAsksItsStatus() {
        val binder = bindCardService()
        val email = "partner${System.nanoTime()}@example.org"
        assertEquals(1, binder.call(4, 66, email))
        assertEquals(1, binder.call(5, 66, email, TestBackend.server.lastCode(email)))
        assertEquals(1, binder.call(1, 66, email.uppercase()))
        assertEquals(1, binder.call(3, 66, "5000000001"))
        assertEquals("issued and listed with status 200", 2, binder.call(2, 66, "5000000001"))
        assertEquals("https://", binder.call(6, { writeInt(66) }) { readString()!! }.take(8))
    }

    @Test
    fun partnerCallsForAnotherAccountAnUnknownCardOrRegionAreRefused() {
        val binder = bindCardService()
        val email = "partner${System.nanoTime()}@example.org"
        assertEquals(1, binder.call(4, 66, email))
        assertEquals("a wrong code", 0, binder.call(5, 66, email, "0000"))
        assertEquals(1, binder.call(5, 66, email, TestBackend.server.lastCode(email)))
        assertEquals("another account", 0, binder.call(1, 66, "other@example.org"))
        assertEquals("a card the account has not", 4, binder.call(2, 66, "5000000099"))
        assertEquals("a region the server has not", -1, binder.call(2, 99, "5000000099"))
        assertEquals(0, binder.call(3, 99, "5000000099"))
    }

    /**
     * The device's part for WorkManager: Android names the app's process after its package (Robolectric leaves the
     * name unset, and WorkManager runs work only in the app's default process). WorkManager lives as long as the
     * process, which here outlasts a test: the works an earlier test left are cancelled.
     */
    private fun inAppProcess() {
        app.applicationInfo.processName = app.packageName
        WorkManager.getInstance(app).cancelAllWork().result.get()
    }

    /** A virtual card issued through the graph's card manager (the stand-in's card/issue) and put on the phone by the card worker. */
    private fun issueVirtualCard(): String = runBlocking {
        val manager = (TestBackend.graph().cardRepositoryProvider.get() as domain.CardRepository).cardManager
        val vid = manager.issueNewCard(661, 0, 0).id!!
        manager.cardStorage.issueCard(vid, vid)
        vid
    }

    @Test
    fun theHourlyWorkerUpdatesTheCardStatusFromTheServerAndTheMainScreenObservesIt() {
        inAppProcess()
        TestBackend.signUp(66)
        val vid = issueVirtualCard()
        val cards = AppStart.launch().virtualCardViewModel
        assertEquals("no status stored yet", -1, cards.cardStatusCode(vid))
        cards.loadCardDetails()
        val hourly = { WorkManager.getInstance(app).getWorkInfosForUniqueWork(WorkTags.getVirtualCardTag()).get().single() }
        // The run stored the stand-in's status; the periodic work is then enqueued for the next hour.
        assertTrue(waitFor { cards.cardStatusCode(vid) == 200 && hourly().state == WorkInfo.State.ENQUEUED })
        assertTrue("the observer of the hourly work", waitFor { cards.primaryWorkActive && cards.workActiveState.value == true })
    }

    @Test
    fun aRunMoreThan150MinutesAfterThePreviousAsksForTheBackgroundWarning() {
        inAppProcess()
        TestBackend.signUp(66)
        issueVirtualCard()
        val before = System.currentTimeMillis()
        Base64Codec.putLong("settings", "virtual-card-last-background-check", before - TimeUnit.MINUTES.toMillis(151))
        AppStart.launch().virtualCardViewModel.loadCardDetails()
        assertTrue(waitFor { Base64Codec.getLong("settings", "virtual-card-last-background-check") >= before })
        assertTrue(Base64Codec.getBoolean("settings", "virtual-card-background-warning-required", false))
    }
}
