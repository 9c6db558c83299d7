/*
 * One click listener class shared by several lists, with the action chosen by kind. Kind 0 passes
 * a service entry to ServiceAdapter2's listener, and kind 1 asks VirtualCardEditAdapter to remove
 * a restorable card. Kinds 2 and 3 both pass a WidgetAdapter entry to its click listener, and any
 * other kind moves CardBalanceFragment's balance pager. The row position and the target are fixed
 * at construction and are read against the target's current lists only when the click happens.
 */
package app.cards;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.CardBalanceFragment;
import ru.cyvezo.transport.api.models.card.CardListItem;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final Object target;

    public ClickDispatcher(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object target = this.target;
        switch (kind) {
            case 0:
                ServiceAdapter2 adapter = (ServiceAdapter2) target;
                androidx.work.impl.utils.futures.a_2.q(adapter, "this$0");
                if (adapter.listener != null) {
                    adapter.listener.invoke(adapter.Items.get(position));
                }
                return;
            case 1:
                VirtualCardEditAdapter adapterCopy = (VirtualCardEditAdapter) target;
                androidx.work.impl.utils.futures.a_2.q(adapterCopy, "this$0");
                try {
                    if (adapterCopy.removeCallback != null) {
                        // Restorable cards come after vids.size() + extraCards.size() + 1 rows, so
                        // that offset is taken off. With 2 vids and 1 extra card, row 5 maps to
                        // restoreCards index 1. An index out of range is swallowed by the catch
                        // below, and the click then does nothing.
                        CardListItem item = (CardListItem) adapterCopy.restoreCards.get(position - adapterCopy.vids.size() - adapterCopy.extraCards.size() - 1);
                        adapterCopy.removeCallback.invoke(item.getNumber(), item.getProfile());
                    }
                } catch (Exception ignore) {}
                return;
            case 2:
                WidgetAdapter adapter2 = (WidgetAdapter) target;
                androidx.work.impl.utils.futures.a_2.q(adapter2, "this$0");
                if (adapter2.clickListener != null) {
                    adapter2.clickListener.invoke(adapter2.data.get(position));
                }
                return;

            case 3:
                WidgetAdapter adapter3 = (WidgetAdapter) target;
                androidx.work.impl.utils.futures.a_2.q(adapter3, "this$0");
                if (adapter3.clickListener != null) {
                    adapter3.clickListener.invoke(adapter3.data.get(position));
                }
                return;

            default:
                CardBalanceFragment balanceFragment = (CardBalanceFragment) target;
                int i = CardBalanceFragment.DEFAULT_INDEX;
                androidx.work.impl.utils.futures.a_2.q(balanceFragment, "this$0");
                ViewPager2 viewPager2 = balanceFragment.balancePager;
                if (viewPager2 != null) {
                    // Scrolls smoothly to the page whose index equals the clicked position. If
                    // balancePager is null, the throw null below ends the click with a
                    // NullPointerException.
                    viewPager2.setCurrentItem(position, true);
                } else {
                    androidx.work.impl.utils.futures.a_2.X("balancePager");
                    throw null;
                }
        }
    }
}
