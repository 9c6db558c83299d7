package app.push2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.paging.LoadState;
import androidx.paging.LoadStateAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Header or footer row of a paged list (PagingDataAdapter.withLoadStateHeaderAndFooter): a spinner
 * shown while a page on that side is loading. LoadStateAdapter shows the row only while the state
 * is Loading or Error; an error row stays empty, since the screen reports the error itself.
 */
public abstract class CardAddContinuation extends LoadStateAdapter<RecyclerView.ViewHolder> {
    /** The state the row starts in; later states come from the paged adapter. */
    public FlagState state;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, LoadState loadState) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        ProgressBar progress = new ProgressBar(parent.getContext());
        progress.setIndeterminate(true);
        frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, LoadState loadState) {
        // The spinner turns only while the page loads.
        ((FrameLayout) holder.itemView).getChildAt(0).setVisibility(loadState instanceof LoadState.Loading ? View.VISIBLE : View.GONE);
    }
}
