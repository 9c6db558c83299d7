package app.push2

import app.ui.PaymethodsBottomSheetFragment

/**
 * The (item, position) row callback of a list sheet; [kind] is the id of the lambda it stands for.
 * Kind 2 (PaymethodsBottomSheetFragment): the picked payment method and its position go to the
 * sheet's callback (its viewModel), then the sheet closes.
 */
class ItemClickListener(private val owner: Any, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(item: Any?, position: Any?) {
        val sheet = owner as PaymethodsBottomSheetFragment
        sheet.viewModel?.invoke(item, position)
        sheet.dismiss()
    }
}
