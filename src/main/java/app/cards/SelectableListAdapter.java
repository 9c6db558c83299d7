/*
 * Shows a single-choice list of strings in one of two looks, picked by kind. Kind 0 uses the
 * feedback layout and FeedbackViewHolder; any other value uses the language layout and
 * LanguageViewHolder. Each row shows its string, and shows its flag only when that string matches
 * selectedId, which is fixed at construction.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.payiq.ekarta.R;

public final class SelectableListAdapter extends RecyclerView.Adapter {

    public final List items;
    public final String selectedId;
    public kotlin.jvm.functions.Function1 onItemSelected;
    public final int kind;

    /**
     * Both kinds store the list and the selected id the same way. Kind changes only the row
     * layout, the holder type and which holder fields binding fills.
     */
    public SelectableListAdapter(String s, int kind, List items) {
        super();
        this.kind = kind;
        if (kind != 1) {
            androidx.work.impl.utils.futures.a_2.q(items, "list");
            androidx.work.impl.utils.futures.a_2.q(s, "selectedId");
            this.items = items;
            this.selectedId = s;
        } else {
            androidx.work.impl.utils.futures.a_2.q(items, "list");
            androidx.work.impl.utils.futures.a_2.q(s, "selectedId");
            this.items = items;
            this.selectedId = s;
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size for every kind.
        int kind = this.kind;
        List items = this.items;
        switch (kind) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                View v = org.spongycastle.jcajce.provider.digest.a_2.d(parent, "parent", R.layout.feedback_item, parent, false);
                androidx.work.impl.utils.futures.a_2.m(v);
                return new FeedbackViewHolder(this, v);
            }
            default: {
                View v = org.spongycastle.jcajce.provider.digest.a_2.d(parent, "parent", R.layout.language_item, parent, false);
                androidx.work.impl.utils.futures.a_2.m(v);
                return new LanguageViewHolder(this, v);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int selectVisible;
        int kind = this.kind;
        String selectedId = this.selectedId;
        List items = this.items;
        switch (kind) {
            case 0: {
                androidx.work.impl.utils.futures.a_2.q(holder, "holder");
                // Items are cast to String, so the list must hold strings; any other type fails
                // here with a ClassCastException.
                String data = (String) items.get(position);
                androidx.work.impl.utils.futures.a_2.q(data, "value");
                ((FeedbackViewHolder) holder).feedbackNameView.setText(data);
                // INVISIBLE rather than GONE keeps the flag's space, so the text lines up on
                // selected and unselected rows. For example, items [A, B] with selectedId B show
                // the flag on the second row only.
                if (androidx.work.impl.utils.futures.a_2.c(data, selectedId)) {
                    selectVisible = View.VISIBLE;
                } else {
                    selectVisible = View.INVISIBLE;
                }
                ((FeedbackViewHolder) holder).selectFlagView.setVisibility(selectVisible);
                return;
            }
            default: {
                androidx.work.impl.utils.futures.a_2.q(holder, "holder");
                // Follows the same rules as kind 0, but writes into the language holder's name
                // text and flag image.
                String data = (String) items.get(position);
                androidx.work.impl.utils.futures.a_2.q(data, "value");
                ((LanguageViewHolder) holder).nameText.setText(data);
                if (androidx.work.impl.utils.futures.a_2.c(data, selectedId)) {
                    selectVisible = View.VISIBLE;
                } else {
                    selectVisible = View.INVISIBLE;
                }
                ((LanguageViewHolder) holder).flagImage.setVisibility(selectVisible);
                return;
            }
        }
    }
}
