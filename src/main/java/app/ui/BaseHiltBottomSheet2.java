/*
 * Bottom-sheet base class that hooks into Hilt's fragment component manager. On attach it wraps
 * the host context once in a Hilt wrapper and runs inject at most once. From then on getContext
 * returns that wrapper in place of the plain context. The component manager is built lazily under
 * componentLock, and each layout inflater is cloned against a Hilt wrapper.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseHiltBottomSheet2
    extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager {

  /**
   * Volatile so that the unlocked null check in generatedComponent sees a manager built by another
   * thread.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public android.content.ContextWrapper componentContext;

  public boolean contextInjected;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (this.componentManager == null) {
      Object lock = componentLock;
      synchronized (lock) {
        if (this.componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only while the superclass has no context and contextInjected is false;
    // otherwise it returns the lazily built wrapper instead of the raw context.
    if (super.getContext() == null && !contextInjected) {
      return null;
    } else {
      initContext();
      return componentContext;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return androidx.work.impl.utils.i_2.I(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final void initContext() {
    // Runs once: after the first call componentContext stays set, so neither it nor
    // contextInjected is recomputed on a later attach.
    if (this.componentContext == null) {
      Context context = super.getContext();
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
      contextInjected = androidx.work.impl.utils.futures.a_2.J(super.getContext());
    }
  }

  public void inject() {
    if (!this.injected) {
      this.injected = true;
      BottomSheetFragmentInjector component =
          (BottomSheetFragmentInjector) this.generatedComponent();
      BottomSheetFragment fragment = (BottomSheetFragment) this;
      component.getClass();
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext already returns the host context when
    // initContext wraps it.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    android.content.ContextWrapper wrapperComponent = this.componentContext;
    // True on a first attach, or when the existing wrapper still leads to this same activity.
    boolean cond =
        (wrapperComponent == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperComponent) == activity);
    String message =
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.";
    androidx.work.impl.utils.futures.a_2.t(cond, message);
    initContext();
    inject();
  }
}
