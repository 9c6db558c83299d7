package ru.cyvezo.transport.activity;

import android.os.Bundle;

import androidx.appcompat.app.m_2;
import androidx.lifecycle.ViewModelProvider;

import injection.SavedStateHolder;
import injection.ComponentManager;

import components.GeneratedComponentManager;

public abstract class Hilt_FastPayActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ComponentManager componentManagerInstance;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHolder savedState;

  public Hilt_FastPayActivity() {
    l(new m_2(this, 3));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the first caller builds the ComponentManager under componentLock, and
   * later callers read the volatile field without locking.
   */
  public final ComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = new ComponentManager(this);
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
    // Skipped entirely unless the Application is a GeneratedComponentManager, in which case
    // savedState remains null. Extras already present are kept.
    if (Hilt_FastPayActivity.this.getApplication() instanceof GeneratedComponentManager) {
      savedState = componentManager().getSavedStateHolder();
      if (savedState.extras == null) {
        savedState.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Clears the holder's extras once the activity is destroyed, and a later onCreate repopulates
    // them. savedState may be null here.
    if (savedState != null) {
      savedState.extras = null;
    }
  }
}
