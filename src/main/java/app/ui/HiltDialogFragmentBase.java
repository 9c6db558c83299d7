/*
 * Gives a fragment a Hilt context wrapper that is created the first time getContext or onAttach
 * needs it and then reused. onGetLayoutInflater builds a separate wrapper for each inflater, and
 * inject does its work at most once per instance, guarded by injectedOnce.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.work.impl.utils.futures.a_2;

public abstract class HiltDialogFragmentBase extends NewsMenuFragment {
    public android.content.ContextWrapper componentManager;
    public boolean injected;
    public boolean injectedOnce = false;

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and no wrapper yet; injected is set only
        // together with componentManager, so a true injected always finds the wrapper already
        // built.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        ensureComponentManager2();
        return this.componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Thanks to the short-circuit ||, findActivity is reached only when a wrapper already
        // exists; on a first attach the condition is true without it.
        a_2.t(this.componentManager == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager2();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager2();
        inject();
    }

    public final void ensureComponentManager2() {
        // Builds the wrapper only while componentManager is null, so later attaches and getContext
        // calls keep the first one; injected is taken from the same host context at that moment.
        if (this.componentManager == null) {
            this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = a_2.J(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater fragmentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The wrapper is built around the inflater, not reused from componentManager, and a new
        // one is made on every call.
        return fragmentLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentLayoutInflater, this));
    }

    @Override
    public final void inject() {
        // The flag is set before the casts, so if a cast throws ClassCastException, a later call
        // skips them instead of retrying.
        if (!this.injectedOnce) {
            this.injectedOnce = true;
            ui.HomeFragment modedComponent = (ui.HomeFragment) generatedComponent();
            FaqFragment faqFragment = (FaqFragment) this;
        }
    }
}
