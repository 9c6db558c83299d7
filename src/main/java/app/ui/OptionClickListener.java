/*
 * A click listener for FavoriteCardBottomSheet whose behaviour is chosen by the option number
 * given at construction. Option 0 runs the name field's editor action, and option 3 passes the
 * card number to the delete callback and dismisses the sheet. The other options store a color
 * index and refresh the selection. Options map to colors out of order: options 4 to 9 select
 * colors 1 to 6, and options 1 and 2 select colors 7 and 8.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

public final class OptionClickListener implements View.OnClickListener {
    public final int option;
    public final FavoriteCardBottomSheet owner;

    public OptionClickListener(FavoriteCardBottomSheet favoriteCardBottomSheet, int i) {
        this.option = i;
        this.owner = favoriteCardBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // Any option outside 0 to 8 falls to the default branch and selects color 6.
        int n = this.option;
        FavoriteCardBottomSheet sheet = this.owner;
        switch (n) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(sheet, "this$0");
                TextView textView = sheet.cardNameEditText;
                if (textView != null) {
                    // Action code 6 is EditorInfo.IME_ACTION_DONE, so the field's done handling
                    // runs as if the keyboard key had been pressed.
                    textView.onEditorAction(6);
                    return;
                } else {
                    androidx.work.impl.utils.futures.a_2.X("cardNameEditText");
                    throw null;
                }
            case 1:
                androidx.work.impl.utils.futures.a_2.q(sheet, "this$0");
                // The index is both stored and passed, so later reads of selectedColor match what
                // the view was updated with.
                sheet.selectedColor = 7;
                sheet.updateSelectedColor(7);
                return;
            case 2:
                androidx.work.impl.utils.futures.a_2.q(sheet, "this$0");
                sheet.selectedColor = 8;
                sheet.updateSelectedColor(8);
                return;
            case 3:
                androidx.work.impl.utils.futures.a_2.q(sheet, "this$0");
                // With no callback set the sheet is still dismissed; the card number passes
                // through m before invoke gets it.
                kotlin.jvm.functions.Function1 function1 = sheet.onDelete;
                if (function1 != null) {
                    String string2 = sheet.cardNumber;
                    androidx.work.impl.utils.futures.a_2.m(string2);
                    function1.invoke(string2);
                }
                sheet.dismiss();
                return;
            case 4:
                androidx.work.impl.utils.futures.a_2.q(sheet, "this$0");
                sheet.selectedColor = 1;
                sheet.updateSelectedColor(1);
                return;
            case 5:
                androidx.work.impl.utils.futures.a_2.q(sheet, "this$0");
                sheet.selectedColor = 2;
                sheet.updateSelectedColor(2);
                return;
            case 6:
                androidx.work.impl.utils.futures.a_2.q(sheet, "this$0");
                sheet.selectedColor = 3;
                sheet.updateSelectedColor(3);
                return;
            case 7:
                androidx.work.impl.utils.futures.a_2.q(sheet, "this$0");
                sheet.selectedColor = 4;
                sheet.updateSelectedColor(4);
                return;
            case 8:
                androidx.work.impl.utils.futures.a_2.q(sheet, "this$0");
                sheet.selectedColor = 5;
                sheet.updateSelectedColor(5);
                return;
            default: /*case 9*/
                androidx.work.impl.utils.futures.a_2.q(sheet, "this$0");
                sheet.selectedColor = 6;
                sheet.updateSelectedColor(6);
                return;
        }
    }
}
