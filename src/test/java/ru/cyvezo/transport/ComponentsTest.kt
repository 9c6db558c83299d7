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
}
