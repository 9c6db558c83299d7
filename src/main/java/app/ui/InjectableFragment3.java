/*
 * A Fragment that builds its Hilt component lazily and wraps its context so injection can run on
 * attach. Both onAttach overloads call ensureComponentManager before inject, so the wrapped
 * context exists before the component is requested. generatedComponent creates the
 * FragmentComponentManager once, using double-checked locking on componentLock. getContext returns
 * the wrapper only when the fragment has a parent context or contextInjected is set. Layout
 * inflaters are cloned into a wrapper built from this fragment.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public class InjectableFragment3 extends androidx.fragment.app.Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    public android.content.ContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully published by
     * another thread.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;
    @Override
    public final Object generatedComponent()
    {
        Object lock;

        // Double-checked: the outer test skips the lock once the manager exists, and the inner
        // test under componentLock stops two racing threads from each creating one.
        if (component == null) {
            lock = componentLock;
            synchronized (lock) {
                if (component == null) {
                    component = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }
    @Override
    public Context getContext() {
        android.content.ContextWrapper component;
        // Before attach this returns null unless contextInjected was set earlier; otherwise the
        // wrapper is built on first use and returned.
        if (super.getContext() == null && !contextInjected) {
            component = null;
        } else {
            ensureComponentManager();
            component = componentContext;
        }
        return component;
    }
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return androidx.work.impl.utils.i_2.I(this, super.getDefaultViewModelProviderFactory());
    }
    public final void ensureComponentManager() {
        // Runs once: later calls keep the first wrapper even if the parent context has changed
        // since.
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentContext, this);
            contextInjected = androidx.work.impl.utils.futures.a_2.J(super.getContext());
        }
    }
    public void inject() {
        // Only the first call does anything, so calls from both onAttach overloads in one attach
        // inject once.
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentComponent) generatedComponent()).getClass();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this fragment get a component-aware context instead of the plain
        // host context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper componentContextWrapper = componentContext;
        // The condition passed to t holds when no wrapper exists yet or the wrapper's activity is
        // this same activity.
        androidx.work.impl.utils.futures.a_2.t(
                componentContextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity,

                "onAttach called multiple times with different Context! "

                        + "Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }
}
