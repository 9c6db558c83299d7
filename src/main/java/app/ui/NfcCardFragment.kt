/*
 * Runs the NFC transport card read screen: it builds a set of phone, card and wave animations and
 * connects the read's LiveData streams to handlers. The streams come from a view model owned by
 * this fragment and from two view models shared with the activity. Reader state is held in
 * currentState and mifareConnected. enableReader and disableReader change mifareConnected and call
 * setState, which chooses a transition from the old and new state, and the animation end callbacks
 * fall back to the idle loop while the state is 0. onCreateView assigns every lateinit view and
 * drawable, so it must run before any other method here. An Intent given to the constructor is
 * passed to handleIntent once the view exists; without one, an NFC dialog may be shown.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.screens.TransportCardFragment
import app.settings.FeatureFlags
import app.settings.MifareHelper
import app.database.DialogWrapper
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import org.spongycastle.jcajce.provider.digest.a_2
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import ru.cyvezo.transport.fragment.CardNfcFragmentViewModel
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel

/**
 * Nothing clears the constructor intent, so each onCreateView on the same instance passes it to
 * handleIntent again.
 */
class NfcCardFragment(private val intent: Intent?) : InjectableFragment() {
    /**
     * The framework recreates fragments through the no-argument constructor, which leaves intent
     * null, so onCreateView then takes the path that may show the NFC dialog.
     */
    constructor() : this(null)

    /**
     * These views are assigned in onCreateView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var closeNotificationFrame: FrameLayout
    lateinit var closeNotificationText: TextView
    lateinit var waveSlowImageView: ImageView
    lateinit var waveFastImageView: ImageView
    lateinit var phoneInImageView: ImageView
    lateinit var phoneInX2ImageView: ImageView
    lateinit var phoneOutImageView: ImageView
    lateinit var phoneReadImageView: ImageView
    lateinit var phoneErrorImageView: ImageView
    lateinit var phoneDisableImageView: ImageView
    lateinit var logoTitle: TextView
    lateinit var logoDescription: TextView
    private lateinit var numberWarning: TextView

    /**
     * There is one drawable per image view, and the end callbacks registered on them in
     * onCreateView chain one transition into the next.
     */
    lateinit var animCardIn: AnimatedVectorDrawableCompat
    lateinit var animCardInX2: AnimatedVectorDrawableCompat
    lateinit var animCardOut: AnimatedVectorDrawableCompat
    lateinit var animCardError: AnimatedVectorDrawableCompat
    lateinit var animCardRead: AnimatedVectorDrawableCompat
    lateinit var animCardDisable: AnimatedVectorDrawableCompat
    lateinit var animWaveSlow: AnimatedVectorDrawableCompat
    lateinit var animWaveFast: AnimatedVectorDrawableCompat

    private lateinit var numberButton: Button

    /**
     * Kept so that onDestroy can dismiss a dialog that is still open.
     */
    var permissionDialog: DialogWrapper? = null
    /**
     * Survives view recreation, so the dialog appears at most once per fragment instance.
     */
    private var permissionDialogShown = false

    // transit card state
    @JvmField val stateRead = 1
    /**
     * disableReader sets the state to -1 and the read's failure stage sets it to -2; 0 (ZERO) is
     * the ready state.
     */
    @JvmField val stateDisabled = -1
    @JvmField val stateError = -2
    /**
     * In this file it is only read, by the check that onCreateView posts.
     */
    @JvmField var nfcReady = true
    /**
     * Records whether the reader was last enabled, so onResume acts only when NFC availability
     * differs from it.
     */
    private var mifareConnected = true
    /**
     * Starts at 0, so the first setState(ZERO) returns at once without playing anything.
     */
    @JvmField var currentState = ZERO
    @JvmField var pendingState = -21

