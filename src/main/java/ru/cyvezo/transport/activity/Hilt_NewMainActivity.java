/*
 * Hilt base, extending BaseActivity, that supplies the activity component through an
 * ActivityComponentManager created lazily. The constructor adds an m_2 context-available listener
 * with this activity and 4. A SavedStateHandleHolder is taken from the manager in onCreate, given
 * creation extras if invalid, and cleared in onDestroy.
 */
package ru.cyvezo.transport.activity;

import android.os.Bundle;

import androidx.appcompat.app.m_2;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_NewMainActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManagerInstance;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder savedState;

  public Hilt_NewMainActivity() {
    addOnContextAvailableListener(new m_2(this, 4));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the same manager on every call; the lock is taken only while the field is still null.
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
    if (Hilt_NewMainActivity.this.getApplication() instanceof GeneratedComponentManager) {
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
      // Clearing after super.onDestroy releases the holder once the activity is gone. The null
      // check covers the case where onCreate never set it.
      savedState.clear();
    }
  }
}
