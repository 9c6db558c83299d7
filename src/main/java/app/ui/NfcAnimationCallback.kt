/*
 * Reacts to the start and end of an NFC status animation shown by VirtualCardFragment, with one
 * callback per animation chosen by animationType. When an animation ends, types 0 to 2 read the
 * fragment's current nfcState. Depending on that state, they either pass a numbered code and the
 * matching image view to a_2.y, or (type 2 only) re-run owner.updateAnimation(true). Type 3 and
 * every other value wait 500 ms in the fragment's lifecycleScope and then call finishNFCOK or
 * finishNFCFail. When an animation starts, type 3 and every other value also play a one-shot
 * vibration pattern.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * owner supplies the state fields and views read in both callbacks. animationType is fixed for the
 * life of the instance, so each animation that needs different handling gets its own callback
 * object.
 */
class NfcAnimationCallback(private val owner: VirtualCardFragment, private val animationType: Int) :
    Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
        when (animationType) {
            0 -> {
                // nfcState is read when the animation ends, not when it started, so the branch
                // follows whatever state the fragment has reached by then. State 0 is compared as
                // a literal, while the other states come from the owner's fields.
                if (owner.nfcState == 0) {
                    org.spongycastle.jcajce.provider.digest.a_2.y(owner, 22, owner.nfcSearchImageView)
                } else if (owner.nfcState == owner.stateReading || owner.nfcState == owner.stateWaitRead) {
                    org.spongycastle.jcajce.provider.digest.a_2.y(owner, 23, owner.nfcSearchImageView)
                } else if( owner.nfcState == owner.stateFailed) {
                    org.spongycastle.jcajce.provider.digest.a_2.y(owner, 24, owner.nfcSearchImageView)
                } else {
                    org.spongycastle.jcajce.provider.digest.a_2.y(owner, 25, owner.nfcSearchImageView)
                }
            }
            // Unlike type 0, this type has no final else: any state other than 0, reading, waiting
            // or failed leaves the transition view untouched.
            1 -> {
                if (owner.nfcState == 0) {
                    org.spongycastle.jcajce.provider.digest.a_2.y(owner, 26, owner.nfcTransitionImageView)
                } else if (owner.nfcState == owner.stateReading || owner.nfcState == owner.stateWaitRead) {
                    org.spongycastle.jcajce.provider.digest.a_2.y(owner, 27, owner.nfcTransitionImageView)
                } else if( owner.nfcState == owner.stateFailed) {
                    org.spongycastle.jcajce.provider.digest.a_2.y(owner, 28, owner.nfcTransitionImageView)
                }
            }
            2 -> {
                if (owner.nfcState == 0) {
                    org.spongycastle.jcajce.provider.digest.a_2.y(owner, 29, owner.nfcReadImageView)
                } else if (owner.nfcState == owner.stateReading || owner.nfcState == owner.stateWaitRead) {
                    owner.nfcReadImageView.post {
                        // The 100 ms delay is only queued once the outer post has run. The state
                        // is checked again inside because it can change during the wait; if it
                        // has, nothing is restarted.
                        owner.nfcReadImageView.postDelayed({
                            if (owner.nfcState == owner.stateReading || owner.nfcState == owner.stateWaitRead) {
                                owner.updateAnimation(true)
                            }
                        }, 100)
                    }
                } else if( owner.nfcState == owner.stateFailed) {
                    // On failure the update is posted with no extra delay.
                    owner.nfcReadImageView.post {
                        owner.updateAnimation(true)
                    }
                }
            }
            3 -> {
                // lifecycleScope cancels this coroutine when the fragment's lifecycle is
                // destroyed, so finishNFCOK is not reached on a fragment torn down during the 500
                // ms wait.
                owner.lifecycleScope.launch {
                    delay(500)
                    owner.finishNFCOK()
                }
            }
            else -> {
                // Any type other than 0 to 3 ends here, calling finishNFCFail after the same 500
                // ms delay.
                owner.lifecycleScope.launch {
                    delay(500)
                    owner.finishNFCFail()
                }
            }
        }
    }

    override fun onAnimationStart(drawable: Drawable) {
        when (animationType) {
            0 -> {
                super.onAnimationStart(drawable)
            }
            1 -> {
                super.onAnimationStart(drawable)
            }
            2 -> {
                super.onAnimationStart(drawable)
            }
            3 -> {
                super.onAnimationStart(drawable)

            // Vibration
                try {
                    // Each timing pairs with the amplitude at the same index, and the whole
                    // pattern lasts 50+0+50+25+75+25 = 225 ms. The second step has zero length and
                    // zero amplitude.
                    val timings: LongArray = longArrayOf(50, 0, 50, 25, 75, 25)
                    val curAmplitude = intArrayOf(100, 0, 125, 100, 150, 100)
                    // On Android 12 (S) and later, the default vibrator comes from
                    // VibratorManager. Earlier versions fetch the Vibrator service directly, which
                    // can return null.
                    val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        (ContextCompat.getSystemService(owner.requireContext(), VibratorManager::class.java) as VibratorManager).getDefaultVibrator()
                    } else {
                        ContextCompat.getSystemService(owner.requireContext(), Vibrator::class.java)
                    }
                    if (vibrator?.hasVibrator() == true) {
                        // Amplitudes need API 26 (O). Below that, vibrate(long[], -1) reads the
                        // array as alternating off/on durations and ignores amplitudes, so the
                        // first 50 ms becomes a pause. -1 means the pattern plays once without
                        // repeating.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createWaveform(timings, curAmplitude, -1))
                        } else {
                            vibrator.vibrate(timings, -1)
                        }
                    }
                } catch(e: Exception){}

            }
            else -> {
                super.onAnimationStart(drawable)

                // Vibration
                try {
                    // This pattern has seven steps lasting 25+75+25+50+25+75+25 = 300 ms, all with
                    // nonzero amplitude from 100 to 150.
                    val timings: LongArray = longArrayOf(25, 75, 25, 50, 25, 75, 25)
                    val curAmplitude = intArrayOf(100, 150, 100, 125, 100, 150, 100)
                    val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        (ContextCompat.getSystemService(owner.requireContext(), VibratorManager::class.java) as VibratorManager).getDefaultVibrator()
                    } else {
                        ContextCompat.getSystemService(owner.requireContext(), Vibrator::class.java)
                    }
                    if (vibrator?.hasVibrator() == true) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createWaveform(timings, curAmplitude, -1))
                        } else {
                            vibrator.vibrate(timings, -1)
                        }
                    }
                } catch(e: Exception){}

            }
        }
    }
}
