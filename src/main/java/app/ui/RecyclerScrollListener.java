/*
 * A RecyclerView scroll listener that keeps a HomeFragment as owner. onScrolled passes the
 * recycler view, named "recyclerView", to a_2.q and then reads owner inside a try block.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment owner;

    public RecyclerScrollListener(HomeFragment owner, View view) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        androidx.work.impl.utils.futures.a_2.q(recyclerView, "recyclerView");
        try {
            HomeFragment owner = this.owner;
        } catch (Exception unused) {
        }
    }
}
