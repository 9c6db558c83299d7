/*
 * Bottom sheet fragment that tells the user a server connection is available and offers one action
 * button. onCreateView inflates the snackbar_bottom_sheet layout and binds the message and action
 * text views into fields. It fills both from string resources, gives the action a click listener
 * and makes it visible. The message and action fields are only set inside onCreateView, so reading
 * them before that reaches the null branches.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.payiq.ekarta.R;

public final class ServerConnectAvailableBottomSheet extends HiltFragmentBase {
    public static final String TAG = "ServerConnectAvailableBottomSheetDialogFragment";
    public TextView action;
    public TextView message;

    public ServerConnectAvailableBottomSheet() {
        super(6);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        androidx.work.impl.utils.futures.a_2.q(layoutInflater, "inflater");
        // The superclass call runs first, but its returned view is ignored; the freshly inflated
        // layout is what this method returns.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment's view is added to the container by the
        // fragment system, not by the inflater.
        View inflate = layoutInflater.inflate(R.layout.snackbar_bottom_sheet, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.snackbarMessage);
        androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
        this.message = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.snackbarAction);
        androidx.work.impl.utils.futures.a_2.o(findViewById2, "findViewById(...)");
        this.action = (TextView) findViewById2;
        // Each later use re-reads the field and null-checks it, even though it was set just above.
        TextView textView = this.message;
        if (textView == null) {
            androidx.work.impl.utils.futures.a_2.X("message");
            throw null;
        }
        textView.setText(getString(R.string.snackbarServerConnectionAvailable));
        TextView textView2 = this.action;
        if (textView2 == null) {
            androidx.work.impl.utils.futures.a_2.X("action");
            throw null;
        }
        textView2.setText(getString(R.string.snackbarServerConnectionAvailableButton));
        TextView textView3 = this.action;
        if (textView3 == null) {
            androidx.work.impl.utils.futures.a_2.X("action");
            throw null;
        }
        textView3.setOnClickListener(new com.google.android.material.datepicker.e_2(this, 13));
        TextView textView4 = this.action;
        if (textView4 != null) {
            // The action is made visible every time the view is created.
            textView4.setVisibility(View.VISIBLE);
            return inflate;
        }
        androidx.work.impl.utils.futures.a_2.X("action");
        throw null;
    }
}
