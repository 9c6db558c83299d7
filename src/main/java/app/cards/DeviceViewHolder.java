/*
 * Holds the four views of one device row; DeviceListAdapter.onCreateViewHolder fills each field
 * right after construction, before any binding.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;
    public ImageView flagIcon;
    public TextView nameText;
    public TextView systemText;

    public DeviceViewHolder(View view) {
        super(view);
    }
}
