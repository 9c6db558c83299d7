/*
 * One touch listener class for three screens, chosen by kind; first and second hold the objects
 * that each arm casts them to. Kind 0 plays a press animation on a view of PinPadFragment, while
 * kind 1 and any other value start a drag for a card row in their adapter. Every arm returns
 * false, so the touch is not consumed and the view's own click and touch handling still run.
 */
package app.screens;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;

import androidx.work.impl.utils.futures.a_2;

import app.cards.CardEditViewHolder;
import app.cards.CardViewHolder;
import app.cards.FavoriteCardsAdapter;
import app.cards.VirtualCardEditAdapter;

public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public TouchListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                View view2 = (View) first;
                PinPadFragment pinPadFragment = (PinPadFragment) second;
                a_2.q(view2, "$view");
                a_2.q(pinPadFragment, "this$0");
                // Action 0 is ACTION_DOWN, so the animation starts only when the finger goes down.
                // The scale grows from 0.75 to 1.0 on both axes around the view's centre (type 1
                // is RELATIVE_TO_SELF, pivot 0.5) over the fragment's animDurationMs, and
                // fillAfter keeps the final scale.
                if (motionEvent.getAction() == 0) {
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.0f, 0.75f, 1.0f, 1, 0.5f, 1, 0.5f);
                    scaleAnimation.setDuration(pinPadFragment.animDurationMs);
                    scaleAnimation.setFillAfter(true);
                    view2.startAnimation(scaleAnimation);
                }
                return false;
            case 1:
                FavoriteCardsAdapter favoriteCardsAdapter = (FavoriteCardsAdapter) first;
                CardEditViewHolder cardEditViewHolder = (CardEditViewHolder) second;
                a_2.q(favoriteCardsAdapter, "this$0");
                a_2.q(cardEditViewHolder, "$holder");
                // getActionMasked strips the pointer index, so only the down action starts a drag
                // through the adapter's dragStartListener.
                if (motionEvent.getActionMasked() == 0) {
                    favoriteCardsAdapter.dragStartListener.onStartDrag(cardEditViewHolder);
                }
                return false;
            // Every kind other than 0 and 1 reaches this arm, so first must be a
            // VirtualCardEditAdapter and second a CardViewHolder, or the casts throw
            // ClassCastException.
            default:
                VirtualCardEditAdapter virtualCardEditAdapter = (VirtualCardEditAdapter) first;
                CardViewHolder cardViewHolder = (CardViewHolder) second;
                a_2.q(virtualCardEditAdapter, "this$0");
                a_2.q(cardViewHolder, "$holder");
                if (motionEvent.getActionMasked() == 0) {
                    virtualCardEditAdapter.dragStartListener.onStartDrag(cardViewHolder);
                }
                return false;
        }
    }
}
