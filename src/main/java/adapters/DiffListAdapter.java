package adapters;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paged list adapter (androidx.paging.PagingDataAdapter) whose rows are compared with the given
 * DiffUtil callback; getItemAt gives the row at a position, or null while it is a placeholder.
 */
public abstract class DiffListAdapter<T> extends PagingDataAdapter<T, RecyclerView.ViewHolder> {

    public DiffListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    /** The item at position (loading its page if needed), or null for a placeholder. */
    public final T getItemAt(int position) {
        return getItem(position);
    }
}
