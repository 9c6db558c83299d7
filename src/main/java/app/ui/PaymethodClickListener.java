/*
 * Click handler for VirtualCardContinueDialog whose action is fixed by mode. Modes 0 and 1 pick a
 * payment method: each stores a value in the shared view model, swaps the selected and unselected
 * border drawables between sbpPaymethod and bankCardPaymethod, and shows the button. Any other
 * mode calls issueCard.
 */
package app.ui;

import android.view.View;

import androidx.work.impl.utils.futures.a_2;

import androidx.core.content.ContextCompat;
import net.payiq.ekarta.R;

public final class PaymethodClickListener implements View.OnClickListener {
    public final int mode;
    public final VirtualCardContinueDialog owner;

    public PaymethodClickListener(VirtualCardContinueDialog virtualCardContinueDialog, int i) {
        this.mode = i;
        this.owner = virtualCardContinueDialog;
    }

    @Override
    public final void onClick(View it) {
        int mode = this.mode;
        VirtualCardContinueDialog owner = this.owner;
        switch (mode) {
            case 0:
                {
                    // Mode 0 stores 1 and highlights sbpPaymethod, while mode 1 stores 0 and
                    // highlights bankCardPaymethod, so the stored value is not the mode.
                    owner.getSharedViewModel().selectPaymethod(1);
                    View bankCardPaymethod = owner.bankCardPaymethod;
                    // A null binding ends this branch in a throw before any later view is touched,
                    // even though the view model has already been updated.
                    if (bankCardPaymethod == null) {
                        a_2.X("bankCardPaymethod");
                        throw null;
                    }
                    // The drawables are loaded from the activity; requireActivity throws if the
                    // dialog is no longer attached.
                    bankCardPaymethod.setForeground(ContextCompat.getDrawable(owner.requireActivity(),
                            R.drawable.paymethod_card_view_border_unselected));
                    View sbpPaymethod = owner.sbpPaymethod;
                    if (sbpPaymethod == null) {
                        a_2.X("sbpPaymethod");
                        throw null;
                    }
                    sbpPaymethod.setForeground(ContextCompat.getDrawable(owner.requireActivity(),
                            R.drawable.paymethod_card_view_border_selected));
                    View createCardButton = owner.button;
                    if (createCardButton == null) {
                        a_2.X("button");
                        throw null;
                    }
                    // The create button appears once either method is picked, and nothing here
                    // hides it again.
                    createCardButton.setVisibility(View.VISIBLE);
                    return;
                }
            case 1:
                {
                    owner.getSharedViewModel().selectPaymethod(0);
                    View sbpPaymethod = owner.sbpPaymethod;
                    if (sbpPaymethod == null) {
                        a_2.X("sbpPaymethod");
                        throw null;
                    }
                    sbpPaymethod.setForeground(ContextCompat.getDrawable(owner.requireActivity(),
                            R.drawable.paymethod_card_view_border_unselected));
                    View bankCardPaymethod = owner.bankCardPaymethod;
                    if (bankCardPaymethod == null) {
                        a_2.X("bankCardPaymethod");
                        throw null;
                    }
                    bankCardPaymethod.setForeground(ContextCompat.getDrawable(owner.requireActivity(),
                            R.drawable.paymethod_card_view_border_selected));
                    View createCardButton = owner.button;
                    if (createCardButton == null) {
                        a_2.X("button");
                        throw null;
                    }
                    createCardButton.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                // Every mode other than 0 and 1 issues the card, with no check here that a method
                // was picked.
                owner.issueCard();
                return;
        }
    }
}
