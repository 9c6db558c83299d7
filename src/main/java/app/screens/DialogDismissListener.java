package app.screens;

import android.view.View;

import app.database.DialogWrapper;

/**
 * Cancel button of the app's dialogs: closes the dialog. kind only tells the call sites apart.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final DialogWrapper dialog;
    public final int kind;

    public DialogDismissListener(DialogWrapper dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissDialog();
    }
}
