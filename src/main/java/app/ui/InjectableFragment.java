/*
 * Fragment base that supplies a component-wrapped Context and injects once. initComponentContext
 * builds the wrapper lazily and records contextReady. getContext and both onAttach overloads go
 * through initComponentContext. Both onAttach overloads then call inject, which the injected flag
 * limits to one run. The Activity overload also passes the condition "no wrapper yet, or the
 * wrapper's activity is this activity" to a_2.t before wrapping.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableFragment extends BaseFragment
{
    public ContextWrapper componentContext2;
    public boolean contextReady;
    public boolean injected = false;

    @Override public final Context getContext()
    {
        Context ctx = super.getContext();

        // With no host context, null is returned only while contextReady is false. Otherwise the
        // cached wrapper is returned even after detaching.
        if ( ctx == null )
        {
            if( ! contextReady )
                return null;
        }
        initComponentContext();
        return componentContext2;
    }

    @Override public final void inject()
    {
        if ( ! injected )
        {
            injected = true;
            final HiltComponent appComponent = (HiltComponent)
            generatedComponent();

            // Casts this to NfcCardFragment, so any other subclass throws ClassCastException here
            // on its first injection.
            NfcCardFragment cardFragment = (NfcCardFragment) this;
            {
                // Throws NullPointerException if generatedComponent() returned null.
                appComponent.getClass();
            }
        }
    }

    public final void initComponentContext()
    {
        // The wrapper is created once. Later calls, including a second onAttach, keep the first
        // wrapper.
        if ( componentContext2 == null )
        {
            final Context baseContext = super.getContext();
            componentContext2 = FragmentComponentManager.createContextWrapper(baseContext, this);
            contextReady = androidx.work.impl.utils.futures.a_2.J(super.getContext());
        }
    }

    @Override public void onAttach(android.content.Context context)
    {
        super.onAttach(context);

        initComponentContext();
        inject();
    }

    @Override public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
    {
        final LayoutInflater baseLayoutInflater =
                super.onGetLayoutInflater(savedInstanceState);

        // Clones the inflater with a wrapped context, so views inflated by this fragment see the
        // component context and not the bare host.
        return baseLayoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override public final void onAttach(Activity a)
    {
        super.onAttach(a);

        androidx.work.impl.utils.futures.a_2.t(
                componentContext2 == null
                        ||
                        FragmentComponentManager.findActivity(componentContext2) == a,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );

        initComponentContext();
        inject();
    }
}
