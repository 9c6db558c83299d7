/*
 * Supplies a Hilt component context wrapper in place of the host context and injects once when the
 * fragment attaches. ensureContextWrapper builds the wrapper the first time it is needed and
 * records isHiltContext from the base context at the same time. getContext returns that wrapper,
 * or null before attachment unless isHiltContext is set. Both onAttach overloads call super,
 * ensure the wrapper and then inject, and the injected flag turns repeat injection into a no-op.
 * Layout inflaters are cloned onto a wrapper so that inflated views see the component context.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltFragment extends ServicesFragment {
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    public boolean isHiltContext;

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.isHiltContext = androidx.work.impl.utils.futures.a_2.J(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.isHiltContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The casts require the generated component to be a HomeFragmentInjector and this
            // instance to be a HomeFragment; any other subclass fails here with
            // ClassCastException.
            HomeFragmentInjector injector = (HomeFragmentInjector) generatedComponent();
            HomeFragment homeFragment = (HomeFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // The condition passed with this message holds when no wrapper exists yet, or when the
        // existing wrapper's activity is the one now attaching.
        androidx.work.impl.utils.futures.a_2.t(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
