/*
 * Fragment base that gives its subclass a Hilt component context and runs injection once.
 * initComponentContext builds the context wrapper lazily from the base context and records
 * hasBaseContext. getContext and both onAttach overloads rely on that wrapper. onGetLayoutInflater
 * clones the inflater into a fresh wrapper so that inflated views see the component.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltBaseDialogFragment extends InjectableFragment3 {
    public ContextWrapper componentContext5;
    public boolean hasBaseContext;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and none was ever recorded; otherwise it
        // builds the wrapper if needed and returns it in place of the base context.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext5;
    }

    @Override
    public final void inject() {
        // The flag matters because both onAttach overloads call inject. The casts fail unless this
        // instance is a NewsFragment and the component is a DataRefreshCallback.
        if (!this.injected) {
            this.injected = true;
            DataRefreshCallback component = (DataRefreshCallback) generatedComponent();
            NewsFragment fragment = (NewsFragment) this;
            // Only the type and null checks of the generated injection remain
            component.getClass();
        }
    }

    public final void initComponentContext() {
        // Built only once; any later base context is ignored.
        if (this.componentContext5 == null) {
            Context context = super.getContext();
            this.componentContext5 = FragmentComponentManager.createContextWrapper(context, this);
            this.hasBaseContext = androidx.work.impl.utils.futures.a_2.J(super.getContext());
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
        LayoutInflater previousOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return previousOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(previousOnGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext5;
        // The check passes only when no wrapper exists yet or the wrapper's activity is the one
        // now being attached.
        androidx.work.impl.utils.futures.a_2.t(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
