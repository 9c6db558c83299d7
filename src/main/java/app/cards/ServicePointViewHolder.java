/*
 * Caches the views of one service point row for ServicePointAdapter and wires two click listeners
 * when the holder is created. The go-to-map text is kept only as a local and gets an
 * ItemClickListener of kind 0, and the distance text gets kind 1. Both listeners receive the
 * adapter and this holder, so they are attached once per holder, unlike the toggle listeners the
 * adapter sets on every bind.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

import org.jetbrains.annotations.NotNull;

public final class ServicePointViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final ImageView expandIcon;
    public final TextView notWorkingText;
    public final TextView addressText;
    public final TextView distanceText;
    public final TextView descriptionText;
    /**
     * The adapter empties this layout and refills it with group and feature TextViews on each
     * bind.
     */
    public final LinearLayout servicesLayout;

    public ServicePointViewHolder(@NotNull ServicePointAdapter adapter, @NotNull View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.pointListName);
        this.nameText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.pointListExpandModeImage);
        this.expandIcon = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.pointListnotWorking);
        this.notWorkingText = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.pointListAddressText);
        this.addressText = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.pointListGotoMap);
        TextView textView = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.pointListDistText);
        this.distanceText = (TextView) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.pointListDescriptionText);
        this.descriptionText = (TextView) findViewById7;
        View findViewById8 = itemView.findViewById(R.id.pointListServiceList);
        this.servicesLayout = (LinearLayout) findViewById8;
        textView.setOnClickListener(new ItemClickListener(adapter, this, 0));
        this.distanceText.setOnClickListener(new ItemClickListener(adapter, this, 1));
    }
}
