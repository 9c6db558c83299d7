/*
 * Caches the name text and flag image of one language row in a RecyclerView and attaches one click
 * listener to the whole row, built from the owning SelectableListAdapter and this holder.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

import org.jetbrains.annotations.NotNull;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final ImageView flagImage;
    public static final int NO_ID = 0;

    public LanguageViewHolder(@NotNull SelectableListAdapter adapter, @NotNull View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.languageName);
        this.nameText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.select_flag);
        this.flagImage = (ImageView) findViewById2;
        // The listener gets kind 8 plus the adapter and this holder; TripViewHolder and
        // TripWarningViewHolder build the same class with kinds 15 and 16.
        itemView.setOnClickListener(new com.google.android.material.snackbar.a_2(8, adapter, this));
    }
}
