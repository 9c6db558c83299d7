package utils

import android.content.res.Resources

/** Density-independent pixels to pixels on this device's screen. */
fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
