package vibration

import android.os.Build
import android.os.VibrationEffect
import androidx.annotation.RequiresApi

/** Haptic effects of the NFC animations. */
object VibrationEffects {
    /** A one-shot waveform: timings and amplitudes are paired by index, nothing repeats. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun createWaveform(timings: LongArray, amplitudes: IntArray): VibrationEffect =
        VibrationEffect.createWaveform(timings, amplitudes, -1)
}
