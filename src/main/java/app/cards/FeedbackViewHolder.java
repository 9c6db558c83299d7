/*
 * Holds the views of one feedback-topic row for SelectableListAdapter. It finds the name text and
 * the selection flag once, when the row is created. It then gives the whole row a click listener
 * built from the adapter and this holder, and binding does not replace that listener.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

public final class FeedbackViewHolder extends RecyclerView.ViewHolder {

    public final TextView feedbackNameView;
    public final ImageView selectFlagView;

    public static final int DEFAULT_TYPE = 0;

    public FeedbackViewHolder(SelectableListAdapter adapter, View view) {
        super(view);
        View findViewById = view.findViewById(R.id.feedbackName);
        androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
        this.feedbackNameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.select_flag);
        androidx.work.impl.utils.futures.a_2.o(findViewById2, "findViewById(...)");
        this.selectFlagView = (ImageView) findViewById2;
        view.setOnClickListener(new com.google.android.material.snackbar.a_2(7, adapter, this));
    }
}
