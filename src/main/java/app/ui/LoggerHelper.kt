/*
 * Lets callers bind a log tag once, then write error messages under it through android.util.Log.
 */
package app.ui

import android.util.Log

/**
 * Tagged error logging over android.util.Log.
 */
object LoggerHelper {
    fun tag(tag: String): Tagged? = Tagged(tag)

    class Tagged(private val tag: String) {
        fun e(message: Any?) {
            Log.e(tag, message.toString())
        }
    }
}
