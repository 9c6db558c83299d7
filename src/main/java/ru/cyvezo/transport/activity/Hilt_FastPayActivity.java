/*
 * Hilt base for an activity built on BaseActivity, so it also gets the saved locale and the
 * snackbar helpers. It builds one ActivityComponentManager on first use and registers an m_2
 * context-available listener with this activity and 3. It keeps a SavedStateHandleHolder from
 * onCreate until onDestroy clears it.
 */
package ru.cyvezo.transport.activity;

import android.os.Bundle;

import androidx.appcompat.app.m_2;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_FastPayActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManagerInstance;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder savedState;

  public Hilt_FastPayActivity() {
    addOnContextAvailableListener(new m_2(this, 3));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * componentManagerInstance is volatile and checked again under componentLock, so concurrent
   * first calls still create a single manager.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = new ActivityComponentManager(this);
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return androidx.work.impl.utils.i_2.E(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Without a GeneratedComponentManager application no holder is fetched and savedState remains
    // null, which onDestroy allows for.
    if (Hilt_FastPayActivity.this.getApplication() instanceof GeneratedComponentManager) {
      savedState = componentManager().getSavedStateHandleHolder();
      if (savedState.isInvalid()) {
        savedState.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (savedState != null) {
      savedState.clear();
    }
  }
}
