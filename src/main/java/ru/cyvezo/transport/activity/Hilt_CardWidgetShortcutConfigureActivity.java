/*
 * Hilt base for an AppCompatActivity that builds one ActivityComponentManager lazily on first use
 * and ties a SavedStateHandleHolder to the activity's lifetime. Its constructor registers an m_2
 * context-available listener with this activity and 2. onCreate obtains the holder and fills in
 * creation extras when it is invalid, and onDestroy clears it.
 */
package ru.cyvezo.transport.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.m_2;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_CardWidgetShortcutConfigureActivity extends AppCompatActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManagerInstance;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder savedState;

  public Hilt_CardWidgetShortcutConfigureActivity() {
    addOnContextAvailableListener(new m_2(this, 2));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The null check outside the lock skips locking once the manager exists. The second check inside
   * it stops two threads from each creating a manager.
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
    if (Hilt_CardWidgetShortcutConfigureActivity.this.getApplication() instanceof GeneratedComponentManager) {
      savedState = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given the activity's default view-model creation extras.
      if (savedState.isInvalid()) {
        savedState.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // savedState is null when onCreate skipped the holder, hence the check.
    if (savedState != null) {
      savedState.clear();
    }
  }
}
