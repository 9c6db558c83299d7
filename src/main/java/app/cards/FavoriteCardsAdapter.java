/*
 * Lists favourite cards for editing and lets the user reorder them by dragging. submitCards copies
 * the new list and redraws every row. Binding shows the masked number, an optional name cut to 20
 * characters, a colour dot, and a control flag that is shown only when two or more cards exist. A
 * move swaps entries in cards and reports the new order of card numbers through onOrderChanged. A
 * dismiss or item click redraws and then passes the card at that position to onDragMoved or
 * onItemRemoved, and each callback is skipped while it is null.
 */
package app.cards;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.payiq.ekarta.R;

import app.core.AppHelper;
import app.jobs.ContextDrawables;
import app.screens.ClickActionListener;
import app.screens.TouchListener;
import app.settings.SettingsStore;
import app.settings.UiUtils;
import drag.DragAdapter;
import app.touch.DragStartListener;
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem;
import animation.CardWidgetUpdater;

public final class FavoriteCardsAdapter extends RecyclerView.Adapter implements DragAdapter {
    public final DragStartListener dragStartListener;
    public List<FavoriteCardItem> cards = new ArrayList();
    public kotlin.jvm.functions.Function1 onDragMoved;
    public kotlin.jvm.functions.Function1 onOrderChanged;
    public kotlin.jvm.functions.Function1 onItemRemoved;
    /**
     * Returned by getItemPadding. It holds the pixel value CardWidgetUpdater.dpToPx gives for 30,
     * worked out once when the adapter is built.
     */
    public final int dragThreshold = CardWidgetUpdater.dpToPx(30);

    public FavoriteCardsAdapter(DragStartListener dragStartListener) {
        androidx.work.impl.utils.futures.a_2.q(dragStartListener, "dragStartListener");
        this.dragStartListener = dragStartListener;
    }

