/*
 * Base for an activity that gets its Hilt activity component through a lazily built
 * ActivityComponentManager and keeps a saved-state holder in step with the activity lifecycle. The
 * constructor registers an m_2 listener, built with this activity and 1, for when the context
 * becomes available. onCreate fetches the holder and onDestroy clears it.
 */
package ru.cyvezo.transport.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.m_2;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_CardWidgetConfigureActivity extends AppCompatActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManagerInstance;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder savedState;

  public Hilt_CardWidgetConfigureActivity() {
    addOnContextAvailableListener(new m_2(this, 1));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking on componentLock creates the manager once. volatile on the field makes
   * the fully built manager visible to any thread that sees it non-null.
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
    // The holder is fetched only when the Application implements GeneratedComponentManager;
    // otherwise savedState stays null, which is why onDestroy checks for null.
    if (Hilt_CardWidgetConfigureActivity.this.getApplication() instanceof GeneratedComponentManager) {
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
