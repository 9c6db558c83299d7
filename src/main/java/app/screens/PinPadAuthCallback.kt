package app.screens

import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.biometric.BiometricPrompt
import app.settings.ByteCodec
import app.ui.Base64Codec

/**
 * Result of the PIN pad's biometric prompt: a recognised fingerprint opens the stored PIN phrase
 * with the prompt's cipher and goes on as a correct typed PIN would; an error gives the keys back.
 */
class PinPadAuthCallback(private val fragment: PinPadFragment) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        try {
            val cipher = result.cryptoObject!!.cipher!!
            val phrase = Base64Codec.getStringValue("settings", "pin-phrase", "")!!
            val hex = String(cipher.doFinal(Base64.decode(phrase, Base64.NO_WRAP)), Charsets.UTF_8)
            val pass = String(ByteCodec.hexToBytes(hex), Charsets.UTF_8)
            fragment.resetAttempts()
            fragment.showSuccessFeedback()
            Handler(Looper.getMainLooper()).postDelayed({
                if (fragment.pinMode == 8902) fragment.clearPinSettings() else fragment.onPinEntered(pass)
            }, 1200L)
        } catch (e: Exception) {
            fragment.setButtonsClickable(true)
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        fragment.setButtonsClickable(true)
    }
}
