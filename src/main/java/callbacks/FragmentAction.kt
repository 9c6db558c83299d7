package callbacks

import app.ui.PurchaseFragment
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem

/**
 * A fragment's (item, position) callback; [kind] is the id of the lambda it stands for. Kind 3
 * (PurchaseFragment, set on PaymethodsBottomSheetFragment): the payment method picked in the sheet
 * becomes the purchase's payment method.
 */
class FragmentAction(private val fragment: Any, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(item: Any?, position: Any?) {
        (fragment as PurchaseFragment).bindPaymethod(item as PaymethodItem?, position as Int)
    }
}
