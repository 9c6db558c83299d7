/*
 * Fragment that lists virtual cards with a WidgetAdapter and serves as its own Hilt component
 * holder. The component manager is created lazily under a lock, and the context wrapper on first
 * attach or on the first context request. Injection runs once from either onAttach overload.
 * onCreateView builds the adapter from the card list given to the constructor, hooks a
 * ServiceLookup in as the click listener and turns on options-menu participation.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.payiq.ekarta.R;
import app.cards.WidgetAdapter;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.push.bridge.ServiceLookup;

public final class VirtualCardsFragment2 extends Fragment implements GeneratedComponentManager {
    public WidgetAdapter adapter;
    public RecyclerView cardsList;
    /**
     * Stored as passed to the constructor and handed to a new adapter each time the view is
     * created.
     */
    public final List virtualCards;

    /**
     * Monitor used only when creating componentManager.
     */
    public final Object lock = new Object();
    /**
     * volatile lets the unlocked first check see a fully constructed manager once another thread
     * has published it.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;
    public ContextWrapper contextWrapper;
    public boolean contextFromHost;

    public VirtualCardsFragment2(List list) {
        androidx.work.impl.utils.futures.a_2.q(list, "sectors");
        this.virtualCards = list;
    }

    @Override
    public final Object generatedComponent() {
        // double-checked lazy creation of the component manager
        if (this.componentManager == null) {
            synchronized (this.lock) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null only when the host context is gone and contextFromHost is false.
        if (super.getContext() == null && !this.contextFromHost) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory returned is the result of passing this fragment and the superclass factory
        // to a helper.
        return androidx.work.impl.utils.i_2.I(this, super.getDefaultViewModelProviderFactory());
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
        // Injection is written inline here rather than in an inject method. The flag keeps it to
        // one run across both onAttach overloads, and the component must be an EmptyMarker.
        if (!this.injected) {
            this.injected = true;
            ((EmptyMarker) generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.work.impl.utils.futures.a_2.q(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_virtual_cards_list, container, false);
        // requireContext throws if the fragment is not attached, so the adapter receives a
        // non-null context.
        Context requireContext = requireContext();
        androidx.work.impl.utils.futures.a_2.o(requireContext, "requireContext(...)");
        this.adapter = new WidgetAdapter(requireContext, this.virtualCards, 1);
        View findViewById = inflate.findViewById(R.id.cardsList);
        androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        this.cardsList = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView2 = this.cardsList;
        if (recyclerView2 == null) {
            androidx.work.impl.utils.futures.a_2.X("recyclerView");
            throw null;
        }
        WidgetAdapter widgetAdapter = this.adapter;
        if (widgetAdapter == null) {
            androidx.work.impl.utils.futures.a_2.X("adapter");
            throw null;
        }
        recyclerView2.setAdapter(widgetAdapter);
        WidgetAdapter widgetAdapter2 = this.adapter;
        if (widgetAdapter2 == null) {
            androidx.work.impl.utils.futures.a_2.X("adapter");
            throw null;
        }
        ServiceLookup lookup = new ServiceLookup(this, 1);
        // every adapter kind takes the click listener the same way
        switch (widgetAdapter2.viewType) {
            case 0:
                widgetAdapter2.clickListener = lookup;
                break;
            default:
                widgetAdapter2.clickListener = lookup;
                break;
        }
        // Lets the fragment receive options-menu callbacks from its host.
        setHasOptionsMenu(true);
        return inflate;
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
        // The check passes when no wrapper exists yet, or when the existing wrapper belongs to the
        // activity now attaching.
        androidx.work.impl.utils.futures.a_2.t(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((EmptyMarker) generatedComponent()).getClass();
        }
    }
}
