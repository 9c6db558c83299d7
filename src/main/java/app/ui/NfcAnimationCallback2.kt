/*
 * Drives the NFC read animations and the PIN-error animation through one Animatable2Compat
 * callback whose behavior is chosen by animationType. On start, types 3 and 4 also play a
 * vibration pattern. On end, types 0 to 2 branch on the fragment's nfcState to pick a follow-up
 * step, types 3 and 4 start coroutines in the fragment's lifecycleScope, and other types post a
 * PinViewUpdater to the PIN pad's error view. target must be a VirtualCardFragment2 for types 0 to
 * 4 and a PinPadFragment otherwise.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.screens.PinPadFragment
import app.screens.PinViewUpdater
import kotlinx.coroutines.launch
import vibration.VibrationEffects

class NfcAnimationCallback2(
    private val target: Fragment,
    private val animationType: Int // 0..2: NFC image animations, 3..4: with vibration, other: PIN error view
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationStart(drawable: Drawable) {
        when (animationType) {
            0, 1, 2 -> super.onAnimationStart(drawable)
            3 -> {
                super.onAnimationStart(drawable)
                try {
                    // Timings and amplitudes pair up by index, so both arrays keep the same
                    // length. Before API 26 only the timings are used: vibrate(pattern, -1) reads
                    // them as alternating wait and buzz durations in ms, starting with a wait, and
                    // -1 plays the pattern once.
                    val pattern = longArrayOf(50, 0, 50, 25, 75, 25)
                    val amplitudes = intArrayOf(100, 0, 125, 100, 150, 100)
                    // From API 31 the vibrator comes from VibratorManager.defaultVibrator. A
                    // failed cast or a detached context throws here, and the catch lets the
                    // animation run without vibration.
                    val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val vm = ContextCompat.getSystemService(
                            (target as VirtualCardFragment2).requireContext(),
                            VibratorManager::class.java
                        ) as VibratorManager
                        vm.defaultVibrator
                    } else {
                        ContextCompat.getSystemService((target as VirtualCardFragment2).requireContext(), Vibrator::class.java)
                    }
                    // A null vibrator compares unequal to true, so nothing vibrates.
                    if (vibrator?.hasVibrator() == true) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val effect = VibrationEffects.createWaveform(pattern, amplitudes)
                            vibrator.vibrate(effect)
                        } else {
                            @Suppress("DEPRECATION")
                            vibrator.vibrate(pattern, -1)
                        }
                    }
                } catch (e: Exception) {
                    // Haptic feedback не доступен, продолжаем без вибро
                }
            }
            4 -> {
                super.onAnimationStart(drawable)
                try {
                    // These are the same steps as type 3 with a seven-step pattern; before API 26
                    // it waits 25 ms, then buzzes 75 ms, and so on.
                    val pattern = longArrayOf(25, 75, 25, 50, 25, 75, 25)
                    val amplitudes = intArrayOf(100, 150, 100, 125, 100, 150, 100)
                    val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val vm = ContextCompat.getSystemService(
                            (target as VirtualCardFragment2).requireContext(),
                            VibratorManager::class.java
                        ) as VibratorManager
                        vm.defaultVibrator
                    } else {
                        ContextCompat.getSystemService((target as VirtualCardFragment2).requireContext(), Vibrator::class.java)
                    }
                    if (vibrator?.hasVibrator() == true) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val effect = VibrationEffects.createWaveform(pattern, amplitudes)
                            vibrator.vibrate(effect)
                        } else {
                            @Suppress("DEPRECATION")
                            vibrator.vibrate(pattern, -1)
                        }
                    }
                } catch (e: Exception) {
                    // Haptic feedback не доступен, продолжаем без вибро
                }
            }
            else -> super.onAnimationStart(drawable)
        }
    }

    override fun onAnimationEnd(drawable: Drawable) {
        when (animationType) {
            0 -> {
                val fragment = target as VirtualCardFragment2
                // nfcState 0, readState, transitionState and failState each pass a different code
                // to a_2.x for the search image, and any other state gets code 26. If one of those
                // fields equals 0, the first branch wins.
                when (fragment.nfcState) {
                    0 -> org.spongycastle.jcajce.provider.digest.a_2.x(fragment, 23, fragment.nfcSearchImageView)
                    fragment.readState, fragment.transitionState -> org.spongycastle.jcajce.provider.digest.a_2.x(fragment, 24, fragment.nfcSearchImageView)
                    fragment.failState -> org.spongycastle.jcajce.provider.digest.a_2.x(fragment, 25, fragment.nfcSearchImageView)
                    else -> org.spongycastle.jcajce.provider.digest.a_2.x(fragment, 26, fragment.nfcSearchImageView)
                }
            }
            1 -> {
                val fragment = target as VirtualCardFragment2
                // There is no else branch here, so any other nfcState makes no follow-up call.
                when (fragment.nfcState) {
                    0 -> org.spongycastle.jcajce.provider.digest.a_2.x(fragment, 27, fragment.nfcTransitionImageView)
                    fragment.readState, fragment.transitionState -> org.spongycastle.jcajce.provider.digest.a_2.x(fragment, 28, fragment.nfcTransitionImageView)
                    fragment.failState -> org.spongycastle.jcajce.provider.digest.a_2.x(fragment, 29, fragment.nfcTransitionImageView)
                }
            }
            2 -> {
                val fragment = target as VirtualCardFragment2
                when (fragment.nfcState) {
                    // post queues NfcAnimationStarter on the view's UI thread to run after this
                    // callback returns.
                    0 -> fragment.nfcReadImageView.post(NfcAnimationStarter(fragment, 0))
                    fragment.readState, fragment.transitionState -> fragment.nfcReadImageView.post(NfcAnimationStarter(fragment, 1))
                    fragment.failState -> fragment.nfcReadImageView.post(NfcAnimationStarter(fragment, 2))
                }
            }
            3 -> {
                val fragment = target as VirtualCardFragment2
                fragment.lifecycleScope.launch {
                    DelayedStateResetCoroutine(fragment)
                }
            }
            4 -> {
                val fragment = target as VirtualCardFragment2
                // lifecycleScope cancels this coroutine when the fragment is destroyed.
                fragment.lifecycleScope.launch {
                    VirtualCardResetDelay(fragment).run()
                }
            }
            else -> {
                // Any type outside 0 to 4 lands here, so an unexpected type with a
                // VirtualCardFragment2 target throws from this cast.
                val fragment = target as PinPadFragment
                fragment.errorPinView.post(PinViewUpdater(fragment, 3))
            }
        }
    }
}
