package ru.cyvezo.transport.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.m_2;
import androidx.lifecycle.ViewModelProvider;

import injection.SavedStateHolder;
import injection.ComponentManager;

import components.GeneratedComponentManager;

public abstract class Hilt_ScanActivity extends AppCompatActivity implements GeneratedComponentManager {
  public volatile ComponentManager componentManagerInstance;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHolder savedState;

  public Hilt_ScanActivity() {
    l(new m_2(this, 5));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Creates the ComponentManager on first use under componentLock. The volatile field lets later
   * calls skip the lock and still see the finished instance.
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
    // Uses the saved-state holder only when the Application is a GeneratedComponentManager.
    // Otherwise savedState is left null, and present extras are not replaced.
    if (Hilt_ScanActivity.this.getApplication() instanceof GeneratedComponentManager) {
      savedState = componentManager().getSavedStateHolder();
      if (savedState.extras == null) {
        savedState.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Drops the extras after super.onDestroy so the holder stops carrying them. This is guarded
    // for the case where savedState was never assigned.
    if (savedState != null) {
      savedState.extras = null;
    }
  }
}
