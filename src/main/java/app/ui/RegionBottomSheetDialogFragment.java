/*
 * Bottom sheet that lists regions in a RecyclerView with one entry marked as selected. The
 * constructor keeps the list and the selected id and passes the height to BottomSheetFragment.
 * onCreateView inflates the sheet layout, stores its root in root, and attaches an ItemListAdapter
 * built from those values. Adapter clicks are routed to a CallbackDispatcher bound to this sheet.
 * onDismissListener is filled in by the caller, as RegionClickListener2 does before calling show.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callbacks.CallbackDispatcher;
import app.cards.ItemListAdapter;
import kotlin.jvm.functions.Function1;
import net.payiq.ekarta.R;

public final class RegionBottomSheetDialogFragment extends BottomSheetFragment {
    /**
     * Holds the caller's list reference itself, so the caller must not change that list while the
     * sheet is open.
     */
    public final List regions;
    /**
     * Region id to mark, which is -1 when RegionClickListener2 finds no selection.
     */
    public final int selectedId;
    public Function1 onDismissListener;
    public RecyclerView recyclerView;
    public ItemListAdapter adapter;

    public static final String TAG = "RegionBottomSheetDialogFragment";

    /**
     * phoneHeight is the pixel height of the host's root view in RegionClickListener2.
     */
    public RegionBottomSheetDialogFragment(List regions, int selectedId, int phoneHeight) {
        super(phoneHeight, false);
        this.regions = regions;
        this.selectedId = selectedId;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.work.impl.utils.futures.a_2.q(inflater, "inflater");
        // The base call runs first, and the view it returns is discarded in favour of the region
        // layout.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to container, because the fragment framework adds the
        // returned view itself.
        View inflated = inflater.inflate(R.layout.region_bottom_sheet, container, false);
        View rootView = inflated.findViewById(R.id.regionBottomSheetRoot);
        androidx.work.impl.utils.futures.a_2.o(rootView, "findViewById(...)");
        this.root = rootView;

        this.adapter = new ItemListAdapter(this.regions, this.selectedId, 1);
        View recyclerView = inflated.findViewById(R.id.regionList);
        androidx.work.impl.utils.futures.a_2.o(recyclerView, "findViewById(...)");
        this.recyclerView = (RecyclerView) recyclerView;
        RecyclerView rv = this.recyclerView;

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerView rv2 = this.recyclerView;
        if (rv2 == null) {
            androidx.work.impl.utils.futures.a_2.X("recyclerView");
            throw null;
        }
        ItemListAdapter adapter = this.adapter;
        if (adapter == null) {
             androidx.work.impl.utils.futures.a_2.X("adapter");
             throw null;
        }
        rv2.setAdapter(adapter);

        ItemListAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            androidx.work.impl.utils.futures.a_2.X("adapter");
            throw null;
        }
        // Both switch branches store this same dispatcher, so the adapter's viewType does not
        // change which listener it gets.
        CallbackDispatcher clickListener = new CallbackDispatcher(this, 21);
        switch (itemAdapter.viewType) {
            case 0:
                itemAdapter.listener = clickListener;
                break;
            default:
                itemAdapter.listener = clickListener;
                break;
        }

        return inflated;
    }
}
