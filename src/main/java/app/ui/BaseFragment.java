/*
 * Gives Hilt fragments a fragment component built on first use and a view-model factory wrapped
 * around the default one. generatedComponent creates one FragmentComponentManager under a lock and
 * then asks it for the component; subclasses supply inject.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt fragment base: builds the fragment component on first use and hands out the Hilt view-model factory.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // The volatile field lets later calls skip the lock, and the second check inside keeps two
        // threads from building two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public abstract void inject();

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return androidx.work.impl.utils.i_2.I(this, super.getDefaultViewModelProviderFactory());
    }
}
