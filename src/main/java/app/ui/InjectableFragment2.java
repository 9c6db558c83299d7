/*
 * Wraps the fragment's context in a Hilt component context and runs a one-time inject step on
 * attach. initComponentContext creates the wrapper only once and records a flag from the base
 * context. getContext and both onAttach overloads call it, and the attach paths then call inject,
 * which the injected flag limits to a single run. Layout inflaters are cloned into a component
 * wrapper so that views inflate against it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableFragment2 extends BaseFragment {

    public ContextWrapper hiltContext;
    public boolean injectedContext;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null before attach unless injectedContext was set earlier, so callers must
        // handle null. Otherwise it makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !this.injectedContext) {
            return null;
        }
        initComponentContext();
        return this.hiltContext;
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            // The cast requires the concrete fragment to be a CardNumberFragment; any other
            // subclass gets a ClassCastException on its first inject.
            CardNumberFragment fragment = (CardNumberFragment) this;
            component.getClass();
        }
    }

    public final void initComponentContext() {
        // The wrapper is built once and reused by later attaches, which is why the activity
        // overload compares the new activity with the one already wrapped.
        if (this.hiltContext == null) {
            Context context = super.getContext();
            this.hiltContext = FragmentComponentManager.createContextWrapper(context, this);
            this.injectedContext = androidx.work.impl.utils.futures.a_2.J(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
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
        ContextWrapper componentContextWrapper = this.hiltContext;
        // The condition holds on the first attach, when no wrapper exists yet, or when the wrapped
        // context's activity is the same instance as the new one.
        androidx.work.impl.utils.futures.a_2.t(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

}
