/*
 * Routes taps on a balance row's add and pay buttons to the adapter. Kind 0 calls onCardClick and
 * any other kind calls onOperationClick, each with the sector from the state of the
 * CardCheckResult at the holder's current position. When the callback is unset, the tap does
 * nothing.
 */
package app.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.cyvezo.transport.api.models.card.CardCheckResult;

public final class SectorClickListener implements View.OnClickListener {
    public final int kind;
    public final BalanceAdapter owner;
    public final BalanceViewHolder holder;

    /**
     * BalanceViewHolder builds one of these per button, passing kind 0 for the add button and 1
     * for the pay button.
     */
    public SectorClickListener(BalanceAdapter balanceAdapter, BalanceViewHolder balanceViewHolder, int i) {
        this.kind = i;
        this.owner = balanceAdapter;
        this.holder = balanceViewHolder;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.functions.Function1 function1;
        int i = this.kind;
        RecyclerView.ViewHolder viewHolder = this.holder;
        BalanceAdapter balanceAdapter = this.owner;
        switch (i) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(balanceAdapter, "this$0");
                androidx.work.impl.utils.futures.a_2.q(viewHolder, "this$1");
                // The callback is read from the adapter at tap time, so a callback set after the
                // holder was built still receives taps.
                function1 = balanceAdapter.onCardClick;
                if (function1 != null && viewHolder.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The position is read at click time, so it follows rows that have moved. For
                    // a holder that is being removed it is NO_POSITION (-1), and the click is then
                    // ignored.
                    function1.invoke(((CardCheckResult) balanceAdapter.items.get(viewHolder.getAbsoluteAdapterPosition())).getState().getSector());
                    break;
                }
                break;
            default:
                // Every kind other than 0 lands here and follows the same position rule as kind 0.
                androidx.work.impl.utils.futures.a_2.q(balanceAdapter, "this$0");
                androidx.work.impl.utils.futures.a_2.q(viewHolder, "this$1");
                function1 = balanceAdapter.onOperationClick;
                if (function1 != null && viewHolder.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                    function1.invoke(((CardCheckResult) balanceAdapter.items.get(viewHolder.getAbsoluteAdapterPosition())).getState().getSector());
                    break;
                }
                break;
        }
    }
}
