/*
 * Builds a bottom sheet's view from the other_bottom_sheet layout. It keeps the
 * otherBottomSheetRoot view in rootView and attaches a click listener to the removeProfile text
 * view. The listener is an e_2 built from this fragment, so the click handling lives in that
 * class.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.payiq.ekarta.R;

public final class OtherBottomSheetFragment extends HiltFragmentBase {
    public static final String TAG;

    public kotlin.jvm.functions.Function1 viewModel;

    public OtherBottomSheetFragment(int i, int j) {
        super(i, j);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        androidx.work.impl.utils.futures.a_2.q(layoutInflater, "inflater");

        // super.onCreateView runs first, but its returned view is dropped; the freshly inflated
        // layout is what this method returns.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.other_bottom_sheet, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.otherBottomSheetRoot);
        androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
        this.rootView = findViewById;
        View findViewById2 = inflate.findViewById(R.id.removeProfile);

        androidx.work.impl.utils.futures.a_2.o(findViewById2, "findViewById(...)");
        ((TextView) findViewById2).setOnClickListener(new com.google.android.material.datepicker.e_2(this, 9));
        return inflate;
    }

    static {
        TAG = "LanguageBottomSheetDialogFragment";
    }


}
