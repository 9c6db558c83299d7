/*
 * Shows a list of pay methods in a bottom sheet, with one entry marked as selected. onCreateView
 * inflates the layout and stores its root in the inherited root field. It builds an
 * ItemListAdapter over the given list and position and attaches it to a RecyclerView with a
 * vertical LinearLayoutManager. It then sets an ItemClickListener bound to this fragment and
 * refreshes the list.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

import app.cards.ItemListAdapter;
import kotlin.jvm.functions.Function2;
import app.push2.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import net.payiq.ekarta.R;

public final class PaymethodsBottomSheetFragment extends HiltFragmentBase {
    public static final String TAG = "PaymethodsBottomSheetDialogFragment";
    public ItemListAdapter adapter;
    /**
     * Kept as the reference passed to the constructor and handed to the adapter in onCreateView.
     */
    public final List payMethods;
    public RecyclerView recyclerView;
    /**
     * Index of the entry to show as selected, passed to the adapter unchanged.
     */
    public final int selectedPosition;
    public Function2 viewModel;

    /**
     * The list and selected index are stored here, while i2 and the constant 5 go to the
     * superclass constructor.
     */
    public PaymethodsBottomSheetFragment(ArrayList list, int i, int i2) {
        super(i2, 5);
        this.payMethods = list;
        this.selectedPosition = i;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        a_2.q(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // framework adds the returned view itself.
        View inflate = inflater.inflate(R.layout.paymethods_bottom_sheet, container, false);
        View findViewById = inflate.findViewById(R.id.paymethodsBottomSheetRoot);
        a_2.o(findViewById, "findViewById(...)");
        root = findViewById;
        // A new adapter is built on each onCreateView call, so a recreated view gets a fresh
        // adapter over the same list.
        adapter = new ItemListAdapter(payMethods, selectedPosition, 2);
        View findViewById2 = inflate.findViewById(R.id.paymethodList);
        a_2.o(findViewById2, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) findViewById2;
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            a_2.X("recyclerView");
            throw null;
        }
        ItemListAdapter itemListAdapter = this.adapter;
        if (itemListAdapter == null) {
            a_2.X("adapter");
            throw null;
        }
        recyclerView2.setAdapter(itemListAdapter);
        ItemListAdapter itemListAdapter2 = this.adapter;
        if (itemListAdapter2 == null) {
            a_2.X("adapter");
            throw null;
        }
        // The listener is assigned after setAdapter, and notifyDataSetChanged then makes the
        // RecyclerView rebind every row with the listener already in place.
        itemListAdapter2.listener = new ItemClickListener(this, 2);
        itemListAdapter2.notifyDataSetChanged();
        return inflate;
    }
}
