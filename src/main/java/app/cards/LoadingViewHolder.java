/*
 * Wraps a loading row and keeps its load-indicator frame, found by id once at creation, so code
 * holding this holder can reach it directly.
 */
package app.cards;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

import net.payiq.ekarta.R;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout loadIndicator;

    public LoadingViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.loadIndicator);
        a_2.o(findViewById, "findViewById(...)");
        this.loadIndicator = (FrameLayout) findViewById;
    }
}
