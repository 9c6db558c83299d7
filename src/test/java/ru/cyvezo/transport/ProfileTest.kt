package ru.cyvezo.transport

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.screens.SignupFragment
import app.settings.Settings
import app.settings.SettingsStore
import app.ui.EmailEditConfirmFragment
import app.ui.EmailEditFragment
import app.ui.NotificationsFragment
import app.ui.PersonalEditFragment
import app.ui.SettingsFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.ProfileViewModel
import ru.cyvezo.transport.utils.codeInputView.CodeInputView
import java.time.Duration

/** A registered user opens the profile from the home screen and uses its rows against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ProfileTest {
    private lateinit var activity: NewMainActivity

    /** Runs the main looper until [done] holds (requests run on background threads). */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done())
    }

    /** Lets the requests a tap started finish. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private inline fun <reified T : Fragment> shown(): T? =
        activity.profileFragment?.childFragmentManager?.findFragmentById(ru.rustore.geo.R.id.content) as? T

    /** The launcher's home screen, then the profile (the bottom navigation's profile item opens it). */
    private fun openProfile(): SettingsFragment {
        activity = AppStart.launch()
        // The profile that the splash started loading (names, e-mail settings) has arrived.
        idleUntil { ViewModelProvider(activity)[ProfileViewModel::class.java].isLoading.value == false }
        activity.openProfile()
        idleUntil { shown<SettingsFragment>()?.isResumed == true }
        return shown()!!
    }

    private fun confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogConfirmBtn).performClick()
    }

    private fun CodeInputView.type(code: String) {
        repeat(CodeInputView.LENGTH) { onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        for (c in code) onKeyDown(KeyEvent.KEYCODE_0 + (c - '0'), KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun settingsShowTheAccountAndRemovingTheProfileLeavesForSignUp() {
        TestBackend.signUp(66)
        val settings = openProfile()
        assertEquals(Settings.getEmail(), settings.emailValue.text.toString())
        assertEquals(View.VISIBLE, settings.logoutText.visibility)
        assertEquals(View.VISIBLE, settings.versionText.visibility)

        settings.otherText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        settings.otherSheet!!.requireView().findViewById<View>(R.id.removeProfile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        confirmDialog()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("signup_fragment") is SignupFragment }
        assertFalse(SettingsStore.isRegistered())
    }

    @Test
    fun nameIsEditedAndAnEmptyOneIsRefused() {
        TestBackend.signUp(66)
        openProfile().firstNameValue.performClick()
        idleUntil { shown<PersonalEditFragment>()?.isResumed == true }
        settle()
        val edit = shown<PersonalEditFragment>()!!
        edit.editFirstName.setText("Ivan")
        edit.editLastName.setText(" ")
        settle()
        assertFalse(edit.buttonSave.isEnabled)
        edit.buttonSave.performClick()
        settle()
        assertSame(edit, shown<PersonalEditFragment>())
        assertEquals("", SettingsStore.getLastName())

        edit.editLastName.setText("Petrov")
        settle()
        edit.buttonSave.performClick()
        idleUntil { shown<SettingsFragment>()?.isResumed == true }
        assertEquals("Ivan", SettingsStore.getFirstName())
        assertEquals("Petrov", SettingsStore.getLastName())

        // The editor fills in the names that the server keeps.
        SettingsStore.setFirstName("")
        SettingsStore.setLastName("")
        shown<SettingsFragment>()!!.secondNameValue.performClick()
        idleUntil { shown<PersonalEditFragment>()?.editLastName?.text?.toString() == "Petrov" }
        assertEquals("Ivan", shown<PersonalEditFragment>()!!.editFirstName.text.toString())
    }

    @Test
    fun emailIsChangedWithTheCodeAndAWrongCodeIsRefused() {
        TestBackend.signUp(66)
        val old = Settings.getEmail()
        openProfile().emailValue.performClick()
        idleUntil { shown<EmailEditFragment>()?.isResumed == true }
        settle()
        val edit = shown<EmailEditFragment>()!!
        assertEquals(old, edit.editEmail.text.toString())
        assertEquals(null, edit.editEmail.error)
        edit.buttonNext.performClick()
        settle()
        assertEquals(activity.getString(R.string.emailMatchesOld), edit.editEmail.error)

        val address = "new${System.nanoTime()}@example.org"
        edit.editEmail.setText(address)
        edit.buttonNext.performClick()
        idleUntil { shown<EmailEditConfirmFragment>()?.isResumed == true }
        val confirm = shown<EmailEditConfirmFragment>()!!
        val code = TestBackend.server.lastCode(address)
        confirm.codeInput.type(if (code == "1111") "2222" else "1111")
        assertEquals(View.VISIBLE, confirm.confirmButton.visibility)
        confirm.confirmButton.performClick()
        idleUntil { confirm.confirmStatus.text.toString() == activity.getString(R.string.signupConfirmWrongCode) }
        assertEquals(old, Settings.getEmail())

        confirm.codeInput.type(code)
        confirm.confirmButton.performClick()
        idleUntil { shown<SettingsFragment>()?.isResumed == true }
        assertEquals(address, Settings.getEmail())
        assertEquals(address, shown<SettingsFragment>()!!.emailValue.text.toString())
    }

    @Test
    fun notificationSettingsAreStoredAcrossARestart() {
        TestBackend.signUp(66)
        openProfile().notifications.performClick()
        idleUntil { shown<NotificationsFragment>()?.isResumed == true }
        assertTrue(activity.profileFragment!!.navigationLocked)
        val ids = listOf(R.id.systemPushSwitch, R.id.systemEmailSwitch, R.id.newsPushSwitch, R.id.newsEmailSwitch)
        for (id in ids) {
            val switch = shown<NotificationsFragment>()!!.requireView().findViewById<SwitchMaterial>(id)
            assertTrue(switch.isChecked)
            switch.performClick()
        }
        idleUntil { !Settings.emailNews && !Settings.emailNotification }

        SettingsStore.loadSettings()
        openProfile().notifications.performClick()
        idleUntil { shown<NotificationsFragment>()?.isResumed == true }
        assertEquals(listOf(false, false, false, false), ids.map { shown<NotificationsFragment>()!!.requireView().findViewById<SwitchMaterial>(it).isChecked })
    }

    @Test
    fun logoutEndsTheSessionAndLandsOnSignUp() {
        TestBackend.signUp(66)
        openProfile().logoutText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        confirmDialog()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("signup_fragment") is SignupFragment }
        assertFalse(SettingsStore.isRegistered())
        assertEquals(View.GONE, activity.navigation.visibility)
    }
}
