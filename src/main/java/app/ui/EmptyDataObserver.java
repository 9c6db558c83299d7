/*
 * Adapter data observer that overrides only onChanged and gives it an empty body.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyDataObserver extends RecyclerView.AdapterDataObserver {
    // ignores adapter changes
    @Override
    public final void onChanged() {}
}
