/*
 * Robolectric tests that launch the app for a user registered on TestBackend, open the profile
 * from the home screen and drive its rows. openProfile launches the app, waits for
 * ProfileViewModel to finish loading, opens the profile and waits for SettingsFragment. It stores
 * the launched activity in a shared field that shown() and the other helpers read, so openProfile
 * has to run first in every test. Server calls run on background threads, so the tests advance the
 * main looper in small steps with short real sleeps until the expected screen or stored value
 * appears.
 */
package ru.cyvezo.transport

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.auth.SignupRepository
import app.auth.SignupRequestSource
import app.settings.UiUtils
import app.ui.DeviceListFragment
import kotlinx.coroutines.runBlocking
import ru.cyvezo.transport.api.models.app.AppItem
import java.util.Locale
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SnackBarDialogFragment
import app.screens.PinPadFragment
import app.screens.SignupFragment
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import app.ui.EmailEditConfirmFragment
import app.ui.EmailEditFragment
import app.ui.NotificationsFragment
import app.ui.PersonalEditFragment
import app.ui.SettingsFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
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
    /**
     * Assigned by openProfile, and replaced each time openProfile launches the app again. Reading
     * it before the first launch throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: NewMainActivity

    /** Each test is a new start of the app: no session is left from another test's account. */
    @Before
    fun freshStart() {
        StateHolder.label = null
        StateHolder.payload = null
        Settings.pinSecure = false
    }

    /** Runs the main looper until [done] holds (requests run on background threads). */
    private fun idleUntil(done: () -> Boolean) {
        // The 20 s limit is wall-clock time. Each round advances the looper's clock by 50 ms and
        // also sleeps 20 ms, so background requests get real time to answer.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // Runs whatever has become due before the final check. The assertion then fails the test
        // on timeout instead of letting it go on with a condition that never held.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done())
    }

    /** Lets the requests a tap started finish. */
    private fun settle() {
        // Waits a fixed time with no condition: 40 rounds advance the looper's clock by 2 s and
        // sleep at least 0.8 s. It is used where nothing visible marks that the work has finished,
        // such as before checking that a button stayed disabled.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * The fragment shown in the profile's child container, or null when the profile does not exist
     * yet or the fragment there is not a T. The reified type makes the as? cast a real runtime
     * check.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        activity.profileFragment?.childFragmentManager?.findFragmentById(ru.rustore.geo.R.id.content) as? T

    /** The launcher's home screen, then the profile (the bottom navigation's profile item opens it). */
    private fun openProfile(cardEmulation: Boolean = false): SettingsFragment {
        activity = AppStart.launch(cardEmulation = cardEmulation)
        // The profile that the splash started loading (names, e-mail settings) has arrived.
        idleUntil { ViewModelProvider(activity)[ProfileViewModel::class.java].isLoading.value == false }
        activity.openProfile()
        idleUntil { shown<SettingsFragment>()?.isResumed == true }
        return shown()!!
    }

    private fun confirmDialog() {
        // Clicks the confirm button of the newest dialog. If no dialog has been shown,
        // getLatestDialog gives null and the test fails here.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogConfirmBtn).performClick()
    }

    private fun CodeInputView.type(code: String) {
        // Presses delete LENGTH times first, so a code typed earlier (such as a wrong one) is
        // cleared before the new one.
        repeat(CodeInputView.LENGTH) { onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        // Digit key codes are consecutive: '7' gives KEYCODE_0 + 7, which is KEYCODE_7. Only the
        // characters '0' to '9' map to digit keys.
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
        // The version row is expected to show the version name "1.0" inside the settingsVersion
        // string.
        assertEquals(activity.getString(R.string.settingsVersion, "1.0"), settings.versionText.text.toString())

        settings.otherText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The remove-profile entry lives in the sheet that the "other" row opens, so the looper
        // has to idle before the sheet's view exists.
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
        // A blank last name must keep saving disabled.
        edit.editLastName.setText(" ")
        settle()
        assertFalse(edit.buttonSave.isEnabled)
        // performClick calls the click listener even on a disabled view. This checks that the
        // screen itself does not save: the editor stays open and the empty last name is unchanged.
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
        // With both local names cleared, the names the editor then shows can only come from the
        // server.
        SettingsStore.setLastName("")
        shown<SettingsFragment>()!!.secondNameValue.performClick()
        idleUntil { shown<PersonalEditFragment>()?.editLastName?.text?.toString() == "Petrov" }
        assertEquals("Ivan", shown<PersonalEditFragment>()!!.editFirstName.text.toString())
    }

    @Test
    fun emailIsChangedWithTheCodeAndATakenAddressOrAWrongCodeIsRefused() {
        TestBackend.signUp(66)
        val taken = Settings.getEmail()
        // The first sign-up's address is kept as one that another account holds. The second
        // sign-up becomes the current account.
        TestBackend.signUp(66)
        val old = Settings.getEmail()
        openProfile().emailValue.performClick()
        idleUntil { shown<EmailEditFragment>()?.isResumed == true }
        settle()
        val edit = shown<EmailEditFragment>()!!
        assertEquals(old, edit.editEmail.text.toString())
        assertEquals(null, edit.editEmail.error)
        // Submitting the unchanged address is refused on the field itself, before any request.
        edit.buttonNext.performClick()
        settle()
        assertEquals(activity.getString(R.string.emailMatchesOld), edit.editEmail.error)
        // Another account's address is refused with the code's own message.
        edit.editEmail.setText(taken)
        edit.buttonNext.performClick()
        val busy = activity.getString(R.string.snackbarErrorEmailBusy)
        // The refusal arrives as a snackbar fragment carrying the busy message, while the editor
        // stays on screen.
        idleUntil { activity.supportFragmentManager.fragments.any { it is SnackBarDialogFragment && it.message == busy } }
        assertSame(edit, shown<EmailEditFragment>())

        // nanoTime makes the address new on every run, so no account on the server holds it yet.
        val address = "new${System.nanoTime()}@example.org"
        edit.editEmail.setText(address)
        edit.buttonNext.performClick()
        idleUntil { shown<EmailEditConfirmFragment>()?.isResumed == true }
        val confirm = shown<EmailEditConfirmFragment>()!!
        val code = TestBackend.server.lastCode(address)
        // Types a code that surely differs from the real one: a real "1111" gives "2222", and any
        // other code, such as "4831", gives "1111".
        confirm.codeInput.type(if (code == "1111") "2222" else "1111")
        assertEquals(View.VISIBLE, confirm.confirmButton.visibility)
        confirm.confirmButton.performClick()
        idleUntil { confirm.confirmStatus.text.toString() == activity.getString(R.string.signupConfirmWrongCode) }
        // A wrong code must leave the account's address as it was.
        assertEquals(old, Settings.getEmail())

        // type clears the wrong digits before entering the real code.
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
        // All four switches start checked. Each is tapped once, and the two e-mail switches are
        // then waited on through their stored flags.
        val ids = listOf(R.id.systemPushSwitch, R.id.systemEmailSwitch, R.id.newsPushSwitch, R.id.newsEmailSwitch)
        for (id in ids) {
            val switch = shown<NotificationsFragment>()!!.requireView().findViewById<SwitchMaterial>(id)
            assertTrue(switch.isChecked)
            switch.tapSeen()
        }
        idleUntil { !Settings.emailNews && !Settings.emailNotification }

        // Reloads the stored settings, and openProfile launches the app again, so the switches are
        // read back from storage after a restart.
        SettingsStore.loadSettings()
        openProfile().notifications.performClick()
        idleUntil { shown<NotificationsFragment>()?.isResumed == true }
        assertEquals(listOf(false, false, false, false), ids.map { shown<NotificationsFragment>()!!.requireView().findViewById<SwitchMaterial>(it).isChecked })
    }

    @Test
    fun subScreensGoBackToTheSettingsByBackAndUp() {
        TestBackend.signUp(66)
        cardOnThisPhone()
        openProfile(cardEmulation = true)
        // Each of the five rows is opened twice: it is left once by the system back and once by
        // activity.up(), giving ten round trips back to the settings screen.
        for (row in listOf<(SettingsFragment) -> View>({ it.favorites }, { it.paymethods }, { it.notifications }, { it.devices }, { it.virtual })) {
            for (up in listOf(false, true)) {
                row(shown()!!).performClick()
                // The wait needs a fragment other than SettingsFragment that has also resumed, so
                // the row's screen has really replaced the settings.
                idleUntil { shown<Fragment>() !is SettingsFragment && shown<Fragment>()?.isResumed == true }
                if (up) activity.up() else activity.onBackPressedDispatcher.onBackPressed()
                idleUntil { shown<SettingsFragment>()?.isResumed == true }
            }
        }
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
    @Test
    fun devicesAreListedAndAnotherOneIsRemoved() {
        // Two installs of one account: the first sign-up is the other device, the second this one.
        Settings.region = 66
        val email = "user${System.nanoTime()}@example.org"
        // Both installs use one address. Each signup takes the latest code the server sent for it,
        // so the second one uses the code of the second request.
        repeat(2) {
            runBlocking {
                (TestBackend.graph().signupRequestSourceProvider.get() as SignupRequestSource).requestSignup(email)
                (TestBackend.graph().signupRepositoryProvider.get() as SignupRepository).signup(TestBackend.server.lastCode(email))
            }
        }
        // Reloads the stored settings so that the app uses the account from the last sign-up.
        SettingsStore.loadSettings()
        openProfile().devices.performClick()
        idleUntil { shown<DeviceListFragment>()?.deviceAdapter?.devices?.size == 2 }
        val list = shown<DeviceListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.deviceList)
        // The list hides the settings under it.
        assertNotNull(list.background)
        val devices = shown<DeviceListFragment>()!!.deviceAdapter.devices.map { it as AppItem }
        // indexOfFirst gives -1 if every device has this phone's userId. The view holder lookup
        // then returns null and the !! fails.
        val other = devices.indexOfFirst { it.id != Settings.userId }

        // The other device's row is swiped to the end, which asks whether to remove it.
        val row = list.findViewHolderForAdapterPosition(other)!!.itemView
        // The swipe goes down at x = 5 in the middle of the row, then makes ten moves 10 ms apart,
        // each a tenth of the list's width further, then lifts at 110 ms. For a list 822 px wide,
        // x runs 5, 87.2, 169.4 and so on up to 827.
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, y, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, 5f + list.width * i / 10f, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 5f + list.width, y, 0))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        confirmDialog()
        idleUntil { shown<DeviceListFragment>()!!.deviceAdapter.devices.size == 1 }
        // The one device left must be this phone's own.
        assertEquals(Settings.userId, (shown<DeviceListFragment>()!!.deviceAdapter.devices[0] as AppItem).id)
    }

    @Test
    fun languageIsSwitchedAndTheProfileShowsIt() {
        TestBackend.signUp(66)
        val settings = openProfile()
        assertEquals("Settings", settings.settingsTitle.text.toString())
        // The finally block puts the default locale back to Locale.US, so later tests in the same
        // JVM start in English whatever the switch did.
        try {
            settings.language.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val languages = settings.languageSheet!!.recyclerView
            // The first row of the language sheet is the one expected to select "ru".
            languages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The app starts again from the splash, in the new language.
            assertTrue(activity.isFinishing)
            assertEquals(NewMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            // The restart that the activity asked for is played by a new launch. openProfile
            // replaces the finished activity.
            openProfile()
            assertEquals("ru", UiUtils.loadLanguage())
            assertEquals("Настройки", shown<SettingsFragment>()!!.settingsTitle.text.toString())
        } finally {
            Locale.setDefault(Locale.US)
        }
    }

    @Test
    fun pinIsTurnedOnAndOffFromItsSwitch() {
        TestBackend.signUp(66)
        val settings = openProfile()
        assertEquals(View.VISIBLE, settings.pincode.visibility)
        // The pad's view, or null while the pad is not shown. The tests wait on this both for the
        // pad to open and for it to close.
        fun pinPad() = activity.supportFragmentManager.findFragmentByTag("pin_pad_fragment")?.view
        fun enter(pin: String) = pin.forEach {
            val digits = listOf(R.id.pinpad_button_0, R.id.pinpad_button_1, R.id.pinpad_button_2, R.id.pinpad_button_3,
                R.id.pinpad_button_4, R.id.pinpad_button_5, R.id.pinpad_button_6, R.id.pinpad_button_7, R.id.pinpad_button_8,
                R.id.pinpad_button_9)
            // Each digit character selects its button by index: '5' gives digits[5], which is
            // pinpad_button_5.
            pinPad()!!.findViewById<View>(digits[it - '0']).performClick()
        }

        settings.pincode.performClick()
        idleUntil { pinPad() != null }
        enter("2580")
        // The PIN is entered, confirmed with OK, then entered a second time. The switch counts as
        // on only once the PIN is stored and the pad has closed.
        pinPad()!!.findViewById<View>(R.id.pinpad_button_ok).performClick()
        enter("2580")
        idleUntil { SettingsStore.isPinSecure() && pinPad() == null }
        assertTrue(settings.pincode.isChecked)

        // Turning it off asks for the PIN first.
        settings.pincode.performClick()
        idleUntil { pinPad() != null }
        assertEquals(8902, (activity.supportFragmentManager.findFragmentByTag("pin_pad_fragment") as PinPadFragment).pinMode)
    }
}
