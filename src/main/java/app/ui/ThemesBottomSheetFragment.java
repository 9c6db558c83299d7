/*
 * Bottom sheet that lets the user pick from a list of themes, using a SelectableListAdapter seeded
 * with a query string. The query and themes are written to the saved-state bundle under fixed keys
 * and read back in onCreate. A sheet recreated through the no-argument constructor therefore has
 * them again before onCreateView builds the adapter. The class also carries its own Hilt wiring: a
 * lazily built component context wrapper returned from getContext, an inflater cloned onto that
 * context, and a one-time inject on attach.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.payiq.ekarta.R;
import app.callbacks.CallbackDispatcher;
import app.cards.SelectableListAdapter;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import kotlin.jvm.functions.Function1;

public final class ThemesBottomSheetFragment extends BottomSheetFragment {
    public Function1 callback;
    public SelectableListAdapter adapter;
    public String query;
    public List themes;
    public RecyclerView recyclerView;

    public boolean injected3 = false;
    public ContextWrapper contextWrapper;
    public boolean contextFromHost;

    public ThemesBottomSheetFragment(String query, int theme, List themes) {
        super(theme, false);
        androidx.work.impl.utils.futures.a_2.q(themes, "themes");
        // Kept as the caller's list: this constructor does not copy it, while onSaveInstanceState
        // does.
        this.themes = themes;
        this.query = query;
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts with no query and no themes and takes the saved ones back in onCreate. Its
     * callback is set again by the feedback form.
     */
    public ThemesBottomSheetFragment() {
        this("", 0, new java.util.ArrayList());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null and the constructor values stay.
        if (savedInstanceState != null) {
            // query keeps its current value if its key is missing, but themes becomes null when no
            // list was saved under its key.
            this.query = savedInstanceState.getString("queryThemes", this.query);
            this.themes = savedInstanceState.getStringArrayList("themesThemes");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("queryThemes", this.query);
        // Bundles store an ArrayList, so the raw list is copied into one; a null themes makes this
        // copy throw NullPointerException.
        outState.putStringArrayList("themesThemes", new java.util.ArrayList<String>(this.themes));
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextFromHost) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void inject() {
        // injected3 limits injection to a single run even though both onAttach overloads call
        // this.
        if (!this.injected3) {
            this.injected3 = true;
            ((ThemesComponent) generatedComponent()).getClass();
        }
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFromHost = androidx.work.impl.utils.futures.a_2.J(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.work.impl.utils.futures.a_2.q(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.feedback_bottom_sheet, container, false);
        View findViewById = inflate.findViewById(R.id.feedbackBottomSheetRoot);
        androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
        // rootView is inherited from BottomSheetFragment.
        rootView = findViewById;
        // Built from query and themes as they stand after onCreate, so restored values reach the
        // adapter.
        this.adapter = new SelectableListAdapter(this.query, 0, this.themes);
        View findViewById2 = inflate.findViewById(R.id.themesList);
        androidx.work.impl.utils.futures.a_2.o(findViewById2, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) findViewById2;
        this.recyclerView = recyclerView;
        // requireContext throws IllegalStateException if the fragment is not attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            androidx.work.impl.utils.futures.a_2.X("recyclerView");
            throw null;
        }
        SelectableListAdapter themesAdapter = this.adapter;
        if (themesAdapter == null) {
            androidx.work.impl.utils.futures.a_2.X("adapter");
            throw null;
        }
        recyclerView2.setAdapter(themesAdapter);
        SelectableListAdapter themesAdapter2 = this.adapter;
        // This is the only path that returns the view; a null adapter ends in throw null.
        if (themesAdapter2 != null) {
            CallbackDispatcher dispatcher = new CallbackDispatcher(this, 16);
            // every adapter kind takes the click listener the same way
            switch (themesAdapter2.kind) {
                case 0:
                    themesAdapter2.onItemSelected = dispatcher;
                    break;
                default:
                    themesAdapter2.onItemSelected = dispatcher;
                    break;
            }
            return inflate;
        }
        androidx.work.impl.utils.futures.a_2.X("adapter");
        throw null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater lInflater = super.onGetLayoutInflater(savedInstanceState);
        return lInflater.cloneInContext(FragmentComponentManager.createContextWrapper(lInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // Passes on the first attach, or when re-attached to the activity the wrapper was built
        // for.
        androidx.work.impl.utils.futures.a_2.t(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
