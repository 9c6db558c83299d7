package app.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import ru.cyvezo.transport.activity.NewMainActivity

/**
 * kind 0 navigates back; every other kind submits by simulating the IME Done action on the card
 * number field.
 */
internal class AddCardClickListener(
    private val fragment: CardNumberFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = this.fragment
                (fragment.getActivity() as NewMainActivity).navigateBack()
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
