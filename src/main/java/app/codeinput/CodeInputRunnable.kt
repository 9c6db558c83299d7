/*
 * Performs one UI action on a CodeInputView chosen by mode: mode 0 redraws the view, and any other
 * mode shows or hides the soft keyboard based on the view's flags.
 */
package app.codeinput

import android.content.Context
import android.view.inputmethod.InputMethodManager

import ru.cyvezo.transport.utils.codeInputView.CodeInputView

internal class CodeInputRunnable(
    private val codeInputView: CodeInputView,
    private val mode: Int
) : Runnable {
    
    override fun run() {
        when (mode) {
            0 -> {
                // Just invalidate
                codeInputView.invalidate()
            }
            else -> {
                // Showing wins when both flags are set. When neither flag is set, the run does
                // nothing.
                if (codeInputView.shouldShowKeyboard) {
                    codeInputView.showKeyboard()
                } else if (codeInputView.shouldHideKeyboard) {
                    // Hide keyboard
                    val imm = codeInputView.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(codeInputView.windowToken, 0)
                }
            }
        }
    }
}
