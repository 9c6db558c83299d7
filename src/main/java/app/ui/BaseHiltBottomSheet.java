/*
 * Gives an abstract NewsMenuFragment subclass its Hilt fragment plumbing. A
 * FragmentComponentManager wrapper is built lazily around the host context, handed out by
 * getContext, and used to clone the layout inflater. A one-time inject step runs on attach. Both
 * onAttach overloads build the wrapper before calling inject, so the wrapper exists before
 * generatedComponent is used. The Activity overload also checks that a wrapper already built
 * points at the activity now being attached, because initComponentContext only builds a wrapper
 * while none exists.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHiltBottomSheet extends NewsMenuFragment {

    /**
     * Built once by initComponentContext and returned by getContext from then on.
     */
    public ContextWrapper componentContext8;
    /**
     * Set alongside the wrapper, so getContext can still return the wrapper after
     * super.getContext() turns null.
     */
    public boolean contextInjected5;
    /**
     * Makes the body of inject run once per instance, however many attach callbacks arrive.
     */
    public boolean injectionDone4 = false;

    @Override
    public final Context getContext() {
        // Before attach the super context is null and the flag is false, so null is returned
        // instead of wrapping a null context.
        if (super.getContext() == null && !this.contextInjected5) {
            return null;
        }
        initComponentContext();
        return componentContext8;
    }

    @Override
    public final void inject() {
        if (!injectionDone4) {
            injectionDone4 = true;
            // The casts only verify the component and fragment types; nothing is injected.
            OperationsListComponent component = (OperationsListComponent) generatedComponent();
            OperationsListFragment fragment = (OperationsListFragment) this;
            component.getClass();
        }
    }

    public final void initComponentContext() {
        if (componentContext8 == null) {
            componentContext8 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected5 = androidx.work.impl.utils.futures.a_2.J(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a fresh component wrapper, so views inflated for this fragment see its
        // Hilt context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext8 = this.componentContext8;
        boolean sameActivity = true;
        if (componentContext8 != null) {
            // A wrapper kept from an earlier attach to a different activity makes sameActivity
            // false.
            if (FragmentComponentManager.findActivity(componentContext8) != activity) {
                sameActivity = false;
            }
        }
        androidx.work.impl.utils.futures.a_2.t(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
