/*
 * Base fragment that wraps its context and layout inflater through FragmentComponentManager and
 * runs injection once on attach. Both onAttach overloads build the wrapper before calling inject.
 * getContext and onGetLayoutInflater then hand out the wrapped context instead of the raw one.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltBottomSheetDialogFragment extends BaseFragment {
  public boolean contextWrapperDisabled;
  public ContextWrapper wrappedContext;
  public boolean injected = false;

  @Override
  public final Context getContext() {
    // Returns null only while there is no base context and the wrapper is not disabled; otherwise
    // it builds the wrapper when needed.
    if (super.getContext() == null && !contextWrapperDisabled) {
      return null;
    }
    ensureContextWrapper();
    return wrappedContext;
  }

  @Override
  public final void inject() {
    // The injected flag makes this run at most once, even though both onAttach overloads call it.
    if (!injected) {
      injected = true;
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      // This cast needs the runtime subclass to implement InjectedFragment.
      InjectedFragment fragment = (InjectedFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void ensureContextWrapper() {
    // Built only once; later calls keep the first wrapper even if super.getContext changes.
    if (wrappedContext == null) {
      wrappedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperDisabled = androidx.work.impl.utils.futures.a_2.J(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    androidx.work.impl.utils.futures.a_2.t(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    inject();
  }
}