    /**
     * This one is scoped to the fragment; the next two are scoped to the activity, so their data
     * outlives this fragment and is shared with other screens.
     */
    private val cardNfcViewModel: CardNfcFragmentViewModel by viewModels()
    val sharedCardInfoViewModel: SharedCardInfoViewModel by activityViewModels()
    val favoriteCardsViewModel: FavoriteCardsViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on each attach, before any view exists, so the shared list starts without the
        // favourite filter.
        favoriteCardsViewModel.setFavoriteFilter(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class returns no view here, so its result is ignored and the layout inflated
        // below is used instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.fragment_card_nfc, container, false)

        closeNotificationFrame = v.findViewById(R.id.operationMessageFrame)
        closeNotificationText = v.findViewById(R.id.operationMessageText)

        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed, and a recreated view does not collect duplicates.
        cardNfcViewModel.nfcEnabled.observe(viewLifecycleOwner, Observer {
            if (it) enableReader() else disableReader()
        })
        cardNfcViewModel.cardText.observe(viewLifecycleOwner, Observer {
            it?.let {
                // LiveData already delivers on the main thread, so this post only defers
                // initWithLegacyString until after the current dispatch finishes.
                Handler(Looper.getMainLooper()).post {
                    sharedCardInfoViewModel.initWithLegacyString(it)
                }
            }
        })
        // The read's failures come as ShowErrorEvent: the card screens show their message.
        cardNfcViewModel.messages.observe(viewLifecycleOwner, TransportCardObserver2(this, 2))
        // The stream carries mixed values: a Boolean toggles the progress message and the number
        // button, and any other value goes to the observer with code 3.
        cardNfcViewModel.progress.observe(viewLifecycleOwner, Observer<Any?> {
            if (it is Boolean) { if (it) showProgress() else hideProgress() } else TransportCardObserver2(this, 3).onChanged(it)
        })

        favoriteCardsViewModel.cardError.observe(viewLifecycleOwner, TransportCardObserver2(this, 4))

        // The sectors' operations, the payment methods, then the balances, which open the balance.
        cardNfcViewModel.history.observe(viewLifecycleOwner, TransportCardObserver2(this, 5))

        cardNfcViewModel.items.observe(viewLifecycleOwner, TransportCardObserver2(this, 6))

        cardNfcViewModel.balances.observe(viewLifecycleOwner, TransportCardObserver2(this, 7))

        // Any emission, whatever its value, turns the reader off.
        cardNfcViewModel.nfcErrors.observe(viewLifecycleOwner, Observer {
            disableReader()
        })

        // The read's stage drives the phone and card animation: 1 reading, 0 ready, -2 error.
        cardNfcViewModel.cardNumbers.observe(viewLifecycleOwner, TransportCardObserver2(this, 9))

        // A tap on the view with this id hides operationMessageFrame, the frame held in
        // closeNotificationFrame.
        v.findViewById<FrameLayout>(R.id.closeNotificationFrame).setOnClickListener {
            hideMessage()
        }

        waveSlowImageView = v.findViewById(R.id.wave)
        waveFastImageView = v.findViewById(R.id.waveFast)

        phoneReadImageView = v.findViewById(R.id.phoneRead)
        phoneInImageView = v.findViewById(R.id.phoneIn)
        phoneInX2ImageView = v.findViewById(R.id.phoneInX2)
        phoneOutImageView = v.findViewById(R.id.phoneOut)
        phoneErrorImageView = v.findViewById(R.id.phoneError)
        phoneDisableImageView = v.findViewById(R.id.phoneDisable)

        logoTitle = v.findViewById(R.id.logoTitle)
        logoDescription = v.findViewById(R.id.logoDescription)
        numberWarning = v.findViewById(R.id.warningText)
        numberButton = v.findViewById(R.id.buttonCardNumber)
        numberButton.setOnClickListener {
            showCardNumber()
        }

        // Both views depend on the same flag; INVISIBLE rather than GONE keeps their space in the
        // layout.
        numberButton.visibility = if (FeatureFlags.hasCardModeZero()) View.VISIBLE else View.INVISIBLE
        numberWarning.visibility = if (FeatureFlags.hasCardModeZero()) View.VISIBLE else View.INVISIBLE

        // create animations
        animCardIn = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_card_under_phone_in)!!
        // The !! makes inflation fail loudly if a drawable resource cannot be built.
        animCardInX2 = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_card_under_phone_in_x2)!!
        animCardOut = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_card_under_phone_out)!!
        animCardError = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_nfc_cross)!!
        animCardRead = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_nfc_blink)!!
        animCardDisable = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_nfc_off)!!
        animWaveSlow = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_wave_slow)!!
        animWaveFast = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_wave_fast)!!

        waveSlowImageView.setImageDrawable(animWaveSlow)
        waveFastImageView.setImageDrawable(animWaveFast)

        phoneInImageView.setImageDrawable(animCardIn)
        phoneInX2ImageView.setImageDrawable(animCardInX2)
        phoneOutImageView.setImageDrawable(animCardOut)
        phoneReadImageView.setImageDrawable(animCardRead)
        phoneErrorImageView.setImageDrawable(animCardError)
        phoneDisableImageView.setImageDrawable(animCardDisable)

        // Every animation view starts hidden, and the state calls below make the right one
        // visible.
        waveSlowImageView.visibility = View.INVISIBLE
        waveFastImageView.visibility = View.INVISIBLE

        phoneInImageView.visibility = View.INVISIBLE
        phoneInX2ImageView.visibility = View.INVISIBLE
        phoneOutImageView.visibility = View.INVISIBLE
        phoneReadImageView.visibility = View.INVISIBLE
        phoneErrorImageView.visibility = View.INVISIBLE
        phoneDisableImageView.visibility = View.INVISIBLE

        // When a wave ends in state 0, showIdleAnimation restarts it, which gives a looping wave;
        // in any other state the wave stays stopped.
        animWaveSlow.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
                if (currentState == 0 ) {
                    showIdleAnimation()
                }
            }
        })

        animWaveFast.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
                if (currentState == 0 ) {
                    showIdleAnimation()
                }
            }
        })

        animCardDisable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {

            }
        })

        // In state 0 the in, out and x2 card animations chain into showIdleAnimation, which itself
        // starts animCardOut. Its end callback then calls showIdleAnimation again, so the card
        // loop runs for as long as the state stays 0.
        animCardIn.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
                if (currentState == ZERO ) {
                    showIdleAnimation()
                }
            }
        })

        animCardOut.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
                if (currentState == ZERO ) {
                    showIdleAnimation()
                }
            }
        })

        animCardInX2.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
                if (currentState == ZERO ) {
                    showIdleAnimation()
                }
            }
        })

        // In the error state this makes the same call that setState makes when it moves from error
        // to read. In state 0 it makes the call used when moving from ready to read, but only once
        // no card animation is running.
        animCardRead.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {

            }

            override fun onAnimationEnd(drawable: Drawable) {
                if (currentState == stateError ) {
                    a_2.w(this@NfcCardFragment, 4, phoneErrorImageView)
                }
                else {
                    if (currentState == 0) {
                        if (!(animCardOut.isRunning) && !(animCardIn.isRunning) && !(animCardInX2.isRunning)) {
                            a_2.w(this@NfcCardFragment, 5, phoneOutImageView)
                        }
                    }
                }
            }
        })

        // This matches the final call of the error branch in setState, but here it happens only if
        // the state is 0 again and no card animation is playing.
        animCardError.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
                if (currentState == 0) {
                    if (!(animCardOut.isRunning) && !(animCardIn.isRunning) && !(animCardInX2.isRunning)) {
                        a_2.w(this@NfcCardFragment, 9, phoneErrorImageView)
                    }
                }
            }
        })

        // With a delay of 0 the check runs after onCreateView returns. For example, with NFC on,
        // showReadingAnimation below runs first, and the posted enableReader then returns because
        // mifareConnected is still true. With NFC off, disableReader runs first, and the posted
        // call stops in setState because the state is already -1.
        val looper = Looper.getMainLooper()
        val h = Handler(looper)
        h.postDelayed( {
            if (nfcReady) {
                if ( !(LocalStatsStorage.isNfcAvailable() && LocalStatsStorage.isNfcEnabled()) ) {
                    disableReader()
                }
                else {
                    enableReader()
                }
            }
            // This handler is new and only holds this runnable, so the clear removes nothing else.
            h.removeCallbacksAndMessages(null)
        }, 0)

        // The first animation is chosen straight away, and showReadingAnimation leaves
        // currentState at 0.
        if (LocalStatsStorage.isNfcAvailable() && LocalStatsStorage.isNfcEnabled()) {
            showReadingAnimation()
        } else {
            disableReader()
        }

        (activity as NewMainActivity).onCardNfcViewCreated()

        (requireParentFragment() as TransportCardFragment).reloadCardsState()
        setHasOptionsMenu(true)
        // The read starts only now, after every observer above is registered, so its results are
        // not missed.
        this.intent?.let {
            handleIntent(it)
        }
        // The dialog appears only when there is no intent to read, NFC is off, and it has not been
        // shown on this instance.
        if (this.intent == null) {
            if (!LocalStatsStorage.isNfcEnabled() && !permissionDialogShown) {
                permissionDialog = DialogWrapper(requireContext(), 15).apply {
                    setCancelable2(false)
                    setMessage(getString(R.string.cardNFCPermissionDialogMessage))
                    // The confirm button opens the profile screen on NewMainActivity; the cancel
                    // action supplies an empty callback.
                    setConfirmButton(getString(R.string.cardNFCPermissionsDialogPositive), {
                        (activity as NewMainActivity).openProfile()
                    }, null)
                    setCancelButton(getString(R.string.cardNFCPermissionDialogNegative), {

                    }, null)
                }
                permissionDialogShown = true
                permissionDialog?.showDialog()
            }
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabFragment = (requireParentFragment() as TransportCardFragment)
        val mainActivity = tabFragment.requireActivity() as NewMainActivity
        try {
            // A card named in the activity's launch intent is opened only while
            // App.acceptsCardIntents allows it.
            if (mainActivity.intent.hasExtra("number") && App.acceptsCardIntents) {
                var oid = -1
                // oid can arrive as a string or as an int. A missing or empty string falls back to
                // the int extra with default -1. For example, "12" gives 12, and no extra at all
                // gives -1, which is passed on as null. A non-numeric string throws, the catch
                // below swallows it, and no card opens.
                var value = mainActivity.intent.getStringExtra("oid")
                if (value == null || value.isEmpty()) {
                    oid = mainActivity.intent.getIntExtra("oid", -1)
                }
                else {
                    oid = value.toInt()
                }
                var num = mainActivity.intent.getStringExtra("number")
                mainActivity.openCardByNumber(num!!, oid.let { if (it < 0) null else it })
                // The extra is removed only after openCardByNumber returns, so a later view
                // creation does not open the same card again; if the open throws, the extra stays.
                mainActivity.intent.removeExtra("number")
            }
        }
        catch (e: Exception) {}

        try {
            // A queued read is resumed only when the screen is in the ready state.
            if ((requireActivity() as NewMainActivity).isCardReadPending() && currentState == 0) {
                (requireActivity() as NewMainActivity).startCardRead()
            }
        }
        catch (e: Exception) {}
    }

    override fun onDestroy() {
        try {
            // Exceptions from dismissing, such as an already detached window, are swallowed so
            // that super.onDestroy still runs.
            permissionDialog?.dismissDialog()
        }
        catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // For example, if the user turns NFC off and returns, the first branch runs; if NFC is
            // turned back on, the second branch runs. After disableReader runs from any other
            // source, the second branch also re-enables the reader on the next resume once NFC is
            // on.
            if ( (!LocalStatsStorage.isNfcAvailable() || !LocalStatsStorage.isNfcEnabled()) && mifareConnected) {
                mifareConnected = false
                disableReader()
                return
            }
            if (!mifareConnected && LocalStatsStorage.isNfcAvailable() && LocalStatsStorage.isNfcEnabled()) {
                try {
                    // Registration failures are ignored, so the animation still returns to ready
                    // even if dispatch could not be set up.
                    MifareHelper.enableForegroundDispatch(requireActivity())
                }
                catch (e: Exception) {}
                enableReader()
            }
        }
        catch (e: Exception) {}
    }

    fun handleIntent(intent: Intent) {
        // While the view model reports busy, this intent is not read.
        if (cardNfcViewModel.busy) {
            cardNfcViewModel.viewModelScope.launch {
            } } else {

            // The shared card info is cleared before the new read, so screens do not show the
            // previous card while it runs. Because the work runs in viewModelScope, it outlives
            // view recreation.
            sharedCardInfoViewModel.reset()
            cardNfcViewModel.viewModelScope.launch {
                CardNfcSyncContinuation(cardNfcViewModel, intent)(this)
            }
        }
    }

    internal fun showMessage(message: String) {
        // The text is set on a later frame through post, while the frame becomes visible at once.
        closeNotificationText.post {
            closeNotificationText.text = message
        }
        closeNotificationFrame.visibility = View.VISIBLE
    }

    internal fun hideMessage() {
        closeNotificationFrame.visibility = View.GONE
    }

    internal fun enableReader() {
        // This is a no-op while mifareConnected is true, and the field starts true, so it acts
        // only after disableReader or onResume cleared it. It returns to the ready state and shows
        // the idle loop.
        if (mifareConnected == true) {
            return
        }

        mifareConnected = true
        // Coming from -1, setState(ZERO) takes the branch that plays the card-in animation with
        // the slow wave.
        setState(ZERO)
        try {
            // A read queued while the reader was off starts as soon as it is back on.
            if ((requireActivity() as NewMainActivity).isCardReadPending()) {
                (requireActivity() as NewMainActivity).startCardRead()
            }
        }
        catch (e: Exception) {}
    }

    internal fun disableReader() {
        // This always clears the flag; setState then returns early if the state is already -1.
        mifareConnected = false
        setState(stateDisabled)
    }

    // switches the card/phone animations to the requested reader state
    fun setState(stateReaderReady: Int) {
        // The early return makes repeated calls with the same state cost nothing and stops
        // animations from restarting.
        if (currentState == stateReaderReady) {
            return
        }

        // From error (-2) or read (1) this goes straight to the idle loop. From any other state,
        // for example -1, it plays the same steps as showReadingAnimation. The disable and read
        // animations are stopped on every path except the one from error.
        when(stateReaderReady) {
            0 -> {
                    a_2.w(this, 0, phoneInImageView)
                    a_2.w(this, 2, phoneErrorImageView)
                    if (currentState == stateError) {
                        currentState = stateReaderReady
                        showIdleAnimation()
                    } else {
                        if (currentState == stateRead) {
                            currentState = stateReaderReady
                            showIdleAnimation()
                        }
                        else {
                            currentState = stateReaderReady
                            a_2.w(this, 11, phoneInImageView)
                            waveSlowImageView.visibility = View.VISIBLE
                            animWaveSlow.start()
                            phoneInImageView.visibility = View.VISIBLE
                            animCardIn.start()
                            waveFastImageView.visibility = View.INVISIBLE
                            phoneOutImageView.visibility = View.INVISIBLE
                            phoneInX2ImageView.visibility = View.INVISIBLE
                            phoneReadImageView.visibility = View.INVISIBLE
                            phoneErrorImageView.visibility = View.INVISIBLE
                            phoneDisableImageView.visibility = View.INVISIBLE
                        }
                        if (animCardDisable.isRunning) {
                            animCardDisable.stop()
                        }
                        if (animCardRead.isRunning) {
                            animCardRead.stop()
                        }
                    }
            }
            // currentState changes only from error or ready. For example, with currentState at -1,
            // setState(1) makes only the first call and the state stays -1.
            stateRead -> {
                    a_2.w(this, 3, phoneReadImageView)
                    if (currentState == stateError) {
                        currentState = stateReaderReady
                        a_2.w(this, 4, phoneErrorImageView)
                    } else {
                        if (currentState == ZERO) {
                            currentState = stateReaderReady
                            if (!(animCardOut.isRunning) && !(animCardIn.isRunning) && !(animCardInX2.isRunning)) {
                                a_2.w(this, 5, phoneOutImageView)
                            }
                        }
                    }
            }
            // This path always sets the state. The last call waits until no card animation is
            // running; otherwise the error callback or the idle chain takes over when they end.
            stateError -> {
                    a_2.w(this, 6, phoneErrorImageView)
                    if (animCardDisable.isRunning) {
                        a_2.w(this, 7, phoneDisableImageView)
                    }
                    currentState = stateReaderReady
                    if (animCardRead.isRunning) {
                        a_2.w(this, 8, phoneReadImageView)
                    }
                    if (!(animCardOut.isRunning) && !(animCardIn.isRunning) && !(animCardInX2.isRunning)) {
                        a_2.w(this, 9, phoneErrorImageView)
                    }

            }
            // The state is set between the two calls, so the call with 1 sees -1.
            stateDisabled -> {
                    a_2.w(this, 10, phoneDisableImageView)
                    currentState = stateReaderReady
                    a_2.w(this, 1, phoneDisableImageView)

            }
        }
    }

    /**
     * If any card animation is still running, this returns, and that animation's end callback
     * calls it again once it finishes.
     */
    private fun showIdleAnimation() {
        if ((animCardRead.isRunning)) {
            return
        }
        if ((animCardInX2.isRunning)) {
            return
        }
        if ((animCardIn.isRunning)) {
            return
        }
        if ((animCardOut.isRunning)) {
            return
        }
        // The slow wave is restarted only if neither wave is playing, so a wave already in
        // progress is not cut off.
        if (!(animWaveSlow.isRunning) && !(animWaveFast.isRunning)) {
            waveSlowImageView.visibility = View.VISIBLE
            animWaveSlow.start()
        }
        phoneOutImageView.visibility = View.VISIBLE
        phoneInImageView.visibility = View.INVISIBLE
        phoneInX2ImageView.visibility = View.INVISIBLE
        phoneReadImageView.visibility = View.INVISIBLE
        phoneErrorImageView.visibility = View.INVISIBLE
        phoneDisableImageView.visibility = View.INVISIBLE
        animCardOut.start()

    }

    /**
     * These are the same steps as the animated path of setState(ZERO), but currentState is left
     * unchanged.
     */
    private fun showReadingAnimation() {
        a_2.w(this, 11, phoneInImageView)
        waveSlowImageView.visibility = View.VISIBLE
        animWaveSlow.start()
        phoneInImageView.visibility = View.VISIBLE
        animCardIn.start()
        waveFastImageView.visibility = View.INVISIBLE
        phoneOutImageView.visibility = View.INVISIBLE
        phoneInX2ImageView.visibility = View.INVISIBLE
        phoneReadImageView.visibility = View.INVISIBLE
        phoneErrorImageView.visibility = View.INVISIBLE
        phoneDisableImageView.visibility = View.INVISIBLE

    }

    private fun showCardNumber() {
        // The result comes back through the same observers as an NFC read.
        cardNfcViewModel.loadCardWithNumber()
    }

    private fun showProgress() {
        showMessage(getString(R.string.cardFetching))
        // Disabling the button keeps a second number load from starting while one is still in
        // progress.
        numberButton.isEnabled = false
    }

    private fun hideProgress() {
        hideMessage()
        numberButton.isEnabled = true
    }

    companion object {
        /**
         * The ready state, compared against currentState throughout the fragment.
         */
        const val ZERO = 0

        /** The state a screen of the card read starts in: the ready state. */
        const val defaultState = ZERO
    }
}
