/*
 * Tells DiffUtil how to match operation rows between two list versions: identity by id plus
 * status, and contents by a whole-item comparison.
 */
package app.cards;

import androidx.recyclerview.widget.DiffUtil;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.api.models.operation.OperationItem;

public final class OperationItemDiffCallback extends DiffUtil.ItemCallback<OperationItem> {
    /**
     * One shared instance serves every user, since the callback keeps no state of its own.
     */
    public static final OperationItemDiffCallback INSTANCE = new OperationItemDiffCallback();

    // Same operation: equal id and equal status.
    @Override
    public final boolean areItemsTheSame(OperationItem obj, OperationItem obj2) {
        OperationItem operationItem = (OperationItem) obj;
        OperationItem operationItem2 = (OperationItem) obj2;
        a_2.q(operationItem, "oldItem");
        a_2.q(operationItem2, "newItem");
        // Because status is part of identity, a status change makes DiffUtil treat the row as
        // removed and re-inserted rather than changed in place.
        return operationItem.getId() == operationItem2.getId() && operationItem.getStatus() == operationItem2.getStatus();
    }

    // Same contents: the items are equal.
    @Override
    public final boolean areContentsTheSame(OperationItem obj, OperationItem obj2) {
        OperationItem operationItem = (OperationItem) obj;
        OperationItem operationItem2 = (OperationItem) obj2;
        a_2.q(operationItem, "oldItem");
        a_2.q(operationItem2, "newItem");
        return a_2.c(operationItem, operationItem2);
    }
}
