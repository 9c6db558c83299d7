package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Abstract menu fragment base, built like the other injectable bases. Its one-time injection
 * expects a TransportMarker component and a SupportFragment instance. Attaching builds the
 * component context wrapper before injecting, and the inflater is cloned so inflated views get the
 * wrapped context.
 */
public abstract class InjectableSheetBase extends NewsMenuFragment {

    public boolean injected = false;

    public ContextWrapper contextWrapper;
    public boolean contextFromHost;

    @Override
    public final Context getContext() {
        // Null is returned only when there is no host context and contextFromHost is false.
        if (super.getContext() == null && !this.contextFromHost) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void inject() {
        // The body runs at most once per instance; later calls return at once.
        if (!this.injected) {
            this.injected = true;
            TransportMarker component = (TransportMarker) generatedComponent();
            SupportFragment fragment = (SupportFragment) this;
            component.getClass();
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
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater lInflater = super.onGetLayoutInflater(savedInstanceState);
        return lInflater.cloneInContext(FragmentComponentManager.createContextWrapper(lInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet, or when the wrapper was built for the same activity
        // that is attaching now.
        androidx.work.impl.utils.futures.a_2.t(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
