/*
 * Bottom sheet that shows a list of cities in a RecyclerView. The constructor only stores the city
 * list, a style value and the theme handed to the base sheet. All view work happens in
 * onCreateView: it inflates the city layout and records its root for the base class. It then
 * builds an ItemListAdapter from the stored cities and style, attaches it with a vertical linear
 * layout manager, installs a CallbackDispatcher as the item listener and asks the adapter to
 * redraw.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.payiq.ekarta.R;
import app.callbacks.CallbackDispatcher;
import app.cards.ItemListAdapter;
import kotlin.jvm.functions.Function1;

public final class CityBottomSheetFragment extends BottomSheetFragment {
    public static final String TAG = "CityBottomSheetDialogFragment";
    public RecyclerView cityList;
    public ItemListAdapter adapter;
    public Function1 contextHolder;
    /**
     * Stored as given; this class passes the same list object to the adapter and does not copy it.
     */
    public final List cities;
    public final int style;

    public CityBottomSheetFragment(List cities, int style, int theme) {
        super(theme, false);
        this.cities = cities;
        this.style = style;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.work.impl.utils.futures.a_2.q(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.city_bottom_sheet, container, false);
        // Any exception thrown while finding views or wiring the adapter is caught and dropped, so
        // the inflated view is still returned, possibly without an adapter or listener attached.
        try {
            View findViewById = inflate.findViewById(R.id.cityBottomSheetRoot);
            androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
            // root is a field inherited from BottomSheetFragment, and it is set before the list is
            // wired.
            root = findViewById;
            this.adapter = new ItemListAdapter(this.cities, this.style, 0);
            View findViewById2 = inflate.findViewById(R.id.cityList);
            androidx.work.impl.utils.futures.a_2.o(findViewById2, "findViewById(...)");
            RecyclerView recyclerView = (RecyclerView) findViewById2;
            this.cityList = recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            RecyclerView recyclerView2 = this.cityList;
            // The field was assigned a few lines above, so in this flow the branch ending in throw
            // null is not taken; the same holds for the adapter checks below.
            if (recyclerView2 == null) {
                androidx.work.impl.utils.futures.a_2.X("recyclerView");
                throw null;
            }
            ItemListAdapter adapter = this.adapter;
            if (adapter == null) {
                androidx.work.impl.utils.futures.a_2.X("adapter");
                throw null;
            }
            recyclerView2.setAdapter(adapter);
            ItemListAdapter adapter2 = this.adapter;
            if (adapter2 == null) {
                androidx.work.impl.utils.futures.a_2.X("adapter");
                throw null;
            }
            CallbackDispatcher dispatcher = new CallbackDispatcher(this, 13);
            // every adapter kind takes the click listener the same way
            switch (adapter2.viewType) {
                case 0:
                    adapter2.listener = dispatcher;
                    break;
                default:
                    adapter2.listener = dispatcher;
                    break;
            }
            ItemListAdapter adapter3 = this.adapter;
            if (adapter3 == null) {
                androidx.work.impl.utils.futures.a_2.X("adapter");
                throw null;
            }
            adapter3.notifyDataSetChanged();
        } catch (Exception e) {
        }
        return inflate;
    }
}
