/*
 * Plain holder for a sector row; its four view fields start null and WidgetAdapter assigns them
 * right after construction.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SectorViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView iconView;
    public View dividerView;
    public View clickerView;

    public SectorViewHolder(View view) {
        super(view);
    }
}
