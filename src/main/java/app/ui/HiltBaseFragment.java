/*
 * Fragment base that wraps its context in a Hilt component context and injects once. getContext,
 * both onAttach overloads and inject all go through initComponentContext, which creates the
 * wrapper on first use and records hasBaseContext. onGetLayoutInflater clones the inflater into
 * its own wrapper so that views inflated by this fragment see the component.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltBaseFragment extends InjectableFragment3 {
    public ContextWrapper componentContext4;
    public boolean hasBaseContext;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no base context and none was recorded earlier;
        // otherwise it returns the wrapper, creating it first if needed.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext4;
    }

    @Override
    public final void inject() {
        // Guarded because either onAttach overload may run it. The casts require this instance to
        // be a MapFragment and the component to be a HiltFragmentComponent.
        if (!this.injected) {
            this.injected = true;
            HiltFragmentComponent component = (HiltFragmentComponent) generatedComponent();
            MapFragment fragment = (MapFragment) this;
            // Only the type and null checks of the generated injection remain
            component.getClass();
        }
    }

    public final void initComponentContext() {
        // Created once; a later base context does not replace it.
        if (this.componentContext4 == null) {
            Context context = super.getContext();
            this.componentContext4 = FragmentComponentManager.createContextWrapper(context, this);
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
        ContextWrapper componentContext = this.componentContext4;
        // Passes when no wrapper exists yet or the existing wrapper belongs to the activity now
        // being attached.
        androidx.work.impl.utils.futures.a_2.t(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
