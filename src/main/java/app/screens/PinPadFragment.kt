/*
 * Shows a numeric PIN keypad that either creates a PIN (typed twice and compared) or checks a
 * typed PIN against an encrypted stored key, with an optional biometric prompt. onCreateView
 * builds the prompt, derives pinMode from startMode, reads the stored "pin-attempts" count and
 * wires every button. Each digit press runs clickNumber, then appendDigit, then refreshUi, and
 * refreshUi calls checkPin once four or more digits are present. checkPin either shows success and
 * posts a PinCheckRunnable after 1200 ms, or lowers the stored attempt count, and resetPinState
 * clears settings and leaves once attempts reach zero in the checking modes. enteredPin,
 * confirmPin, remainingAttempts and pinMode are the state all these steps share, and the Hilt
 * members at the end supply the wrapped context and one-time injection.
 */
package app.screens

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.os.VibrationEffect
import android.os.VibratorManager
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.work.impl.utils.futures.a_2
import androidx.work.impl.utils.i_2
import app.core.AppHelper
import app.core.MessageFormatter
import dagger.hilt.internal.GeneratedComponentManager
import app.jobs.ContextDrawables
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.settings.ByteCodec
import app.settings.CipherHolder
import app.settings.FeatureFlags
import app.settings.SettingsStore
import app.ui.Base64Codec
import app.ui.NfcAnimationCallback2
import java.util.concurrent.Executor
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.padHelper.IndicatorDots

/**
 * Mode and biometric flag arrive through the constructor; implementing GeneratedComponentManager
 * lets Hilt reach this fragment's component through generatedComponent.
 */
