/*
 * Handles clicks on four buttons of a CardViewHolder2; the type given to the constructor picks
 * which branch runs. On a click it reads the holder's current adapter position, takes that item
 * from the owner VirtualCardAdapter's itemList, and passes it to one of the owner's callbacks.
 * Types 0 and 1 call onActivateCardListener, while 2 and every other value call onCloseListener.
 * Every type except 0 does nothing while the owner's selectionOnly is set.
 */
package app.cards;

import android.view.View;

import java.util.List;

public final class CardClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. CardViewHolder2 passes the values 0 to 3.
     */
    public final int type;

    public final CardViewHolder2 holder;
    
    public final VirtualCardAdapter owner;

    public CardClickListener(VirtualCardAdapter owner, CardViewHolder2 holder, int type) {
        this.type = type;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        List tHelper;
        kotlin.jvm.functions.Function1 tCallback3;

        // A holder that is no longer bound has no item to act on.
        if (holder.getAbsoluteAdapterPosition() == -1) {
            return;
        }

        // 0: delete virtual card, 1: delete physical card, 2: physical card image, other: physical card details
        switch(type) {
                // Type 0 ignores selectionOnly, unlike the other types.
                case 0:
                    androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                    androidx.work.impl.utils.futures.a_2.q(holder, "this$1");
                    tCallback3 = owner.onActivateCardListener;
                    if (tCallback3 != null) {
                        // A null callback drops the click without any effect.
                        tHelper = owner.itemList;

                        if (tHelper == null) {
                            androidx.work.impl.utils.futures.a_2.X("itemList");
                        }

                        // The position is read again at call time, so it follows the holder after
                        // items move. It must still fall within itemList, so itemList has to stay
                        // in step with the adapter's item count.
                        tCallback3.invoke(tHelper.get(holder.getAbsoluteAdapterPosition()));
                    }
                    break;
                case 1:
                    androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                    androidx.work.impl.utils.futures.a_2.q(holder, "this$1");
                    // In selection-only mode this button does nothing.
                    if (!owner.selectionOnly) {
                        tCallback3 = owner.onActivateCardListener;
                        if (tCallback3 != null) {
                            tHelper = owner.itemList;

                            if (tHelper == null) {
                                androidx.work.impl.utils.futures.a_2.X("itemList");
                            }

                            tCallback3.invoke(tHelper.get(holder.getAbsoluteAdapterPosition()));
                        }
                    }
                    break;
                case 2:
                    androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                    androidx.work.impl.utils.futures.a_2.q(holder, "this$1");
                    if (!owner.selectionOnly) {
                        tCallback3 = owner.onCloseListener;
                        if (tCallback3 != null) {
                            tHelper = owner.itemList;

                            if (tHelper == null) {
                                androidx.work.impl.utils.futures.a_2.X("itemList");
                            }

                            tCallback3.invoke(tHelper.get(holder.getAbsoluteAdapterPosition()));
                        }
                    }
                    break;
                // Any type outside 0 to 2, including the 3 that CardViewHolder2 uses for its
                // details button, ends up here and behaves exactly like type 2.
                default:
                    androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                    androidx.work.impl.utils.futures.a_2.q(holder, "this$1");
                    if (!owner.selectionOnly) {
                        tCallback3 = owner.onCloseListener;
                        if (tCallback3 != null) {
                            tHelper = owner.itemList;

                            if (tHelper == null) {
                                androidx.work.impl.utils.futures.a_2.X("itemList");
                            }

                            tCallback3.invoke(tHelper.get(holder.getAbsoluteAdapterPosition()));
                        }
                    }
            }
    }
}
