package ru.cyvezo.transport

import android.app.Activity
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.nfc.cardemulation.HostApduService
import app.settings.ByteCodec
import app.settings.ByteUtils
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ui.Base64Codec
import kotlinx.coroutines.runBlocking
import workers.WorkTags
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser
import net.payiq.ekarta.R
import app.settings.Settings
import app.settings.SettingsStore
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.widget.CardShortcutWidget
import ru.cyvezo.transport.widget.CardWidget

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
        assertEquals("activated on this phone with status 200", 0, binder.call(2, 66, "5000000001"))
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
    @Before
    fun inAppProcess() {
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

    /** A virtual card issued and activated on the phone: its status (card/status) brings its files. */
    private fun activateVirtualCard(): String = issueVirtualCard().also { vid -> runBlocking { manager.updateCardStatus(vid) } }

    @Test
    fun theHourlyWorkerUpdatesTheCardStatusFromTheServerAndTheMainScreenObservesIt() {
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
        TestBackend.signUp(66)
        issueVirtualCard()
        val before = System.currentTimeMillis()
        Base64Codec.putLong("settings", "virtual-card-last-background-check", before - TimeUnit.MINUTES.toMillis(151))
        // WorkManager runs the hourly worker (the app closed), through App's worker factory.
        WorkManager.getInstance(app).enqueue(androidx.work.OneTimeWorkRequest.from(
            ru.cyvezo.transport.workmanager.VirtualCardBackgroundUpdateWorkManager::class.java)).result.get()
        val ran = { Base64Codec.getLong("settings", "virtual-card-last-background-check") >= before }
        // The first work of a test JVM starts slowly (WorkManager's database and threads): up to 30 s.
        assertTrue(waitFor(ran) || waitFor(ran) || waitFor(ran))
        // The worker stores the time of this run, then the warning.
        assertTrue(waitFor { Base64Codec.getBoolean("settings", "virtual-card-background-warning-required", false) })
    }

    /**
     * The user has used the app; then the launcher adds a widget of [provider]: the provider declared in the manifest draws it unconfigured, then
     * the launcher starts the configure activity its appwidget-provider xml names, with the widget's id.
     */
    private fun addWidget(provider: Class<out android.appwidget.AppWidgetProvider>, layout: Int): Pair<Int, Activity> {
        AppStart.launch().finish()
        val info = app.packageManager.getReceiverInfo(ComponentName(app, provider), PackageManager.GET_META_DATA)
        val configure = app.resources.getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)).run {
            while (next() != XmlPullParser.START_TAG || name != "appwidget-provider") continue
            getAttributeValue("http://schemas.android.com/apk/res/android", "configure")
        }
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layout)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, configure)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        assertNotNull("declared with the configure action", app.packageManager.resolveActivity(intent, 0))
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(configure) as Class<Activity>, intent).setup().get()
        // Every context's AppWidgetManager talks to the one system service; Robolectric keeps one per context.
        host = AppWidgetManager.getInstance(activity)
        shadowOf(host).bindAppWidgetId(id, ComponentName(app, provider))
        return id to activity
    }

    /** The widget manager of the configure screen, which draws the configured widget. */
    private lateinit var host: AppWidgetManager

    /** Taps row [position] of the list the configure screen shows. */
    private fun Activity.tapRow(position: Int) {
        val list = { findViewById<RecyclerView>(R.id.cardsList)?.findViewHolderForAdapterPosition(position) }
        assertTrue(waitFor { list() != null })
        list()!!.itemView.findViewById<View>(R.id.clicker).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The widget's view as the launcher shows it; a tap on it starts what its click intent names. */
    private fun widgetTap(id: Int): Intent {
        shadowOf(host).getViewFor(id).findViewById<View>(R.id.frameClicker).performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aCardWidgetIsConfiguredForACardSectorAndItsTapOpensFastPay() {
        TestBackend.signUp(66)
        val vid = activateVirtualCard()
        // The user opens the card's screen from home and its balance (the sectors' states from the stand-in).
        val main = AppStart.launch(cardEmulation = true)
        val carousel = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.virtualCardsScroller).getChildAt(0) as RecyclerView
        assertTrue(waitFor { carousel.findViewHolderForAdapterPosition(0) != null })
        carousel.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.VCard).performClick()
        assertTrue(waitFor { main.detailsPanel?.fragment?.isResumed == true })
        (main.detailsPanel!!.fragment as app.ui.VirtualCardFragment).buttonBalance.performClick()
        val cards = main.virtualCardViewModel.cityExport.virtualCipurseCardWorker
        assertTrue(waitFor { cards.getCardStateDescription(vid, 1).stateDescription.isNotEmpty() })
        val (id, configure) = addWidget(CardWidget::class.java, R.layout.card_widget)
        assertEquals("unconfigured: select a card", View.VISIBLE,
            shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById<View>(R.id.selectCard).visibility)
        val widget = { shadowOf(host).getViewFor(id) }
        configure.tapRow(0)
        configure.tapRow(0)
        assertTrue(configure.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        assertEquals(View.VISIBLE, widget().findViewById<View>(R.id.card).visibility)
        assertEquals(SettingsStore.maskString(vid, false), widget().findViewById<TextView>(R.id.number).text.toString())
        assertEquals("Кошелёк", widget().findViewById<TextView>(R.id.sector).text.toString())
        assertEquals("the wallet's balance", "Баланс 100.00 ₽, Электронный кошелёк",
            widget().findViewById<TextView>(R.id.state_description).text.toString().substringBefore(", действует"))
        val tap = widgetTap(id)
        assertEquals(FastPayActivity::class.java.name, tap.component!!.className)
        assertEquals(vid, tap.getStringExtra("shortcut"))
    }

    @Test
    fun aShortcutWidgetIsConfiguredForACardAndStoresIt() {
        TestBackend.signUp(66)
        val vid = issueVirtualCard()
        val (id, configure) = addWidget(CardShortcutWidget::class.java, R.layout.card_widget_shortcut)
        configure.tapRow(0)
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        val group = ru.cyvezo.transport.utils.SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region)
        assertEquals(vid, Base64Codec.getString(group, "card-widget-shortcut-$id", ""))
        assertEquals(FastPayActivity::class.java.name, widgetTap(id).component!!.className)
    }

    private fun ByteArray.hex() = ByteUtils.toHex(this).uppercase()

    /**
     * The device has NFC with card emulation (Robolectric's package manager); a terminal's field makes Android bind
     * the service the manifest declares for card emulation, with its AID list.
     */
    private fun hceService(): HostApduService {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        val intent = Intent(HostApduService.SERVICE_INTERFACE).setPackage(app.packageName)
        val info = app.packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA).single().serviceInfo
        assertEquals("android.permission.BIND_NFC_SERVICE", info.permission)
        assertTrue(info.metaData.containsKey(HostApduService.SERVICE_META_DATA))
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildService(Class.forName(info.name) as Class<HostApduService>, intent).create().get()
    }

    @Test
    fun aTerminalSelectsTheVirtualCardWhileTheAppShowsItAndIsRefusedInTheBackground() {
        TestBackend.signUp(66)
        issueVirtualCard()
        val activity = AppStart.launch()
        val hce = hceService()
        val select = ByteCodec.hexToBytes("00A4040006" + app.getString(R.string.VIRTUAL_AID))
        val selectMf = ByteCodec.hexToBytes("00A40000023F00")
        assertEquals("home shows: the card answers", "9000", hce.processCommandApdu(select, null).hex())
        assertTrue("and the app opens the virtual-card screen", waitFor { activity.detailsPanel?.fragment?.isVisible == true })
        // The card has no files on the phone yet (they come with its first card/status), so the read fails and the operation ends.
        assertEquals("6F00", hce.processCommandApdu(selectMf, null).hex())
        assertEquals("the virtual-card screen shows: the card answers", "9000", hce.processCommandApdu(select, null).hex())
        hce.processCommandApdu(selectMf, null)
        android.app.Instrumentation().callActivityOnPause(activity)
        assertEquals("the app in the background", "6A82", hce.processCommandApdu(select, null).hex())
    }

    /**
     * The phone's keystore, which Robolectric has not: an in-memory one under the name Android's has, where the app puts
     * a card's key and the card emulation's crypto reads it.
     */
    private class PhoneKeyStore : KeyStoreSpi() {
        private val keys = HashMap<String, Key>()
        override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]
        override fun engineSetEntry(alias: String, entry: KeyStore.Entry, protection: KeyStore.ProtectionParameter?) {
            keys[alias] = (entry as KeyStore.SecretKeyEntry).secretKey
        }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw KeyStoreException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw KeyStoreException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    private val phoneKeyStore = object : Provider("PhoneKeyStore", "1", "the phone's keystore") {
        init {
            val store = PhoneKeyStore()
            putService(object : Service(this, "KeyStore", "AndroidKeyStore", PhoneKeyStore::class.java.name, null, null) {
                override fun newInstance(parameter: Any?) = store
            })
        }
    }

    /**
     * A terminal's cryptogram over the card's VUID and the other side's 22 random bytes, in the app's scheme: AES-CBC
     * with the card's key and a zero IV over 32 bytes, two random bytes then a VUID byte in turn. The card's (for the
     * terminal's random) takes the random from its start and the VUID from its end, the terminal's (for the card's
     * random) the random from its end and the VUID from its start.
     */
    private fun cryptogram(key: ByteArray, vuid: ByteArray, random: ByteArray, ofCard: Boolean): ByteArray {
        val block = ByteArray(32)
        for (i in 0..10) {
            block[3 * i] = if (ofCard) random[2 * i] else random[21 - 2 * i]
            block[3 * i + 1] = if (ofCard) random[2 * i + 1] else random[20 - 2 * i]
            if (i < 10) block[3 * i + 2] = if (ofCard) vuid[9 - i] else vuid[i]
        }
        return Cipher.getInstance("AES/CBC/NoPadding")
            .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16))) }.doFinal(block)
    }

    /** The terminal's exchange with the card through [hce]: the answer's data, after checking its status word [status]. */
    private fun HostApduService.send(apdu: String, status: String = "9000"): ByteArray {
        val answer = processCommandApdu(ByteCodec.hexToBytes(apdu), null).hex()
        assertEquals(status, answer.takeLast(4))
        return ByteCodec.hexToBytes(answer.dropLast(4))
    }

    /**
     * The user has an activated card (its key in the phone's keystore) and the app shows home; a terminal's field binds
     * the card emulation, which answers the AID and master file selects: the card's vid, the service and the VUID.
     */
    private fun terminalAtActivatedCard(): Triple<String, HostApduService, ByteArray> {
        TestBackend.signUp(66)
        Security.insertProviderAt(phoneKeyStore, 1)
        val vid = activateVirtualCard()
        val activity = AppStart.launch()
        val hce = hceService()
        hce.send("00A4040006" + app.getString(R.string.VIRTUAL_AID))
        assertTrue(waitFor { activity.detailsPanel?.fragment?.isVisible == true })
        // The master file: its VUID in tag 4A of tag 88.
        val mf = hce.send("00A40000023F00")
        assertEquals(0x88.toByte(), mf[0])
        assertEquals(0x4A.toByte(), mf[2])
        return Triple(vid, hce, mf.copyOfRange(4, 4 + mf[3]))
    }

    @After
    fun noPhoneKeyStore() = Security.removeProvider(phoneKeyStore.name)

    private val manager get() = (TestBackend.graph().cardRepositoryProvider.get() as domain.CardRepository).cardManager

    /** The terminal's processing side knows the card's key: the stand-in's card/keys for the card's master file. */
    private fun keyOf(vid: String): ByteArray =
        runBlocking { manager.decryptCardKey(vid, manager.cardStorage.getCard(vid).file3F00.data) }!!

    @Test
    fun aTerminalAuthenticatesTheActivatedCardAndReadsIt() {
        val (vid, hce, vuid) = terminalAtActivatedCard()
        val key = keyOf(vid)
        val terminalRandom = ByteArray(22).also { SecureRandom().nextBytes(it) }
        val challenge = hce.send("0084000016" + terminalRandom.hex())
        assertEquals("the card's cryptogram", cryptogram(key, vuid, terminalRandom, true).hex(), challenge.copyOfRange(0, 32).hex())
        hce.send("0082000120" + cryptogram(key, vuid, challenge.copyOfRange(32, 54), false).hex())
        // The card's files as the stand-in issued them: its number (5F02), the wallet (5F03), the first record (5F01).
        val card = manager.cardStorage.getCard(vid)
        assertEquals(vid, String(hce.send("04B0820002012000"), Charsets.US_ASCII))
        assertEquals(card.file5F03!!.data.hex(), hce.send("04B2011C02010C00").hex())
        assertEquals(card.file5F01!!.records[0].hex(), hce.send("04B2010C02011000").hex())
        hce.send("00A400000B" + "00".repeat(11))
        assertEquals("the operation ended with success", 3, App.currentOpStatus)
    }

    @Test
    fun aWrongCryptogramIsRefusedAndTheCardIsWrittenOnlyAfterAuthentication() {
        val (vid, hce, vuid) = terminalAtActivatedCard()
        val record = manager.cardStorage.getCard(vid).file5F01!!.records[0]
        val written = ByteArray(record.size) { 0x11 }
        hce.send("04DC010C1100" + written.hex(), "6F00")
        val challenge = hce.send("0084000016" + ByteArray(22).hex())
        hce.send("0082000120" + cryptogram(keyOf(vid), vuid, ByteArray(22), false).hex(), "6F00")
        hce.send("04DC010C1100" + written.hex(), "6F00")
        assertEquals(record.hex(), manager.cardStorage.getCard(vid).file5F01!!.records[0].hex())
        // Authenticated, the terminal writes the record.
        hce.send("0082000120" + cryptogram(keyOf(vid), vuid, challenge.copyOfRange(32, 54), false).hex())
        hce.send("04DC010C1100" + written.hex())
        assertEquals(written.hex(), manager.cardStorage.getCard(vid).file5F01!!.records[0].hex())
        // A four-byte command (no data, no length) that the card doesn't know is refused too.
        hce.send("00CA0000", "6F00")
        hce.send("00A400000B" + "00".repeat(11))
    }
}
