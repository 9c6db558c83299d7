/*
 * Finds the image, text and frame views of one operation row once, at construction, so
 * OperationsAdapter can fill them on each bind without searching the view tree again. The whole
 * row gets a click listener, built from the parent adapter and this holder.
 */
package app.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

public final class OperationViewHolder extends RecyclerView.ViewHolder{
    /**
     * Constant 0, assigned in the static block.
     */
    public static final int viewType;
    public final ImageView infoImage;
    public final TextView cardNumber;
    public final TextView operationTime;
    public final TextView operationAmount;
    public final TextView operationStatus;
    public final View topPadding;
    /**
     * The layout's cardColor view must be a FrameLayout, or this cast throws.
     */
    public final FrameLayout cardColor;

    static {
        viewType = 0;
    }

    public OperationViewHolder(
         OperationsAdapter parent,
         View itemView
    ){
        super(itemView);
        // A view of another type under any of these ids throws ClassCastException while the holder
        // is created.
        View view = itemView.findViewById(R.id.imageInfo);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        infoImage = (ImageView)view;
        view = itemView.findViewById(R.id.cardNumber);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        cardNumber = (TextView)view;
        view = itemView.findViewById(R.id.operationTime);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        operationTime = (TextView)view;
        view = itemView.findViewById(R.id.operationAmount);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        operationAmount = (TextView)view;
        view = itemView.findViewById(R.id.operationStatus);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        operationStatus = (TextView)view;
        view = itemView.findViewById(R.id.cardColor);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        cardColor = (FrameLayout)view;
        view = itemView.findViewById(R.id.topPaddingView);
        androidx.work.impl.utils.futures.a_2.o(view, "findViewById(...)");
        topPadding = view;
        // Attached to itemView, so a tap anywhere on the row fires it.
        itemView.setOnClickListener(new com.google.android.material.snackbar.a_2(10, parent, this));
    }
}
