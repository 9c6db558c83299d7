package app.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.content.Intent
import ru.cyvezo.transport.activity.ScanActivity

/**
 * kind 0 starts the barcode scanner; every other kind submits by simulating the IME Done action
 * on the card number field.
 */
internal class AddCardClickListener(
    private val fragment: CardNumberFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = this.fragment
                fragment.scanner.launch(Intent(fragment.requireContext(), ScanActivity::class.java))
            }
            1 -> {
                val fragment = this.fragment
                val editText = fragment.cardNumberEditText
                editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
            else -> {
                val fragment = this.fragment
                val editText = fragment.cardNumberEditText
                editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
        }
    }
}
