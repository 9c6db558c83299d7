/*
 * Bottom-sheet fragment that shows a list of languages for the user to pick from. onCreateView
 * inflates the sheet and stores its root element in rootView. It builds a SelectableListAdapter
 * from the stored selection and list, puts it in a vertical RecyclerView, and hands the adapter a
 * CallbackDispatcher built on this fragment for item selection. Both the selected language and the
 * list are fixed at construction.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CallbackDispatcher;
import app.cards.SelectableListAdapter;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.List;
import net.payiq.ekarta.R;

public final class LanguageBottomSheetDialogFragment extends HiltFragmentBase {
    public static final String TAG = "LanguageBottomSheetDialogFragment";
    public RecyclerView recyclerView;
    public SelectableListAdapter adapter;
    public Function1 listener;
    public final String selectedLanguage;
    public final List languages;

    /**
     * The caller's list is stored as given, not copied, so changes made to it before onCreateView
     * are seen when the adapter is built.
     */
    public LanguageBottomSheetDialogFragment(String selectedLanguage, int layoutResId, ArrayList languages) {
        super(layoutResId, 3);
        this.languages = languages;
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.work.impl.utils.futures.a_2.q(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // With attachToRoot false, the container only supplies layout params; the caller attaches
        // the returned view.
        View inflated = inflater.inflate(R.layout.language_bottom_sheet, container, false);

        View findViewById = inflated.findViewById(R.id.languageBottomSheetRoot);
        androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
        // rootView is the inner sheet element, while the whole inflated tree is what this method
        // returns.
        this.rootView = findViewById;
        List languages = this.languages;
        String str = this.selectedLanguage;

        // The adapter is rebuilt from the constructor's values each time the view is created. A
        // recreated view therefore starts from the original selection, not a later pick.
        this.adapter = new SelectableListAdapter(str, 1, languages);
        View findViewById2 = inflated.findViewById(R.id.languageList);
        androidx.work.impl.utils.futures.a_2.o(findViewById2, "findViewById(...)");

        RecyclerView recyclerView = this.recyclerView = (RecyclerView) findViewById2;
        getActivity();

        // LinearLayoutManager defaults to a vertical list, and it is set before the adapter is
        // attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            androidx.work.impl.utils.futures.a_2.X("recyclerView");
            throw null;
        }
        SelectableListAdapter adapter = this.adapter;
        if (adapter == null) {
            androidx.work.impl.utils.futures.a_2.X("adapter");
            throw null;
        }
        recyclerView2.setAdapter(adapter);
        SelectableListAdapter adapter2 = this.adapter;
        if (adapter2 == null) {
            androidx.work.impl.utils.futures.a_2.X("adapter");
            throw null;
        }
        // The dispatcher holds this fragment together with the code 18 and becomes the adapter's
        // onItemSelected.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 18);
        // every adapter variant takes the same selection callback
        switch (adapter2.kind) {
            case 0:
                adapter2.onItemSelected = callbackDispatcher;
                break;
            default:
                adapter2.onItemSelected = callbackDispatcher;
                break;
        }

        return inflated;
    }
}
