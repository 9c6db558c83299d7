/*
 * Shows a snackbar-style message in a bottom sheet dialog, with an optional action button. The
 * message and duration survive recreation through the saved instance state, while the action text
 * and click listener live only on the instance built with them. onCreateView inflates the layout,
 * fills in the message, shows the action only when both a listener and non-empty action text
 * exist, and sets the dialog's back-key handling, cancelability and background dim.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.datepicker.e_2;

import net.payiq.ekarta.R;

import app.ui.BottomSheetFragment;

public final class SnackBarDialogFragment extends BottomSheetFragment {
    public static final int DEFAULT_FLAGS;
    public final View.OnClickListener clickListener;
    public final boolean dimBackground;
    public String message;
    public int duration;
    public final String actionText;

    static {
        DEFAULT_FLAGS = 0;
    }

    public SnackBarDialogFragment(String message, int duration, String actionText, View.OnClickListener clickListener) {
        super();
        androidx.work.impl.utils.futures.a_2.q(message, "message");
        this.message = message;
        this.duration = duration;
        this.actionText = actionText;
        this.clickListener = clickListener;
        // Both constructors end here, so dimBackground is always true and the window dim set in
        // onCreateView is 0.5.
        this.dimBackground = true;
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance takes the saved message and duration back in onCreate. The click listener is not
     * kept, so it shows no action.
     */
    public SnackBarDialogFragment() {
        this("", 0, null, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Saved values replace the constructor values only when a bundle is present; a missing
            // key keeps the current field value.
            this.message = bundle.getString("messageSnackBar", this.message);
            this.duration = bundle.getInt("durationSnackBar", this.duration);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read in onCreate, or a recreated sheet loses its message
        // and duration.
        bundle.putString("messageSnackBar", this.message);
        bundle.putInt("durationSnackBar", this.duration);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        androidx.work.impl.utils.futures.a_2.q(layoutInflater, "inflater");
        super.onCreateView(layoutInflater, viewGroup, bundle);

        View view = layoutInflater.inflate(R.layout.snackbar_bottom_sheet, viewGroup, false);
        View messageView = view.findViewById(R.id.snackbarMessage);
        androidx.work.impl.utils.futures.a_2.o(messageView, "findViewById(...)");
        TextView messageText = (TextView) messageView;
        View actionView1 = view.findViewById(R.id.snackbarAction);
        androidx.work.impl.utils.futures.a_2.o(actionView1, "findViewById(...)");
        TextView actionView = (TextView) actionView1;
        messageText.setText(this.message);

        // The action is shown only when a listener exists and the action text is non-null and
        // non-empty; otherwise the action view keeps the visibility the layout gives it.
        if (clickListener != null) {
            CharSequence charSequence = this.actionText;
            if (charSequence != null && charSequence.length() != 0) {
                actionView.setText(this.actionText);
                actionView.setOnClickListener(new e_2(this, 24));
                actionView.setVisibility(View.VISIBLE);
            }
        }

        // getDialog may return null at this point, so each dialog setting below is guarded on its
        // own.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new BackKeyListener());
        }

        Dialog dialog1 = this.getDialog();
        if (dialog1 != null) {
            // Only a positive duration makes the dialog cancelable; a duration of 0, as after the
            // no-argument constructor, sets it non-cancelable.
            dialog1.setCancelable(this.duration > 0);
        }

        Dialog dialog2 = this.getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                window.setDimAmount(this.dimBackground ? 0.5f : 0.0f);
            }
        }

        return view;
    }
}
