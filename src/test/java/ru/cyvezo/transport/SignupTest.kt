package ru.cyvezo.transport

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import app.screens.SignupFragment
import app.settings.Settings
import app.settings.SettingsStore
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cyvezo.transport.activity.NewMainActivity

/** Sign-up, app lock and change of region, from the launcher by taps on the screens' views. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SignupTest {
    /** Runs the main looper until [done] holds (network work runs on other threads). */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun NewMainActivity.signup() = supportFragmentManager.findFragmentByTag("signup_fragment") as SignupFragment

    /** The sign-up step shown on top. */
    private fun NewMainActivity.step(): Fragment? = signup().childFragmentManager.fragments.lastOrNull()

    private fun NewMainActivity.tap(id: Int) {
        val view = step()!!.requireView().findViewById<View>(id)
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun freshInstall() {
        TestBackend.server
        Settings.region = 0
        SettingsStore.loadSettings()
    }

    /** Settings are static: the next test starts as a new process would, from the stored values only. */
    @After
    fun newProcess() {
        Settings.pinSecure = false
        Settings.secretKey = ""
        Settings.ctrlMagic = null
        Settings.region = 0
        Settings.regionGroupId = 0
        app.ui.Base64Codec.clear()
        SettingsStore.loadSettings()
    }

    /** Home shows the region's banners and pinned news from the stand-in. */
    private fun NewMainActivity.showsTheRegionsContent() {
        val banners = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.bannersScroller)
        val pinned = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.pinnedNewsScroller)
        waitFor("the region's banners and news") { (banners.adapter?.itemCount ?: 0) > 0 && (pinned.adapter?.itemCount ?: 0) > 0 }
    }

    /** A new user: the guest choice (city, region) reaches home, then the sign-up from home's region button, with a PIN. */
    private fun signUpWithPin(email: String, pin: String): NewMainActivity {
        freshInstall()
        val guest = AppStart.launch()
        waitFor("city step") { guest.step() is app.ui.SignupCityFragment }
        guest.tap(R.id.buttonNext)
        waitFor("region step") { guest.step() is app.ui.SignupRegionFragment }
        guest.tap(R.id.buttonNext)
        waitFor("guest home") { guest.supportFragmentManager.findFragmentByTag("home_fragment")?.isResumed == true }
        guest.showsTheRegionsContent()
        assertFalse(Settings.firstLaunch)
        assertTrue(SettingsStore.isUnregisteredMode(false))
        // The next start of a guest opens home at once.
        val activity = AppStart.launch()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("home_fragment") != null)
        waitFor("guest home") { activity.supportFragmentManager.findFragmentByTag("home_fragment")?.isResumed == true }
        activity.supportFragmentManager.findFragmentByTag("home_fragment")!!.requireView().findViewById<View>(R.id.locationButton).performClick()
        waitFor("city step") { activity.supportFragmentManager.findFragmentByTag("signup_fragment")?.isResumed == true && activity.step() is app.ui.SignupCityFragment }
        activity.tap(R.id.buttonNext)
        waitFor("e-mail step") { activity.step() is app.ui.SignupEmailFragment }
        val mail = activity.step() as app.ui.SignupEmailFragment
        // The offer not accepted: the code is refused with the offer's error, which shows only then.
        assertEquals(View.GONE, mail.offerErrorText.visibility)
        mail.editEmail.setText(email)
        activity.tap(R.id.buttonGetCode)
        waitFor("offer error") { mail.offerErrorText.visibility == View.VISIBLE }
        assertTrue(activity.step() === mail)
        mail.requireView().findViewById<android.widget.CheckBox>(R.id.offerCheckBox).performClick()
        assertEquals(View.GONE, mail.offerErrorText.visibility)
        // An address the code refuses: no button, and the keyboard's done shows the code's message.
        mail.editEmail.setText("user-at-example.org")
        assertEquals(View.INVISIBLE, mail.getCodeButton.visibility)
        mail.editEmail.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor("mail error") { mail.emailInputLayout.error != null }
        assertEquals(mail.getString(R.string.emailErrorText), mail.emailInputLayout.error)
        mail.editEmail.setText(email)
        activity.tap(R.id.buttonGetCode)
        waitFor("code step") { activity.step() is app.ui.SignupConfirmFragment }
        val confirm = activity.step() as app.ui.SignupConfirmFragment
        val code = TestBackend.server.lastCode(email)
        assertEquals(4, code.length)
        type(confirm, ((code.toInt() + 1) % 10000).toString().padStart(4, '0'))
        activity.tap(R.id.buttonConfirm)
        waitFor("wrong code") { confirm.confirmStatus.text.isNotEmpty() }
        assertEquals(confirm.getString(R.string.signupConfirmWrongCode), confirm.confirmStatus.text.toString())
        assertTrue(activity.step() === confirm)
        repeat(4) { confirm.codeInputView.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        // What the guest's start loaded goes: home's content must come from the confirm's loads.
        androidx.lifecycle.ViewModelProvider(activity)[ru.cyvezo.transport.fragment.BannersViewModel::class.java].banners.let { it as androidx.lifecycle.MutableLiveData<Any> }.value = emptyList<Any>()
        androidx.lifecycle.ViewModelProvider(activity)[ru.cyvezo.transport.fragment.NewsViewModel::class.java].pinnedNews.value = emptyList()
        type(confirm, code)
        activity.tap(R.id.buttonConfirm)
        waitFor("name step") { activity.step() is app.ui.SignupProfileFragment }
        val profile = activity.step() as app.ui.SignupProfileFragment
        // The account's profile loads from the confirm on; a user types the names after it came (it stores the first name).
        val account = androidx.lifecycle.ViewModelProvider(activity)[ru.cyvezo.transport.fragment.ProfileViewModel::class.java]
        waitFor("profile load") { account.isLoading.value == false }
        // The confirm's other loads log in too, one after another, each with a new session key: a save signed
        // while one lands is refused, so the names go once the last login is done.
        val logins = TestBackend.graph().loginApiProvider.get()!!
        val loginLock = logins.javaClass.getDeclaredField("mutex").apply { isAccessible = true }.get(logins) as kotlinx.coroutines.sync.Mutex
        waitFor("logins") { !loginLock.isLocked }
        profile.editFirstName.setText("Иван")
        profile.editLastName.setText("Петров")
        activity.tap(R.id.buttonNext)
        waitFor("secure step") { activity.step() is app.ui.SignupSecureFragment }
        activity.step()!!.requireView().findViewById<View>(R.id.appEnterPinSwitch).performClick()
        activity.tap(R.id.buttonNext)
        val pad = pinPad(activity)
        typePin(pad, pin)
        pad.okButton.performClick()
        typePin(pad, pin)
        waitFor("home") { activity.supportFragmentManager.findFragmentByTag("home_fragment")?.isResumed == true }
        activity.showsTheRegionsContent()
        return activity
    }

    @Test
    fun newUserSignsUpWithPinAndUnlocksOnTheNextStart() {
        val activity = signUpWithPin("new.user@example.org", "1357")
        assertTrue(SettingsStore.isRegistered())
        assertTrue(SettingsStore.isPinSecure())
        assertEquals("Иван", Settings.firstName)
        assertEquals(View.VISIBLE, activity.navigation.visibility)
        // A cold start: what only lived in memory is gone.
        Settings.ctrlMagic = null
        app.ui.Base64Codec.clear()
        val second = AppStart.launch()
        val pad = pinPad(second)
        typePin(pad, "2468")
        pad.okButton.performClick()
        waitFor("wrong PIN") { pad.subtitleView.text == pad.getString(R.string.pinPadWrongPin) }
        assertEquals(4, app.ui.Base64Codec.getInt(5, "settings", "pin-attempts"))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // Recreated (a rotation) with the lock shown: the start's pad comes back, and the right PIN still unlocks.
        AppStart.controller.recreate()
        val recreated = AppStart.controller.get()
        val restored = pinPad(recreated)
        assertEquals(8900, restored.pinMode)
        typePin(restored, "1357")
        waitFor("home") { recreated.supportFragmentManager.findFragmentByTag("home_fragment")?.isResumed == true }
        assertEquals(5, app.ui.Base64Codec.getInt(5, "settings", "pin-attempts"))
        recreated.showsTheRegionsContent()
    }

    @Test
    fun registeredUserChangesTheCityFromHome() {
        // A user who finished the sign-up: the start no longer asks for the region.
        app.ui.Base64Codec.putBoolean("settings", "first-launch", false)
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        waitFor("home") { activity.supportFragmentManager.findFragmentByTag("home_fragment")?.isResumed == true }
        activity.supportFragmentManager.findFragmentByTag("home_fragment")!!.requireView().findViewById<View>(R.id.locationButton).performClick()
        waitFor("city step") { activity.supportFragmentManager.findFragmentByTag("signup_fragment")?.isResumed == true && activity.step() is app.ui.SignupCityFragment }
        val city = activity.step() as app.ui.SignupCityFragment
        activity.tap(R.id.selectedCity)
        val sheet = city.contentHolder!!
        waitFor("city list") { sheet.cityList.findViewHolderForAdapterPosition(1) != null }
        sheet.cityList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Нижний Тагил", city.selectedCityName!!.text.toString())
        activity.tap(R.id.buttonNext)
        waitFor("home") { activity.supportFragmentManager.findFragmentByTag("home_fragment")?.isResumed == true }
        assertEquals(2, SettingsStore.getCity())
        assertEquals(View.VISIBLE, activity.navigation.visibility)
    }

    private fun pinPad(activity: NewMainActivity): app.screens.PinPadFragment {
        waitFor("PIN pad") { activity.supportFragmentManager.findFragmentByTag("pin_pad_fragment")?.isResumed == true }
        return activity.supportFragmentManager.findFragmentByTag("pin_pad_fragment") as app.screens.PinPadFragment
    }

    private fun type(confirm: app.ui.SignupConfirmFragment, code: String) {
        confirm.codeInputView.onCreateInputConnection(EditorInfo()).commitText(code, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun typePin(pad: app.screens.PinPadFragment, pin: String) {
        for (d in pin) pad.requireView().findViewById<View>(pad.resources.getIdentifier("pinpad_button_$d", "id", pad.requireContext().packageName)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
