/*
 * Fragment base that repeats the Hilt bottom-sheet wiring for a NewsMenuFragment subclass. Each
 * attach lazily wraps the host context in a Hilt wrapper, which getContext then returns. A repeat
 * attach is checked against the same activity, and inject runs once. Every override here is final,
 * so subclasses cannot change this order.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class BaseHiltFragment2 extends NewsMenuFragment {

  public android.content.ContextWrapper componentContext3;

  public boolean contextInjected2;

  public boolean injected = false;

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !this.contextInjected2) {
      return null;
    } else {
      initContext();
      return this.componentContext3;
    }
  }

  @Override
  public final void inject() {
    // Guarded by injected, so repeat calls from both onAttach overloads do nothing; casting this
    // to AboutFragment throws ClassCastException for any other subclass.
    if (!this.injected) {
      this.injected = true;
      IpcDispatcher component = (IpcDispatcher) this.generatedComponent();
      AboutFragment fragment = (AboutFragment) this;
      component.getClass();
    }
  }

  public final void initContext() {
    if (this.componentContext3 == null) {
      Context context = super.getContext();
      android.content.ContextWrapper wrapper =
          dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
      this.componentContext3 = wrapper;
      // Computed from the unwrapped context, never from the wrapper, and only on the first call.
      this.contextInjected2 = androidx.work.impl.utils.futures.a_2.J(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    android.content.ContextWrapper wrapperComponent = this.componentContext3;
    String message =
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.";
    // False only when a wrapper already exists and its activity differs from the one now
    // attaching.
    boolean cond =
        (wrapperComponent == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperComponent) == activity);
    androidx.work.impl.utils.futures.a_2.t(cond, message);
    initContext();
    inject();
  }
}
