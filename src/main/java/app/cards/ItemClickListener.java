/*
 * Click listener for ServicePointAdapter rows that passes the row's map tag to the adapter's
 * listener. Both modes run the same steps.
 */
package app.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final ServicePointAdapter owner;
    public final ServicePointViewHolder holder;

    public ItemClickListener(ServicePointAdapter servicePointAdapter, ServicePointViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = servicePointAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ServicePointAdapter servicePointAdapter = this.owner;
                RecyclerView.ViewHolder viewHolder = this.holder;
                androidx.work.impl.utils.futures.a_2.q(servicePointAdapter, "this$0");
                androidx.work.impl.utils.futures.a_2.q(viewHolder, "this$1");
                // The position is read at click time, not at bind time, so it follows rows that
                // have moved since binding. A NO_POSITION result, as during removal or before
                // layout, or a null listener makes the click do nothing. For example, a holder now
                // at position 3 passes tags.get(3).
                if (servicePointAdapter.listener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    servicePointAdapter.listener.invoke(servicePointAdapter.tags.get(viewHolder.getAdapterPosition()));
                }
                return;
            default:
                ServicePointAdapter servicePointAdapter2 = this.owner;
                RecyclerView.ViewHolder viewHolder2 = this.holder;
                androidx.work.impl.utils.futures.a_2.q(servicePointAdapter2, "this$0");
                androidx.work.impl.utils.futures.a_2.q(viewHolder2, "this$1");
                // Follows the same rule as mode 0: it uses the current adapter position and is
                // skipped when the listener is null or the position is NO_POSITION.
                if (servicePointAdapter2.listener != null && viewHolder2.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    servicePointAdapter2.listener.invoke(servicePointAdapter2.tags.get(viewHolder2.getAdapterPosition()));
                }
        }
    }
}