    /**
     * Replaces the shown cards with the given list and redraws every row.
     */
    public final void submitCards(List<FavoriteCardItem> newCards) {
        // Because the list is copied, later changes to the caller's list do not reach the adapter
        // until the next submit.
        this.cards = new ArrayList(newCards);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onItemDismissed(int position) {
        // The list itself is unchanged here, so cards.get(position) still returns the dismissed
        // card. The position must be within cards or the get throws.
        notifyDataSetChanged();
        if (onDragMoved != null) {
            onDragMoved.invoke(cards.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = org.spongycastle.jcajce.provider.digest.a_2.d(parent, "parent", R.layout.favorite_card_edit_item, parent, false);
        androidx.work.impl.utils.futures.a_2.m(inflate);
        // The holder's fields are filled here, once per created row, and binding only reads them.
        CardEditViewHolder holder = new CardEditViewHolder(inflate);
        View findViewById = inflate.findViewById(R.id.cardNumber);
        androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
        holder.cardNumberView = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.cardNumberOnly);
        androidx.work.impl.utils.futures.a_2.o(findViewById2, "findViewById(...)");
        holder.cardNumberOnlyView = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.cardDescription);
        androidx.work.impl.utils.futures.a_2.o(findViewById3, "findViewById(...)");
        holder.descriptionView = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.colorIcon);
        androidx.work.impl.utils.futures.a_2.o(findViewById4, "findViewById(...)");
        holder.colorIconView = (ImageView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.controlFlag);
        androidx.work.impl.utils.futures.a_2.o(findViewById5, "findViewById(...)");
        holder.controlFlagView = (ImageView) findViewById5;
        View findViewById6 = inflate.findViewById(R.id.changeLayout);
        androidx.work.impl.utils.futures.a_2.o(findViewById6, "findViewById(...)");
        holder.changeLayout = (FrameLayout) findViewById6;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        androidx.work.impl.utils.futures.a_2.q(viewHolder, "holder");
        FavoriteCardItem card = this.cards.get(position);
        CardEditViewHolder holder = (CardEditViewHolder) viewHolder;
        holder.cardNumberView.setText(SettingsStore.maskString(card.getNumber(), false));
        holder.cardNumberOnlyView.setText(SettingsStore.maskString(card.getNumber(), false));
        // With no name, only the number-only text shows. With a name, the number and the
        // description show instead, and the number-only text is removed from the layout.
        if (card.getName() == null || card.getName().length() == 0) {
            holder.cardNumberOnlyView.setVisibility(View.VISIBLE);
            holder.descriptionView.setVisibility(View.INVISIBLE);
            holder.cardNumberView.setVisibility(View.INVISIBLE);
        } else {
            String description = "";
            try {
                // Names longer than 20 characters are cut, so a 25-character name shows its first
                // 20.
                if (card.getName().length() > 20) {
                    description = kotlin.text.StringsKt.take(card.getName(), 20);
                } else {
                    description = card.getName();
                }
            } catch (Exception e) {

            }
            holder.descriptionView.setText(description);
            holder.cardNumberOnlyView.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.cardNumberView.setVisibility(View.VISIBLE);
        }
        // A single card cannot be dragged, so the control flag stays invisible but keeps its
        // space. canDragItem applies the same size rule.
        if (cards.size() <= 1) {
            holder.controlFlagView.setVisibility(View.INVISIBLE);
        } else {
            holder.controlFlagView.setAlpha(1);
            holder.controlFlagView.setVisibility(View.VISIBLE);
            Drawable developer_mode = ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_trcard);
            androidx.work.impl.utils.futures.a_2.m(developer_mode);
            holder.controlFlagView.setImageDrawable(developer_mode);
            // Touches on the control flag go to a TouchListener built with this adapter and
            // holder.
            holder.controlFlagView.setOnTouchListener(new TouchListener(1, this, holder));
            holder.controlFlagView.setOnClickListener(new ClickActionListener(4));
        }
        ShapeDrawable colorIcon = UiUtils.favoriteColorDot(card.getColor());
        holder.colorIconView.setImageDrawable(colorIcon);
        // Taps on the change area go to a listener built with this adapter and the bound card.
        com.google.android.material.snackbar.a_2 clickListener = new com.google.android.material.snackbar.a_2(6, this, card);
        holder.changeLayout.setOnClickListener(clickListener);
    }

    @Override
    public List getActivePositions() {
        return androidx.work.impl.utils.i_2.Y(-1);
    }

    @Override
    public void onDragCompleted() {

    }

    @Override
    public List getActivatePositions() {
        return androidx.work.impl.utils.i_2.Y(-1);
    }

    @Override
    public List getDragPositions() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public void onItemClick(int position) {
        // The card at this position is read from cards after the redraw request, so the position
        // must be within cards.
        notifyDataSetChanged();
        if (onItemRemoved != null) {
            onItemRemoved.invoke(cards.get(position));
        }
    }

    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        // Collections.swap exchanges only the two entries, so moving one row at a time keeps the
        // list order. For cards A, B, C, a move from 0 to 1 gives B, A, C.
        Collections.swap(cards, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        try {
            // The new order is reported as card numbers, so after the move above onOrderChanged
            // receives the numbers of B, A and C. Any exception while building or sending this
            // list is swallowed, and the move still counts.
            ArrayList<String> arrayList = new ArrayList();
            cards.forEach(cardItem -> arrayList.add(cardItem.getNumber()));
            if (onOrderChanged != null) {
                onOrderChanged.invoke(arrayList);
            }
        } catch (Exception e) {

        }
        return true;
    }

    @Override
    public int getItemPadding() {
        return dragThreshold;
    }

    @Override
    public boolean isDragEnabled() {
        return true;
    }

    @Override
    public boolean canDragItem(Integer num) {
        // Dragging is allowed only with at least two cards, which matches when onBindViewHolder
        // shows the control flag.
        return cards.size() > 1;
    }
}
