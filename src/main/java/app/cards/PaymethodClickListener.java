/*
 * Click handler for a payment method row that makes that method the selected one in its
 * PaymethodAdapter by passing the method's id to setSelectedId. The mode is fixed at construction,
 * and all three branches run the same steps, so the mode chosen does not change the result.
 */
package app.cards;

import android.view.View;

import ru.cyvezo.transport.api.models.paymethod.PaymethodItem;

public final class PaymethodClickListener implements View.OnClickListener {
    public final int mode;
    public final PaymethodAdapter owner;
    public final PaymethodItem paymethod;

    /**
     * A click acts on the item captured here, not on whatever the row shows at click time.
     */
    public PaymethodClickListener(PaymethodAdapter paymethodAdapter, PaymethodItem paymethodItem, int i) {
        this.mode = i;
        this.owner = paymethodAdapter;
        this.paymethod = paymethodItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymethodItem paymethodItem = this.paymethod;
        PaymethodAdapter paymethodAdapter = this.owner;
        switch (this.mode) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(paymethodAdapter, "this$0");
                androidx.work.impl.utils.futures.a_2.q(paymethodItem, "$paymethod");
                // Selection in the adapter is keyed by the method's String id rather than by row
                // position.
                String id = paymethodItem.getId();
                androidx.work.impl.utils.futures.a_2.m(id);
                paymethodAdapter.setSelectedId(id);
                return;
            case 1:
                androidx.work.impl.utils.futures.a_2.q(paymethodAdapter, "this$0");
                androidx.work.impl.utils.futures.a_2.q(paymethodItem, "$paymethod");
                String id2 = paymethodItem.getId();
                androidx.work.impl.utils.futures.a_2.m(id2);
                paymethodAdapter.setSelectedId(id2);
                return;
            default:
                androidx.work.impl.utils.futures.a_2.q(paymethodAdapter, "this$0");
                androidx.work.impl.utils.futures.a_2.q(paymethodItem, "$paymethod");
                String id3 = paymethodItem.getId();
                androidx.work.impl.utils.futures.a_2.m(id3);
                paymethodAdapter.setSelectedId(id3);
                return;
        }
    }
}
