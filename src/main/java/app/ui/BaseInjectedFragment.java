/*
 * Gives the fragment a context wrapper built by FragmentComponentManager and runs injection when
 * it attaches. ensureComponent creates the wrapper lazily from the base context. Both onAttach
 * overloads call it and then inject. getContext returns the wrapper instead of the base context,
 * and layout inflaters are cloned onto a wrapper too.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.work.impl.utils.futures.a_2;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseInjectedFragment extends ServicesFragment {
    public ContextWrapper componentManager;
    /**
     * Set from a_2.J on the base context when the wrapper is created. Together with a null base
     * context, it decides whether getContext returns null.
     */
    public boolean contextAvailable;
    /**
     * Guards inject so the component lookup runs only on the first call, however many times the
     * fragment attaches.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        ensureComponent();
        return componentManager;
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ServiceMarker component = (ServiceMarker) generatedComponent();
            ServicesFragment2 fragment = (ServicesFragment2) this;
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponent();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        // The condition holds when no wrapper exists yet, or when the wrapper's activity is the
        // one now being attached. The condition and the message go to a_2.t.
        a_2.t(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponent();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureComponent() {
        // Created once and then reused, so a later attach keeps the first wrapper.
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = FragmentComponentManager.createContextWrapper(context, this);
            contextAvailable = a_2.J(super.getContext());
        }
    }
}
