package ru.cyvezo.transport.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.m_2;
import androidx.lifecycle.ViewModelProvider;

import injection.SavedStateHolder;
import injection.ComponentManager;

import components.GeneratedComponentManager;

public abstract class Hilt_CardWidgetConfigureActivity extends AppCompatActivity implements GeneratedComponentManager {
  public volatile ComponentManager componentManagerInstance;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHolder savedState;

  public Hilt_CardWidgetConfigureActivity() {
    l(new m_2(this, 1));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking on the volatile field creates the ComponentManager once, even when
   * several threads ask at the same time.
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
    // The holder is used only when the Application is a GeneratedComponentManager. Otherwise
    // savedState stays null, which onDestroy checks for. Existing extras are never overwritten.
    if (Hilt_CardWidgetConfigureActivity.this.getApplication() instanceof GeneratedComponentManager) {
      savedState = componentManager().getSavedStateHolder();
      if (savedState.extras == null) {
        savedState.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Clearing after destruction stops the holder from keeping this activity's extras. The next
    // onCreate fills them again.
    if (savedState != null) {
      savedState.extras = null;
    }
  }
}