class PinPadFragment(startMode: Int, biometricRequested: Boolean) :
    Fragment(), GeneratedComponentManager<Any> {
    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts in the start-up mode without the fingerprint and takes the saved mode and
     * flag back in onCreate.
     */
    constructor() : this(8900, false)

    /**
     * Only onCreate may overwrite it, from saved state. onCreateView keeps 8901, 8902 and 8903 as
     * pinMode and turns any other value into 8900.
     */
    var startMode: Int = startMode
        private set
    /**
     * Copied into biometricAllowed in onCreateView and saved across recreation with startMode.
     */
    var biometricRequested: Boolean = biometricRequested
        private set
    /**
     * Hidden in modes 8901 and 8903, shown in every other mode.
     */
    lateinit var forgotCodeLink: TextView

    /**
     * All ten digit buttons share clickNumber as their click handler, which tells them apart by
     * view id. Each button's number and letter labels are looked up in onCreateView.
     */
    lateinit var digitButton1: View
    lateinit var digit1NumLabel: TextView
    lateinit var digit1CharLabel: TextView

    lateinit var digitButton2: View
    lateinit var digit2NumLabel: TextView
    lateinit var digit2CharLabel: TextView

    lateinit var digitButton3: View
    lateinit var digit3NumLabel: TextView
    lateinit var digit3CharLabel: TextView

    lateinit var digitButton4: View
    lateinit var digit4NumLabel: TextView
    lateinit var digit4CharLabel: TextView

    lateinit var digitButton5: View
    lateinit var digit5NumLabel: TextView
    lateinit var digit5CharLabel: TextView

    lateinit var digitButton6: View
    lateinit var digit6NumLabel: TextView
    lateinit var digit6CharLabel: TextView

    lateinit var digitButton7: View
    lateinit var digit7NumLabel: TextView
    lateinit var digit7CharLabel: TextView

    lateinit var digitButton8: View
    lateinit var digit8NumLabel: TextView
    lateinit var digit8CharLabel: TextView

    lateinit var digitButton9: View
    lateinit var digit9NumLabel: TextView
    lateinit var digit9CharLabel: TextView

    lateinit var digitButton0: View
    lateinit var digit0NumLabel: TextView
    lateinit var digit0CharLabel: TextView

    lateinit var subtitleView: TextView
    lateinit var titleView: TextView

    /**
     * Visible only while at least one digit has been typed; refreshUi keeps this in step.
     */
    lateinit var deleteFrame: View
    lateinit var deleteIcon: ImageView
    lateinit var deleteButton: View

    /**
     * Shown by refreshUi from four typed digits on, and hidden by showSuccessFeedback.
     */
    lateinit var okFrame: View
    lateinit var okIcon: ImageView
    lateinit var okButton: View

    /**
     * Hidden by showSuccessFeedback; a PinViewUpdater is posted to it at the end of onCreateView.
     */
    lateinit var biometricFrame: View
    lateinit var biometricIcon: ImageView
    lateinit var biometricButton: View

    /**
     * Updated with the new length and last digit on every press, and cleared to zero by
     * resetPinState.
     */
    lateinit var indicatorDots: IndicatorDots
    /**
     * Three stacked image views: the static one shows at rest, and the error or success view
     * replaces it while its animation plays.
     */
    lateinit var staticPinView: ImageView
    lateinit var errorPinView: ImageView
    lateinit var successPinView: ImageView

    /**
     * Created once per view in onCreateView, with their end callbacks registered there.
     */
    lateinit var staticAnimation: AnimatedVectorDrawableCompat
    lateinit var errorAnimation: AnimatedVectorDrawableCompat
    lateinit var successAnimation: AnimatedVectorDrawableCompat
    /**
     * Target of the horizontal shake in showErrorFeedback.
     */
    lateinit var keyboardLayout: LinearLayout
    lateinit var dotsFrame: FrameLayout

    /**
     * Rebuilt in each onCreateView; its results go to the PinPadAuthCallback created there.
     */
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: PromptInfo
    /**
     * In modes 8901 and 8903, onPinEntered switches biometric login on only when this is true.
     */
    var biometricAllowed = false

    /**
     * Digits typed so far, never longer than pinLength; resetPinState empties it.
     */
    @JvmField var enteredPin: String = ""
    /**
     * Used only in modes 8901 and 8903: empty means the first entry is being typed, otherwise it
     * holds that first entry for the second one to match.
     */
    var confirmPin: String = ""
    /**
     * In-memory copy of the stored "pin-attempts" value. onCreateView and refreshUi re-read it,
     * and checkPin and resetAttempts write it back.
     */
    var remainingAttempts: Int = 5
    /**
     * Set from startMode in onCreateView; resetPinState forces it to 8900 on lockout so
     * openNextScreen takes its default branch.
     */
    @JvmField var pinMode: Int = 8900
    @JvmField val animDurationMs: Int = 150
    /**
     * appendDigit accepts digits only up to this length; the 32nd digit locks the keypad.
     */
    @JvmField val pinLength = 32

    /**
     * Set when enteredPin reaches pinLength and cleared by enableKeypad.
     */
    @JvmField var pinComplete: Boolean = false

    @JvmField var pendingFlag: Boolean = false

    /**
     * Restores mode and flag; a missing key falls back to the constructor value already in the
     * field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            startMode = savedInstanceState.getInt("startModePinPad", startMode)
            biometricRequested = savedInstanceState.getBoolean("biometricRequestedPinPad", biometricRequested)
        }
    }

    /**
     * Writes under the same keys onCreate reads, so an instance rebuilt through the no-argument
     * constructor gets its real mode back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("startModePinPad", startMode)
        outState.putBoolean("biometricRequestedPinPad", biometricRequested)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        val view: View = inflater.inflate(R.layout.activity_pin_pad, container, false)

        // The main executor makes the biometric callbacks run on the UI thread, where they can
        // touch views.
        val mainExecutor: Executor = ContextCompat.getMainExecutor(AppHelper.getAppContext())
        val biometricResultHandler = PinPadAuthCallback(this)

        // The prompt takes the host activity's biometric view model, the main executor and the
        // result handler, and is bound to this fragment's child fragment manager.
        biometricPrompt = BiometricPrompt(this, mainExecutor, biometricResultHandler)

        val titleText = getString(R.string.biometricDialogTitle)

        val primaryLabel = getString(R.string.biometricDialogNegative)

        // An empty title or negative-button text aborts view creation with
        // IllegalArgumentException before any PromptInfo is built.
        if (TextUtils.isEmpty(titleText)) {
            throw IllegalArgumentException("Title must be set and non-empty.")
        } else if (TextUtils.isEmpty(primaryLabel)) {
            throw IllegalArgumentException("Negative text must be set and non-empty.")
        } else {
            TextUtils.isEmpty(primaryLabel)
            // The prompt has no subtitle or description, needs no extra confirmation, does not
            // allow the device credential, and shows the negative button with the text checked
            // above.
            val bundle = PromptInfo.Builder()
            bundle.setTitle(titleText)
            bundle.setSubtitle(null as CharSequence?)
            bundle.setDescription(null as CharSequence?)
            bundle.setNegativeButtonText(primaryLabel)
            bundle.setConfirmationRequired(false)
            bundle.setDeviceCredentialAllowed(false)
            bundle.setAllowedAuthenticators(0)

            this.promptInfo = bundle.build()
        }

        // For example, startMode 8902 stays 8902, while 8900 or any unknown value such as 1234
        // becomes 8900.
        pinMode = startMode.takeIf { startMode == 8903 || startMode == 8901 || startMode == 8902 } ?: 8900

        biometricAllowed = biometricRequested

        // The PIN-creating modes reset the stored count to 5 before reading it, so a new PIN
        // always starts with a full count.
        if (pinMode == 8901 || pinMode == 8903) {
            Base64Codec.putInt(5, "settings", "pin-attempts")
        }

        remainingAttempts =
            Base64Codec.getInt(5, "settings", "pin-attempts")


        this.forgotCodeLink = view.findViewById<TextView>(R.id.forgotCode)
        this.dotsFrame = view.findViewById<FrameLayout>(R.id.pinpad_dotsFrame)
        this.okFrame = view.findViewById<View>(R.id.pinpad_frame_ok)
        this.biometricFrame = view.findViewById<View>(R.id.pinpad_frame_biometric)
        this.indicatorDots = view.findViewById<IndicatorDots>(R.id.pinpad_indicator_dots)
        indicatorDots.setIndicatorType(2)
        this.staticPinView = view.findViewById<ImageView>(R.id.pinStaticView)
        this.errorPinView = view.findViewById<ImageView>(R.id.pinErrorView)
        this.successPinView = view.findViewById<ImageView>(R.id.pinSuccessView)
        // Only the static image shows at first; the feedback methods swap the others in.
        staticPinView.setVisibility(View.VISIBLE)
        successPinView.setVisibility(View.INVISIBLE)
        errorPinView.setVisibility(View.INVISIBLE)

        this.staticAnimation = AnimatedVectorDrawableCompat.create(this.requireContext(), R.drawable.anim_pin_static)!!
        errorAnimation = AnimatedVectorDrawableCompat.create(this.requireContext(), R.drawable.anim_pin_error)!!
        successAnimation = AnimatedVectorDrawableCompat.create(this.requireContext(), R.drawable.anim_pin_check)!!
        staticPinView.setImageDrawable(this.staticAnimation)
        errorPinView.setImageDrawable(this.errorAnimation)
        successPinView.setImageDrawable(this.successAnimation)
        // Each animation gets its end callback once here; the error animation's callback also
        // receives this fragment.
        staticAnimation.registerAnimationCallback(AnimationEndCallback(0))
        errorAnimation.registerAnimationCallback(NfcAnimationCallback2(this, 5))
        successAnimation.registerAnimationCallback(AnimationEndCallback(1))

        this.subtitleView = view.findViewById<TextView>(R.id.pinpad_subtitle)
        this.titleView = view.findViewById<TextView>(R.id.pinpad_title)
        this.keyboardLayout = view.findViewById<LinearLayout>(R.id.pinpad_keyboard)
        // Initialize digit buttons
        this.digitButton1 = view.findViewById<View>(R.id.pinpad_button_1)
        digitButton1.setOnClickListener { clickNumber(it) }
        this.digitButton2 = view.findViewById<View>(R.id.pinpad_button_2)
        digitButton2.setOnClickListener { clickNumber(it) }
        this.digitButton3 = view.findViewById<View>(R.id.pinpad_button_3)
        digitButton3.setOnClickListener { clickNumber(it) }
        this.digitButton4 = view.findViewById<View>(R.id.pinpad_button_4)
        digitButton4.setOnClickListener { clickNumber(it) }
        this.digitButton5 = view.findViewById<View>(R.id.pinpad_button_5)
        digitButton5.setOnClickListener { clickNumber(it) }
        this.digitButton6 = view.findViewById<View>(R.id.pinpad_button_6)
        digitButton6.setOnClickListener { clickNumber(it) }
        this.digitButton7 = view.findViewById<View>(R.id.pinpad_button_7)
        digitButton7.setOnClickListener { clickNumber(it) }
        this.digitButton8 = view.findViewById<View>(R.id.pinpad_button_8)
        digitButton8.setOnClickListener { clickNumber(it) }
        this.digitButton9 = view.findViewById<View>(R.id.pinpad_button_9)
        digitButton9.setOnClickListener { clickNumber(it) }
        this.digitButton0 = view.findViewById<View>(R.id.pinpad_button_0)
        digitButton0.setOnClickListener { clickNumber(it) }

        // Installs a TouchListener on each digit button; it replaces any touch listener the view
        // already had.
        this.attachTouchFeedback(digitButton1)
        this.attachTouchFeedback(digitButton2)
        this.attachTouchFeedback(digitButton3)
        this.attachTouchFeedback(digitButton4)
        this.attachTouchFeedback(digitButton5)
        this.attachTouchFeedback(digitButton6)
        this.attachTouchFeedback(digitButton7)
        this.attachTouchFeedback(digitButton8)
        this.attachTouchFeedback(digitButton9)
        this.attachTouchFeedback(digitButton0)

        this.digit1NumLabel = view.findViewById<TextView>(R.id.pinpad_button_1_num)
        this.digit1CharLabel = view.findViewById<TextView>(R.id.pinpad_button_1_char)
        this.digit2NumLabel = view.findViewById<TextView>(R.id.pinpad_button_2_num)
        this.digit2CharLabel = view.findViewById<TextView>(R.id.pinpad_button_2_char)
        this.digit3NumLabel = view.findViewById<TextView>(R.id.pinpad_button_3_num)
        this.digit3CharLabel = view.findViewById<TextView>(R.id.pinpad_button_3_char)
        this.digit4NumLabel = view.findViewById<TextView>(R.id.pinpad_button_4_num)
        this.digit4CharLabel = view.findViewById<TextView>(R.id.pinpad_button_4_char)
        this.digit5NumLabel = view.findViewById<TextView>(R.id.pinpad_button_5_num)
        this.digit5CharLabel = view.findViewById<TextView>(R.id.pinpad_button_5_char)
        this.digit6NumLabel = view.findViewById<TextView>(R.id.pinpad_button_6_num)
        this.digit6CharLabel = view.findViewById<TextView>(R.id.pinpad_button_6_char)
        this.digit7NumLabel = view.findViewById<TextView>(R.id.pinpad_button_7_num)
        this.digit7CharLabel = view.findViewById<TextView>(R.id.pinpad_button_7_char)
        this.digit8NumLabel = view.findViewById<TextView>(R.id.pinpad_button_8_num)
        this.digit8CharLabel = view.findViewById<TextView>(R.id.pinpad_button_8_char)
        this.digit9NumLabel = view.findViewById<TextView>(R.id.pinpad_button_9_num)
        this.digit9CharLabel = view.findViewById<TextView>(R.id.pinpad_button_9_char)
        this.digit0NumLabel = view.findViewById<TextView>(R.id.pinpad_button_0_num)
        this.digit0CharLabel = view.findViewById<TextView>(R.id.pinpad_button_0_char)

        this.okButton = view.findViewById<View>(R.id.pinpad_button_ok)
        // One PinPadClickListener class serves OK, biometric, delete and forgot-code, each created
        // with its own index from 1 to 4.
        okButton.setOnClickListener(PinPadClickListener(this, 1))
        this.attachTouchFeedback(okButton)
        this.okIcon = view.findViewById<ImageView>(R.id.pinpad_button_ok_image)

        this.biometricButton = view.findViewById<View>(R.id.pinpad_button_biometric)
        biometricButton.setOnClickListener(PinPadClickListener(this, 2))
        this.attachTouchFeedback(biometricButton)
        this.biometricIcon = view.findViewById<ImageView>(R.id.pinpad_button_biometric_image)

        this.deleteFrame = view.findViewById<View>(R.id.pinpad_frame_del)
        this.deleteButton = view.findViewById<View>(R.id.pinpad_button_del)
        this.deleteButton.setOnClickListener(PinPadClickListener(this, 3))
        // A long press on delete goes to a separate LongClickHandler, not to the click listener.
        this.deleteButton.setOnLongClickListener(LongClickHandler(this))
        this.attachTouchFeedback(deleteButton)
        this.deleteIcon = view.findViewById<ImageView>(R.id.pinpad_button_del_image)


        forgotCodeLink.setOnClickListener(PinPadClickListener(this, 4))

        forgotCodeLink.setVisibility(if (pinMode == 8901 || pinMode == 8903) View.GONE else View.VISIBLE)

        // Sets title, subtitle and button frames from the current mode and stored attempt count
        // before any input.
        refreshUi()

        val listener = KeyboardLayoutListener(this, 1).removedWithView(this)
        val rootView = view.findViewById<View>(R.id.root)
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener)

        // Automatic biometric login needs the stored biometric flag, mode 8900 or 8902,
        // canAuthenticate() equal to BIOMETRIC_SUCCESS (0), a non-empty "pin-phrase" and a cipher
        // from Base64Codec. If any of these is missing, no prompt is shown.
        if (SettingsStore.isBiometricSecure()) {
            if (pinMode == 8900 || pinMode == 8902) {
                val context = AppHelper.getAppContext()
                if (BiometricManager.from(context).canAuthenticate() == 0
                    && SettingsStore.isBiometricSecure()
                ) {
                    val pinPhrase = Base64Codec.getStringValue("settings", "pin-phrase", "")
                    if (pinPhrase != null && pinPhrase.length != 0) {
                        val cipher: Cipher? = if (Base64Codec.isKeystoreReady()
                            && Base64Codec.isCipherAllowed(2)
                        ) {
                            Base64Codec.cipher
                        } else {
                            null
                        }
                        if (cipher != null) {
                            // Digits are made unclickable just before the prompt opens, and the
                            // cipher is passed in as the prompt's CryptoObject.
                            setButtonsClickable(false)
                            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
                        }
                    }
                }
            }
        }

        biometricFrame.post(PinViewUpdater(this, 2))
        // Besides clearing the input, this runs the lockout check. In mode 8900 or 8902, a stored
        // count of 0 clears settings and leaves the screen at once.
        resetPinState()

        return view
    }

    // START UI

    fun refreshUi() {
        // The PIN-creating modes ask for the first entry while confirmPin is empty and for the
        // repeat afterwards; every other mode asks for the existing PIN.
        if (pinMode == 8901 || pinMode == 8903) {
            if (confirmPin.length == 0) {
                setTitleText(getString(R.string.pinPadTitleSetPin))
            } else {
                setTitleText(getString(R.string.pinPadTitleRetryPin))
            }
        } else {
            setTitleText(getString(R.string.pinPadTitleEnterPin))
        }

        remainingAttempts =
            Base64Codec.getInt(5, "settings", "pin-attempts")

        // Only counts 3, 2 and 1 get a warning; 4 or more blanks the subtitle. A count of 0 or
        // less matches no branch and leaves the previous subtitle as it was.
        if (remainingAttempts <= 3) {
            remainingAttempts =
                Base64Codec.getInt(5, "settings", "pin-attempts")
            val i = remainingAttempts
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        setSubtitleText(getString(R.string.pinPad3attempts))
                    }
                } else {
                    setSubtitleText(getString(R.string.pinPad2Attempts))
                }
            } else {
                setSubtitleText(getString(R.string.pinPad1Attempts))
            }
        } else {
            setSubtitleText("")
        }

        if (enteredPin.length > 0) {
            deleteFrame.setVisibility(View.VISIBLE)
        } else {
            deleteFrame.setVisibility(View.GONE)
        }
        // From four digits on, a checking mode or the second entry of a new PIN is checked after
        // every digit with autoCheck false. A mismatch then changes nothing, so typing continues.
        // For example, with a first entry of 123456, typing 1234 does nothing, and typing 5 and 6
        // makes it match.
        if (enteredPin.length >= 4) {
            okFrame.setVisibility(View.VISIBLE)
            if (pinMode != 8901 && pinMode != 8903 || confirmPin.length != 0) {
                checkPin(false)
            }
        } else {
            okFrame.setVisibility(View.GONE)
        }
    }

    // END UI

    // START PIN HANDLE
    fun clickNumber(view: View) {
        // An id that matches no branch appends nothing, but the vibration and the refresh below
        // still run.
        when (view.id) {
            R.id.pinpad_button_0 -> appendDigit("0")
            R.id.pinpad_button_1 -> appendDigit("1")
            R.id.pinpad_button_2 -> appendDigit("2")
            R.id.pinpad_button_3 -> appendDigit("3")
            R.id.pinpad_button_4 -> appendDigit("4")
            R.id.pinpad_button_5 -> appendDigit("5")
            R.id.pinpad_button_6 -> appendDigit("6")
            R.id.pinpad_button_7 -> appendDigit("7")
            R.id.pinpad_button_8 -> appendDigit("8")
            R.id.pinpad_button_9 -> appendDigit("9")
        }
        vibrateKeyPress()
        try {
            // Receives the new length and the last digit. If enteredPin is empty, substring(-1)
            // throws StringIndexOutOfBoundsException, which the empty catch absorbs.
            indicatorDots.updateIndicator(
                enteredPin.length,
                enteredPin.substring(enteredPin.length - 1)
            )
        } catch (e: Exception) {
        }
        refreshUi()
    }

    fun appendDigit(digit: String) {
        // At pinLength the digit is dropped and the method returns before the lock step, so a full
        // PIN stays exactly 32 digits long.
        if (enteredPin.length < pinLength) {
            enteredPin = MessageFormatter.concat(StringBuilder(), enteredPin, digit)
        } else {
            return
        }
        // The digit that brings the length to exactly 32 dims all ten buttons to half alpha and
        // makes them unclickable; enableKeypad undoes both.
        if (enteredPin.length == pinLength) {
            pinComplete = true
            digitButton1.setAlpha(0.5f)
            digitButton2.setAlpha(0.5f)
            digitButton3.setAlpha(0.5f)
            digitButton4.setAlpha(0.5f)
            digitButton5.setAlpha(0.5f)
            digitButton6.setAlpha(0.5f)
            digitButton7.setAlpha(0.5f)
            digitButton8.setAlpha(0.5f)
            digitButton9.setAlpha(0.5f)
            digitButton0.setAlpha(0.5f)
            digitButton1.setClickable(false)
            digitButton2.setClickable(false)
            digitButton3.setClickable(false)
            digitButton4.setClickable(false)
            digitButton5.setClickable(false)
            digitButton6.setClickable(false)
            digitButton7.setClickable(false)
            digitButton8.setClickable(false)
            digitButton9.setClickable(false)
            digitButton0.setClickable(false)
        }
    }

    // END PIN HANDLE

    // START VALIDATION
    fun checkPin(autoCheck: Boolean) {
        val pinLen = enteredPin.length

        // An empty PIN is ignored in every mode.
        if (pinLen > 0) {
            val pin = enteredPin
            if (pinMode != 8901 && pinMode != 8903) {
                // The input to hashPin is the decimal string of the PIN's String.hashCode. For
                // "1234" that is 49·31³ + 50·31² + 51·31 + 52 = 1509442, so "1509442" is hashed.
                val hashtext = CipherHolder.hashPin(pin.hashCode().toString())
                var pinMatches = false

                try {

                    // With no stored "key", pinMatches stays false and the PIN counts as wrong.
                    val pinPhrase = Base64Codec.getStringValue("settings", "key", "")

                    if (!pinPhrase.isNullOrEmpty()) {
                        // The first crypt pass uses a key and IV derived from the device secret.
                        // The second pass uses ones derived from the PIN hash, and a match means
                        // only that the second pass returned without throwing; its output is
                        // discarded.
                        val first =
                            Base64Codec.crypt(
                                ByteCodec.decodeKey(pinPhrase),
                                Base64Codec.deriveKey(Base64Codec.deviceSecret()),
                                Base64Codec.deriveIv(Base64Codec.deriveKey(Base64Codec.deviceSecret())),
                                true
                            )

                        try {
                            Base64Codec.crypt(
                                first,
                                Base64Codec.deriveKey(ByteCodec.toBytes(hashtext)),
                                Base64Codec.deriveIv(ByteCodec.toBytes(hashtext)),
                                true
                            )
                            pinMatches = true
                        } catch (e: Exception) {
                            // Stored data may carry a one-byte marker before the encrypted block
                            if (first[0] == (-82).toByte()) {
                                // The retry copies bytes 1 to size-1, so a 33-byte first result
                                // gives a 32-byte input.
                                val decrypted = ByteArray(first.size - 1)
                                System.arraycopy(first, 1, decrypted, 0, first.size - 1)
                                Base64Codec.crypt(
                                    decrypted,
                                    Base64Codec.deriveKey(ByteCodec.toBytes(hashtext)),
                                    Base64Codec.deriveIv(ByteCodec.toBytes(hashtext)),
                                    true
                                )
                                pinMatches = true
                            }
                        }
                    }

                } catch (e: Exception) {
                    // Ошибка дешифрования — считаем неправильным PIN
                }

                // A match restores 5 attempts and shows success, then runs PinCheckRunnable with
                // the PIN on the main looper 1200 ms later. The return skips the penalty below.
                if (pinMatches) {
                    resetAttempts()
                    showSuccessFeedback()
                    Handler(Looper.getMainLooper()).postDelayed(PinCheckRunnable(1, pin, this), 1200L)
                    return
                }

                // Если pinPhrase не найден или не подходит — уменьшаем счётчик попыток
                if (autoCheck) {
                    // Only callers passing autoCheck true lose an attempt. The count, for example
                    // 5 to 4, is stored before resetPinState, because that method's refreshUi
                    // re-reads the stored value and its lockout check tests remainingAttempts.
                    remainingAttempts--
                    Base64Codec.putInt(
                        remainingAttempts,
                        "settings",
                        "pin-attempts"
                    )
                    resetPinState()

                    if (pinMode == 8901 || pinMode == 8903) {
                        setTitleText(getString(R.string.pinPadTitleRetryPin))
                    }

                    // Set after resetPinState so the wrong-PIN text replaces whatever attempt
                    // warning refreshUi just wrote.
                    setSubtitleText(getString(R.string.pinPadWrongPin))
                    showErrorFeedback()
                }
            } else {
                // The first complete entry becomes confirmPin and the input is cleared; the
                // refreshUi inside resetPinState then shows the repeat title.
                if (confirmPin.length == 0) {
                    confirmPin = enteredPin
                    resetPinState()
                } else if (confirmPin == pin) {
                    // The repeat matched. Handler() binds to the calling thread's looper, which is
                    // the UI thread for click-driven calls.
                    showSuccessFeedback()
                    Handler().postDelayed(
                        PinCheckRunnable(0, pin, this),
                        1200L
                    )
                } else {
                    if (autoCheck) {
                        // A mismatch on an explicit check discards the first entry as well, so the
                        // user starts again from the first entry.
                        confirmPin = ""
                        resetPinState()
                        if (pinMode == 8901 || pinMode == 8903) {
                            setTitleText(getString(R.string.pinPadTitleRetryPin))
                        }
                        setSubtitleText(getString(R.string.pinPadWrongPin))
                        showErrorFeedback()
                    }
                }
            }
        }
    }

    // END VALIDATION

    // START UTILITY FUNC

    fun vibrateKeyPress() {
        // From API 31 on, the vibrator comes from VibratorManager. Any exception, including the !!
        // on a missing manager, is swallowed and the key press simply does not vibrate.
        try {
            val vibrator: Vibrator?
            if (Build.VERSION.SDK_INT >= 31) {
                vibrator =
                    ContextCompat.getSystemService(
                        requireContext(),
                        VibratorManager::class.java
                    )!!.defaultVibrator
            } else {
                vibrator =
                    ContextCompat.getSystemService(requireContext(), Vibrator::class.java)
            }
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= 29) {
                    // API 29 and later use the system click effect and return early.
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
                    return
                }
                val pattern = longArrayOf(75)
                if (Build.VERSION.SDK_INT >= 26) {
                    // API 26 to 28 play a single 75 ms step at amplitude 75.
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, intArrayOf(75), -1))
                } else {
                    vibrator.vibrate(pattern, -1)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Changes clickability only, unlike appendDigit and enableKeypad, which also change alpha.
     */
    fun setButtonsClickable(clickable: Boolean) {
        digitButton1.setClickable(clickable)
        digitButton2.setClickable(clickable)
        digitButton3.setClickable(clickable)
        digitButton4.setClickable(clickable)
        digitButton5.setClickable(clickable)
        digitButton6.setClickable(clickable)
        digitButton7.setClickable(clickable)
        digitButton8.setClickable(clickable)
        digitButton9.setClickable(clickable)
        digitButton0.setClickable(clickable)
    }

    fun openNextScreen() {
        try {
            // The next screen depends on pinMode: 8901 and 8902 finish the pad, 8903 reports a
            // created PIN and hides the pad, and any other value opens main content or, in
            // fast-pay mode, accepts the PIN after reloading settings. Each branch casts the host
            // activity.
            when (pinMode) {
                8901, 8902 -> {
                    (requireActivity() as NewMainActivity).finishPinPad(false)
                }

                8903 -> {
                    (requireActivity() as NewMainActivity).onPinCreated()
                    (requireActivity() as NewMainActivity).hidePinPad()
                }

                else -> {
                    when (App.isFastPayMode) {
                        true -> {
                            SettingsStore.loadSettings()
                            (requireActivity() as FastPayActivity).onPinAccepted()
                        }

                        false -> {
                            (requireActivity() as NewMainActivity).showMainContent(true)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failed cast or a missing activity lands here, and NewMainActivity is started from
            // the application context instead.
            val ctx = AppHelper.getAppContext()
            val intent = Intent(ctx, NewMainActivity::class.java)
            // NEW_TASK is needed when starting from a non-activity context, and CLEAR_TASK removes
            // the existing stack, so the restarted activity stands alone.
            val sanitized = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(sanitized)
        }
    }

    /**
     * Switches off PIN and biometric login and removes the stored phrase. In card purchase mode
     * with pinMode 8902 it loads card details, ignoring any failure, and then leaves the screen.
     */
    fun clearPinSettings() {
        SettingsStore.setPinSecure(false)
        SettingsStore.setBiometricSecure(false)
        Base64Codec.removeValue("settings", "pin-phrase")
        try {
            if (FeatureFlags.isCardPurchaseMode() && pinMode == 8902) {
                viewModelLazy.value.loadCardDetails()
            }
        } catch (e: Exception) {
        }
        openNextScreen()
    }

    fun onPinEntered(pass: String) {
        try {
            // The bytes of the PIN are saved first. If this or any later step in the outer try
            // throws, the pad is reset instead of navigating away.
            SettingsStore.saveCtrlMagic(ByteCodec.toBytes(pass))
            SettingsStore.setPinSecure(true)
            // Biometric login is switched on only while a PIN is being created and the fragment
            // was opened with biometrics requested.
            if (biometricAllowed && (pinMode == 8901 || pinMode == 8903)) {
                SettingsStore.setBiometricSecure(true)
            }
            storePinPhrase(pass)
            try {
                // The inner catch keeps a card-loading failure from blocking navigation.
                if (FeatureFlags.isCardPurchaseMode() && pinMode == 8901) {
                    viewModelLazy.value.loadCardDetails()
                }
            } catch (_: Exception) {
            }
            openNextScreen()
        } catch (e: Exception) {
            resetPinState()
        }
    }

    fun resetPinState() {
        // Restores the resting visuals and unlocks the keypad before clearing the input, so the
        // next digit starts from a clean state.
        errorPinView.setVisibility(View.INVISIBLE)
        successPinView.setVisibility(View.INVISIBLE)
        staticPinView.setVisibility(View.VISIBLE)
        staticAnimation.start()
        enableKeypad()

        enteredPin = ""
        // The indicator is cleared inside a coroutine launched on the lifecycle scope, not by a
        // direct call.
        ContextDrawables.getLifecycleScope(this).launch { indicatorDots.updateIndicator(0, "") }
        refreshUi()

        // Lockout applies only in checking modes. For example, one attempt left and a wrong
        // explicit check stores 0, clears settings, restores 5 attempts and sets pinMode to 8900,
        // so openNextScreen takes its default branch even if the pad was opened with 8902.
        if (remainingAttempts <= 0) {
            if (pinMode != 8901 && pinMode != 8903) {
                SettingsStore.clearSettings(false)
                resetAttempts()
                pinMode = 8900
                openNextScreen()
            }
        }
    }

    fun showErrorFeedback() {
        errorPinView.setVisibility(View.VISIBLE)
        staticPinView.setVisibility(View.INVISIBLE)
        errorAnimation.start()
        try {
            // Seven steps lasting 300 ms in total, each with its own amplitude; the amplitudes are
            // used from API 26 on.
            val pattern = longArrayOf(25, 75, 25, 50, 25, 75, 25)
            val amplitudes = intArrayOf(100, 150, 100, 125, 100, 150, 100)
            val vibrator: Vibrator?
            if (Build.VERSION.SDK_INT >= 31) {
                vibrator =
                    ContextCompat.getSystemService(
                        requireContext(),
                        VibratorManager::class.java
                    )!!.defaultVibrator
            } else {
                vibrator =
                    ContextCompat.getSystemService(requireContext(), Vibrator::class.java)
            }
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1))
                } else {
                    vibrator.vibrate(pattern, -1)
                }
            }
        } catch (e: Exception) {
        }
        // A PinViewUpdater runs 1500 ms later, after the 1100 ms shake below has finished.
        Handler().postDelayed(PinViewUpdater(this, 0), 1500L)
        // Shake the keyboard to signal a wrong PIN
        ObjectAnimator.ofFloat(
            keyboardLayout,
            "translationX",
            0.0f, 25.0f, -25.0f, 25.0f, -25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f
        ).setDuration(1100L).start()
    }

    fun showSuccessFeedback() {
        successPinView.setVisibility(View.VISIBLE)
        staticPinView.setVisibility(View.INVISIBLE)
        successAnimation.start()
        try {
            // Four steps lasting 125 ms in total; the zero-length step at amplitude 0 plays
            // nothing.
            val pattern = longArrayOf(25, 0, 25, 75)
            val amplitudes = intArrayOf(50, 0, 75, 100)
            val vibrator: Vibrator?
            if (Build.VERSION.SDK_INT >= 31) {
                vibrator =
                    ContextCompat.getSystemService(
                        requireContext(),
                        VibratorManager::class.java
                    )!!.defaultVibrator
            } else {
                vibrator =
                    ContextCompat.getSystemService(requireContext(), Vibrator::class.java)
            }
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1))
                } else {
                    vibrator.vibrate(pattern, -1)
                }
            }
        } catch (e: Exception) {
        }
        // Hides the action frames, blanks title and subtitle with a single space, and locks the
        // digits so nothing can be typed while the success animation plays.
        okFrame.setVisibility(View.GONE)
        biometricFrame.setVisibility(View.GONE)
        deleteFrame.setVisibility(View.GONE)
        titleView.setText(" ")
        setButtonsClickable(false)
        subtitleView.setText(" ")
    }

    /**
     * Reverses the full-length lock from appendDigit: full alpha, clickable again and pinComplete
     * false.
     */
    fun enableKeypad() {
        pinComplete = false
        digitButton1.setAlpha(1.0f)
        digitButton2.setAlpha(1.0f)
        digitButton3.setAlpha(1.0f)
        digitButton4.setAlpha(1.0f)
        digitButton5.setAlpha(1.0f)
        digitButton6.setAlpha(1.0f)
        digitButton7.setAlpha(1.0f)
        digitButton8.setAlpha(1.0f)
        digitButton9.setAlpha(1.0f)
        digitButton0.setAlpha(1.0f)
        digitButton1.setClickable(true)
        digitButton2.setClickable(true)
        digitButton3.setClickable(true)
        digitButton4.setClickable(true)
        digitButton5.setClickable(true)
        digitButton6.setClickable(true)
        digitButton7.setClickable(true)
        digitButton8.setClickable(true)
        digitButton9.setClickable(true)
        digitButton0.setClickable(true)
    }

    /**
     * Keeps the in-memory and stored counts equal at 5.
     */
    fun resetAttempts() {
        remainingAttempts = 5
        Base64Codec.putInt(remainingAttempts, "settings", "pin-attempts")
    }

    fun attachTouchFeedback(targetView: View) {
        targetView.setOnTouchListener(TouchListener(0, targetView, this))
    }

    /**
     * Scoped to the activity's store, so the view model is shared with the activity. It is
     * resolved only on first .value, which happens in clearPinSettings or onPinEntered.
     */
    val viewModelLazy: Lazy<VirtualCardViewModel> =
        createViewModelLazy(
            VirtualCardViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory }
        )

    fun setTitleText(text: String) {
        titleView.setText(text)
    }

    fun setSubtitleText(text: String) {
        subtitleView.setText(text)
    }

    /**
     * Runs only when canAuthenticate() reports BIOMETRIC_SUCCESS. The PIN's storage form is
     * encrypted with Base64Codec's cipher and saved as "pin-phrase" in NO_WRAP Base64. If
     * encryption is skipped or fails, nothing is written and any earlier phrase stays.
     */
    fun storePinPhrase(pin: String) {
        try {
            val ctx = AppHelper.getAppContext()
            if (BiometricManager.from(ctx).canAuthenticate() == 0) {
                val plaintextHex = Base64Codec.toStorageForm(pin)

                if (plaintextHex != null && plaintextHex.length != 0) {
                    var encryptedHex: String? = null

                    try {
                        if (Base64Codec.isKeystoreReady() && Base64Codec.isCipherAllowed(
                                1
                            )
                        ) {
                            val cipher = Base64Codec.cipher!!
                            val encrypted = cipher.doFinal(plaintextHex.toByteArray(Charsets.UTF_8))
                            encryptedHex = Base64.encodeToString(encrypted, 2)
                        }
                    } catch (_: Exception) {
                    }

                    if (encryptedHex != null && encryptedHex.length != 0) {
                        Base64Codec.storeValue("settings", "pin-phrase", encryptedHex)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    // END UTILITY FUNC

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Inflated views get the Hilt context wrapper instead of the plain activity context.
        val i = super.onGetLayoutInflater(savedInstanceState)
        return i.cloneInContext(FragmentComponentManager.createContextWrapper(i, this))
    }

    override fun getContext(): Context? {
        // Before attachment this returns null unless baseContextReady is set; otherwise it returns
        // the wrapper, creating it on first use.
        if (super.getContext() == null && !baseContextReady) {
            return null
        }
        ensureComponentContext()
        return this.componentContext
    }

    fun ensureComponentContext() {
        // The wrapper is built only once, and baseContextReady is set at the same time.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.baseContextReady = a_2.J(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        // The injected flag makes injection happen once even if onAttach runs again; the cast
        // result itself is discarded.
        if (!this.injected) {
            this.injected = true
            this.generatedComponent() as PinPadFragmentInjector
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.componentContext
        // Fails when an existing wrapper belongs to a different activity, as happens when the
        // fragment is retained across attachments.
        a_2.t(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!this.injected) {
            this.injected = true
            this.generatedComponent() as PinPadFragmentInjector
        }
    }

    /**
     * Guards the creation of componentManager in generatedComponent.
     */
    val componentLock: Any = Any()

    var injected: Boolean = false

    var componentContext: ContextWrapper? = null

    var baseContextReady: Boolean = false

    /**
     * Volatile, so a manager created on one thread is seen by the unlocked check in
     * generatedComponent on another.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = i_2.I(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        // Double-checked creation: the unlocked read skips locking once the manager exists, and
        // the second read inside the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = FragmentComponentManager(this)
                }
            }
        }

        return this.componentManager!!.generatedComponent()
    }

    companion object {
        const val randomDelaySeed = 0
    }

    override fun onStart() {
        super.onStart()
        // Makes the digit buttons clickable every time the fragment starts.
        this.setButtonsClickable(true)
    }
}
