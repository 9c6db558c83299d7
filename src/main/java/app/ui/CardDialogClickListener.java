/*
 * Routes clicks from the virtual-card bottom sheet into that dialog, using one listener per
 * control and the action code fixed at construction to decide what each click does. Action 0
 * submits the name field and action 3 fires the dialog's action callback and then dismisses the
 * dialog. Every other code stores a colour code in the dialog's selectedColor and applies it
 * through selectColor.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;

public final class CardDialogClickListener implements View.OnClickListener {

    public final VirtualCardBottomSheetDialogFragment dialog;
    /**
     * Action code read by onClick. Codes 1 and 2 map to colour codes 7 and 8, and codes 4 to 8 map
     * to colour codes 1 to 5. Any code not listed, such as 9, falls to the default branch and
     * picks colour code 6.
     */
    public final int action;

    public CardDialogClickListener(VirtualCardBottomSheetDialogFragment virtualCardBottomSheetDialogFragment, int action) {
        this.action = action;
        this.dialog = virtualCardBottomSheetDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        VirtualCardBottomSheetDialogFragment dialog = this.dialog;
        int action = this.action;
        switch (action) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(dialog, "this$0");
                TextView textView = dialog.cardNameEditText;
                if (textView != null) {
                    // Sends editor action 6 to the name field, so whatever editor-action handling
                    // that field has runs as if the keyboard action had been pressed.
                    textView.onEditorAction(6);
                    return;
                } else {
                    androidx.work.impl.utils.futures.a_2.X("cardNameEditText");
                    // If cardNameEditText is null, this branch ends with throw null, which raises
                    // a NullPointerException, so the click never returns normally.
                    throw null;
                }
            case 1:
                androidx.work.impl.utils.futures.a_2.q(dialog, "this$0");
                // Each colour branch stores the code in selectedColor and then passes the same
                // code to selectColor, so the two agree after the click.
                dialog.selectedColor = 7;
                dialog.selectColor(7);
                return;
            case 2:
                androidx.work.impl.utils.futures.a_2.q(dialog, "this$0");
                dialog.selectedColor = 8;
                dialog.selectColor(8);
                return;
            case 3:
                androidx.work.impl.utils.futures.a_2.q(dialog, "this$0");
                Function2 triggerLambdaIfPresent = dialog.actionCallback;
                if (triggerLambdaIfPresent != null) {
                    // The callback receives the card's vid and number. If no callback is set, the
                    // dialog is still dismissed.
                    triggerLambdaIfPresent.invoke(dialog.cardVid, dialog.cardNumber);
                }
                dialog.dismiss();
                return;
            case 4:
                androidx.work.impl.utils.futures.a_2.q(dialog, "this$0");
                dialog.selectedColor = 1;
                dialog.selectColor(1);
                return;
            case 5:
                androidx.work.impl.utils.futures.a_2.q(dialog, "this$0");
                dialog.selectedColor = 2;
                dialog.selectColor(2);
                return;
            case 6:
                androidx.work.impl.utils.futures.a_2.q(dialog, "this$0");
                dialog.selectedColor = 3;
                dialog.selectColor(3);
                return;
            case 7:
                androidx.work.impl.utils.futures.a_2.q(dialog, "this$0");
                dialog.selectedColor = 4;
                dialog.selectColor(4);
                return;
            case 8:
                androidx.work.impl.utils.futures.a_2.q(dialog, "this$0");
                dialog.selectedColor = 5;
                dialog.selectColor(5);
                return;
            default:
                androidx.work.impl.utils.futures.a_2.q(dialog, "this$0");
                dialog.selectedColor = 6;
                dialog.selectColor(6);
                return;
        }
    }
}
