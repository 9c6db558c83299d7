/*
 * Shows an animated prompt for reading an NFC card and moves between four card states (none, read,
 * error, NFC disabled). It does this by changing which animated image view is visible and by
 * posting numbered NfcStateRunnable steps. onCreateView wires everything: it logs each view-model
 * stream, optionally starts a SessionCountdown from the shared card check timeout, binds the eight
 * drawables to their image views and picks the first animation from NFC availability. After that,
 * setCardState drives every change, and onResume re-checks NFC so the disabled state is entered or
 * left once per change. The Hilt plumbing (component context, lazily built component manager,
 * wrapped factory and inflater) is set up in onAttach, ahead of onCreateView.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.nfc.tech.MifareClassic
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.settings.MifareHelper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import app.screens.TransportCardFragment
import ru.cyvezo.transport.fragment.AttachCardFragmentViewModel
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel

class AttachCardFragment : Fragment(),
    GeneratedComponentManager<Any> {
    /**
     * Context wrapper returned by getContext. initComponentContext builds it once from the host
     * context and never replaces it, so onAttach(Activity) can compare it with a later activity.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * True when Hilt's getContext fix is disabled. In that case getContext keeps returning
     * componentContext even after super.getContext() has become null on detach.
     */
    private var injected = false
    /**
     * Volatile so that a manager published inside the synchronized block in generatedComponent is
     * seen by threads that read it outside the lock.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Guards the one-time component cast. Both onAttach overloads check and set it, so only the
     * first of them to run does the cast.
     */
    private var hiltInjected = false
    /**
     * Built through defaultViewModelProviderFactory and scoped to this fragment. The two
     * activity-scoped models below outlive the fragment and are the same instances any fragment of
     * that activity gets.
     */
    val attachCardViewModelProvider: AttachCardFragmentViewModel by viewModels()
    val sharedCardInfoViewModelProvider: SharedCardInfoViewModel by activityViewModels()

    val favoriteCardsViewModelProvider: FavoriteCardsViewModel by activityViewModels()
    /**
     * Null when no session timeout was found; it is recreated on each onCreateView that has one.
     */
    private var countdownTimer: SessionCountdown? = null

    /** The running session countdown, if any (the card screen cancels it when back leaves). */
    val timer: SessionCountdown? get() = countdownTimer

    /** Armed by a first back press; a second one within 3 s leaves the screen. */
    var dismissCardExit = false

    lateinit var waveSlowImageView: ImageView
    lateinit var waveFastImageView: ImageView
    lateinit var phoneReadImageView: ImageView
    lateinit var phoneInImageView: ImageView
    lateinit var phoneInX2ImageView: ImageView
    lateinit var phoneOutImageView: ImageView
    lateinit var phoneErrorImageView: ImageView
    lateinit var phoneDisableImageView: ImageView

    lateinit var logoTitleView: TextView
    lateinit var logoDescriptionView: TextView
    lateinit var timerView: TextView
    lateinit var warningText: TextView

    // Анимации
    lateinit var animCardIn: AnimatedVectorDrawableCompat
    lateinit var animCardOut: AnimatedVectorDrawableCompat
    lateinit var animCardInX2: AnimatedVectorDrawableCompat
    lateinit var animCardError: AnimatedVectorDrawableCompat
    lateinit var animCardRead: AnimatedVectorDrawableCompat
    lateinit var animCardDisable: AnimatedVectorDrawableCompat
    lateinit var animWaveSlow: AnimatedVectorDrawableCompat
    lateinit var animWaveFast: AnimatedVectorDrawableCompat

    // Состояния анимаций
    var isAnimationRunning = false
    /**
     * State codes compared against cardState. Together with STATE_NONE = 0 they are the only
     * values setCardState acts on; any other value is ignored.
     */
    @JvmField val stateRead: Int = 1
    @JvmField val stateDisable: Int = -1
    @JvmField val stateError: Int = -2

    @JvmField var readyToRead: Boolean = true
    /**
     * False while the disabled state is shown. showNfcDisabled clears it, and onResume sets it
     * back once NFC is available again.
     */
    private var nfcEnabledFlag: Boolean = true
    var reservedState: Int = -21

    /**
     * Current state code. It starts at STATE_NONE, so a first setCardState(STATE_NONE) is a no-op.
     */
    @JvmField var cardState: Int = 0

    /**
     * Copy taken from the shared view model when the view is created; it is not refreshed
     * afterwards.
     */
    var cardNumber: String? = null
    /**
     * Session length in seconds from the shared card check result. Null means no countdown; when
     * set, it also adds the extra timer step in each setCardState branch.
     */
    private var timeoutSeconds: Int? = null
    /**
     * Returns null before attach unless injected is set. Otherwise it always returns the same
     * ContextWrapper, created lazily on first use.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !injected) {
            return null
        }
        // Building the wrapper lazily here lets getContext work before onAttach has run, as long
        // as super already has a context.
        initComponentContext()
        return componentContext
    }

    /**
     * Routes viewModels() above through Hilt's fragment factory. activityViewModels() uses the
     * activity's factory instead.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )
    }

    /** Posts one NfcStateRunnable step to the given view. */
    private fun scrollTo(step: Int, view: View) {
        // View.post queues the runnable on the UI thread, so the step runs after setCardState
        // returns, not inline.
        view.post(NfcStateRunnable(this, step))
    }

    /**
     * Меняет состояние анимации
     */
    fun setCardState(state: Int) {
        // Setting the same state twice does nothing, so repeated calls do not repost steps or
        // restart animations.
        if (cardState != state) {
            // Returning to none first posts 0, then 6 (only with a timeout), then 7. From error or
            // read it continues with startWaveAnimation; from disable it continues with
            // showCardInAnimation.
            if (state == STATE_NONE) {
                scrollTo(0, phoneInImageView)
                if (timeoutSeconds != null) {
                    scrollTo(6, phoneInImageView)
                }
                scrollTo(7, phoneErrorImageView)
                // The error path skips the stop calls below, so a running disable or read
                // animation keeps playing.
                if (cardState == stateError) {
                    cardState = state
                    startWaveAnimation()
                } else {
                    // In each branch cardState is set before the animation call, so those calls
                    // already see the new state.
                    if (cardState == stateRead) {
                        cardState = state
                        startWaveAnimation()
                    } else {
                        // Example: from -1 with a 30 s timeout, this posts 0, 6, 7, sets 0, shows
                        // card-in and stops the disable and read animations if they run.
                        cardState = state
                        showCardInAnimation()
                    }
                    if (animCardDisable.isRunning) {
                        animCardDisable.stop()
                    }
                    if (animCardRead.isRunning) {
                        animCardRead.stop()
                    }
                }
            } else if (state == stateRead) {
                // Posts 8, plus 9 with a timeout, in every case. The state itself changes only
                // from error or none; from disable, cardState stays -1 and only these steps run.
                scrollTo(8, phoneReadImageView)
                if (timeoutSeconds != null) {
                    scrollTo(9, phoneReadImageView)
                }
                if (cardState == stateError) {
                    cardState = state
                    scrollTo(10, phoneErrorImageView)
                } else if (cardState == STATE_NONE) {
                    cardState = state
                    // The out step is skipped while a card-in, card-in-x2 or card-out animation is
                    // still playing; cardState is already 1 either way.
                    if (!animCardOut.isRunning && !animCardIn.isRunning && !animCardInX2.isRunning) {
                        scrollTo(11, phoneOutImageView)
                    }
                }

            } else if (state == stateError) {
                // Error is entered from any other state. Example: from read with animCardRead
                // running, no card animation playing and a timeout set, this posts 12, 13, sets
                // -2, then posts 1 and 2. Step 14 is added only while the disable animation runs.
                scrollTo(12, phoneErrorImageView)
                if (timeoutSeconds != null) {
                    scrollTo(13, phoneErrorImageView)
                }
                if (animCardDisable.isRunning) {
                    scrollTo(14, phoneDisableImageView)
                }
                cardState = state
                if (animCardRead.isRunning) {
                    scrollTo(1, phoneReadImageView)
                }
                if (!animCardOut.isRunning && !animCardIn.isRunning && !animCardInX2.isRunning) {
                    scrollTo(2, phoneErrorImageView)
                }
            } else if (state == stateDisable) {
                // Posts 3, optionally 4, then 5 once cardState is -1; this branch never touches
                // the drawables directly.
                scrollTo(3, phoneDisableImageView)
                if (timeoutSeconds != null) {
                    scrollTo(4, phoneDisableImageView)
                }
                cardState = state
                scrollTo(5, phoneDisableImageView)
            }
        }
    }

    private fun getSharedCardInfoViewModel(): SharedCardInfoViewModel {
        return sharedCardInfoViewModelProvider
    }

    private fun getAttachCardViewModel(): AttachCardFragmentViewModel {
        return attachCardViewModelProvider
    }

    /**
     * Does work at most once per instance, since componentContext is never cleared. Later calls,
     * from getContext and from both onAttach overloads, return at once.
     */
    private fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                super.getContext(), this
            )
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }


    /**
     * Reached from onCreateView when NFC is unavailable, and from onResume.
     */
    fun showNfcDisabled() {
        nfcEnabledFlag = false
        setCardState(stateDisable)
    }

    fun startWaveAnimation() {
        // Does nothing while any card animation (read, in, in-x2, out) is playing. Otherwise it
        // starts the slow wave only if neither wave is running, then shows only the out image and
        // plays it. The fast wave view keeps whatever visibility it had.
        if (!animCardRead.isRunning && !animCardInX2.isRunning && !animCardIn.isRunning && !animCardOut.isRunning) {
            if (!animWaveSlow.isRunning && !animWaveFast.isRunning) {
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
    }

    fun showCardInAnimation() {
        // Unlike startWaveAnimation, this does not check which animations are running. It posts
        // step 15, starts the slow wave and card-in, and leaves only those two image views
        // visible.
        scrollTo(15, phoneInImageView)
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

    override fun generatedComponent(): Any {
        // Double-checked locking: the outer check avoids the lock once the manager exists, and the
        // inner check stops two threads from each creating one. After this block the manager is
        // non-null, which the !! relies on.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        // In androidx Fragment, super.onAttach(Context) calls onAttach(Activity) when the host is
        // an activity. The activity check and cast below have then already run, and the guards
        // here do nothing.
        super.onAttach(context)
        initComponentContext()
        if (!hiltInjected) {
            hiltInjected = true
            // The cast throws ClassCastException if the component has another type; the result is
            // discarded.
            generatedComponent() as AttachCardComponent
        }
        // Resets the activity-scoped favourite filter on every attach.
        favoriteCardsViewModelProvider.setFavoriteFilter(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflater comes from onGetLayoutInflater, so inflation uses the Hilt context wrapper.
        val vRoot: View = inflater.inflate(R.layout.fragment_attach_card, container, false)
        cardNumber = sharedCardInfoViewModelProvider.cardNumber

        // Подписываемся на сообщения об ошибке подключения карты
        attachCardViewModelProvider.nfcErrors
            .observe(viewLifecycleOwner) { value -> LoggerHelper.tag("text")?.e(value) }

        // Подписываемся на сообщения
        attachCardViewModelProvider.messages
            .observe(viewLifecycleOwner) { value -> LoggerHelper.tag("message")?.e(value) }

        // Подписываемся на историю операций прочитанную с карты
        attachCardViewModelProvider.history
            .observe(viewLifecycleOwner) { value ->
                LoggerHelper.tag("history")?.e(value.size.toString())
            }

        // Подписываемся на данные с карты
        attachCardViewModelProvider.items
            .observe(viewLifecycleOwner) { value ->
                LoggerHelper.tag("cardItems")?.e(value.size.toString())
            }

        // Подписываемся на данные с карты
        attachCardViewModelProvider.balances
            .observe(viewLifecycleOwner) { value ->
                LoggerHelper.tag("cardBalances")?.e(value.toString())
            }

        // Подписываемся на проценты чтения данных с карты
        attachCardViewModelProvider.progress
            .observe(viewLifecycleOwner) { }

        // Подписываемся на получение номера карты
        attachCardViewModelProvider.cardNumbers
            .observe(viewLifecycleOwner) { value ->
                LoggerHelper.tag("cardNumber")?.e(value)
            }

        // Поиск TextView для таймера и предупреждения
        timerView = vRoot.findViewById(R.id.timer)
        // Looked up before the timeout block because its else branch hides these two views.
        warningText = vRoot.findViewById(R.id.warningText)

        // Получение времени сессии из ViewModel
        try {
            // A null check result makes !! throw. The catch swallows that and any other exception,
            // leaving timeoutSeconds as it was (null on the first view).
            timeoutSeconds =
                sharedCardInfoViewModelProvider.cardCheckResult.value!!.timeout
        } catch (_: Exception) {
        }

        timeoutSeconds?.let {
            // Int times Long gives a Long, so 90 s becomes 90000 ms without Int overflow.
            val timeoutMillis = it * 1000L // Преобразуем секунды в миллисекунды
            countdownTimer = SessionCountdown(this, timeoutMillis)
        }

        // Without a timeout, the timer is removed from the layout (GONE), while the warning only
        // turns INVISIBLE and keeps its space.
        if (timeoutSeconds != null) {
            // Запуск таймера
            countdownTimer?.start()
        } else {
            // Если timeoutSeconds не задан, скрываем таймер
            timerView.visibility = View.GONE
            warningText.visibility = View.INVISIBLE
        }

        // These must be found before the drawables are bound and before the first animation call
        // below reads the lateinit fields.
        waveSlowImageView = vRoot.findViewById(R.id.wave)
        waveFastImageView = vRoot.findViewById(R.id.waveFast)
        phoneReadImageView = vRoot.findViewById(R.id.phoneRead)
        phoneInImageView = vRoot.findViewById(R.id.phoneIn)
        phoneInX2ImageView = vRoot.findViewById(R.id.phoneInX2)
        phoneOutImageView = vRoot.findViewById(R.id.phoneOut)
        phoneErrorImageView = vRoot.findViewById(R.id.phoneError)
        phoneDisableImageView = vRoot.findViewById(R.id.phoneDisable)

        logoTitleView = vRoot.findViewById(R.id.logoTitle)
        logoDescriptionView = vRoot.findViewById(R.id.logoDescription)

        // create returns null when the resource cannot be loaded. Each !! then fails view creation
        // with a NullPointerException instead of leaving a field unset.
        animCardIn =
            AnimatedVectorDrawableCompat.create(
                requireActivity(),
                R.drawable.anim_card_under_phone_in
            )!!
        animCardInX2 =
            AnimatedVectorDrawableCompat.create(
                requireActivity(),
                R.drawable.anim_card_under_phone_in_x2
            )!!
        animCardOut =
            AnimatedVectorDrawableCompat.create(
                requireActivity(),
                R.drawable.anim_card_under_phone_out
            )!!
        animCardError =
            AnimatedVectorDrawableCompat.create(
                requireActivity(),
                R.drawable.anim_nfc_cross
            )!!
        animCardRead =
            AnimatedVectorDrawableCompat.create(
                requireActivity(),
                R.drawable.anim_nfc_blink
            )!!
        animCardDisable =
            AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_nfc_off)!!
        animWaveSlow =
            AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_wave_slow)!!
        animWaveFast =
            AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.anim_wave_fast)!!

        // Установка анимации на ImageView
        waveSlowImageView.setImageDrawable(animWaveSlow)
        waveFastImageView.setImageDrawable(animWaveFast)
        phoneInImageView.setImageDrawable(animCardIn)
        phoneInX2ImageView.setImageDrawable(animCardInX2)
        phoneOutImageView.setImageDrawable(animCardOut)
        phoneReadImageView.setImageDrawable(animCardRead)
        phoneErrorImageView.setImageDrawable(animCardError)
        phoneDisableImageView.setImageDrawable(animCardDisable)

        // All eight views start invisible; the branch at the end of this method then shows only
        // the ones for the starting state.
        waveSlowImageView.visibility = View.INVISIBLE
        waveFastImageView.visibility = View.INVISIBLE
        // Карта входит под телефон
        phoneInImageView.visibility = View.INVISIBLE
        phoneInX2ImageView.visibility = View.INVISIBLE
        // Карта выходит из под телефона
        phoneOutImageView.visibility = View.INVISIBLE
        phoneReadImageView.visibility = View.INVISIBLE
        phoneErrorImageView.visibility = View.INVISIBLE
        phoneDisableImageView.visibility = View.INVISIBLE

        // Добавьте Listener для каждой анимации
        animWaveSlow.registerAnimationCallback(object :
            Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
            }
        })

        animWaveFast.registerAnimationCallback(object :
            Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
            }
        })

        animCardDisable.registerAnimationCallback(object :
            Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
            }
        })

        animCardIn.registerAnimationCallback(object :
            Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
            }
        })

        animCardOut.registerAnimationCallback(object :
            Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
            }
        })

        animCardInX2.registerAnimationCallback(object :
            Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
            }
        })

        animCardRead.registerAnimationCallback(object :
            Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
            }
        })

        animCardError.registerAnimationCallback(object :
            Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable) {
            }

            override fun onAnimationEnd(drawable: Drawable) {
            }
        })

        val handler = Handler()
        handler.postDelayed({
        }, 500)

        // With NFC available, card-in starts directly, without setCardState, so cardState stays
        // STATE_NONE. Otherwise showNfcDisabled moves it to -1 through setCardState.
        if (LocalStatsStorage.isNfcAvailable()) {
            // NFC доступен
            showCardInAnimation()
        } else {
            // NFC недоступен
            showNfcDisabled()
        }

        // Throws if the parent is missing or of another type, so this fragment must be hosted
        // inside TransportCardFragment.
        val tabs = parentFragment as TransportCardFragment
        tabs.reloadCardsState()
        return vRoot
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // The clone uses a Hilt wrapper around the base inflater's context, so every view inflated
        // through this fragment gets that wrapper as its context.
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                layoutInflater, this
            )
        )
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // The flag is cleared before showNfcDisabled, which clears it too, so the disabled
            // state is shown once per loss of NFC. When the flag is false and NFC is back, the
            // else branch re-registers foreground dispatch, sets it back to true and resets the card
            // state.
            if (!LocalStatsStorage.isNfcAvailable() && nfcEnabledFlag) {
                nfcEnabledFlag = false
                showNfcDisabled()
            } else if (LocalStatsStorage.isNfcAvailable()) {
                if (!nfcEnabledFlag) {
                    try {
                        val mifare: MifareClassic? = MifareHelper.mifare
                        // Exceptions from re-enabling foreground dispatch are ignored; the flag
                        // and the state are restored regardless.
                        MifareHelper.enableForegroundDispatch(requireActivity())
                    } catch (_: Exception) {
                    }
                    nfcEnabledFlag = true
                    // Example: from -1 with a 45 s timeout, this posts 0, 6, 7, then calls
                    // showCardInAnimation, since the previous state was neither error nor read.
                    setCardState(STATE_NONE)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContext
        // A fragment re-attached to a different activity than the one its stored wrapper came from
        // fails here with IllegalStateException. On first attach the wrapper is still null, so the
        // check passes.
        check(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initComponentContext()
        if (!hiltInjected) {
            hiltInjected = true
            generatedComponent() as AttachCardComponent
        }
    }

    companion object {
        /**
         * Equal to cardState's initial value.
         */
        const val STATE_NONE: Int = 0
    }
}
