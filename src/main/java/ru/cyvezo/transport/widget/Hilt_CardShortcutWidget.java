/*
 * Before the shortcut widget handles its first broadcast, fills the widget's card worker from the
 * component reached through the context. This class must be the base of CardShortcutWidget,
 * because the field is written through a cast to that class.
 */
package ru.cyvezo.transport.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.utils.i_2;

import app.card.CardShortcutWidget_GeneratedInjector;

import ru.cyvezo.transport.AppComponent2;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;

// Injects the card worker once, on the first received broadcast.
public abstract class Hilt_CardShortcutWidget extends AppWidgetProvider {
  public volatile boolean injected = false;
  public final Object injectLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // The volatile flag lets later broadcasts skip the lock. The second check inside the lock
    // stops two threads that both saw false from injecting twice.
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          CardShortcutWidget_GeneratedInjector injector =
              (CardShortcutWidget_GeneratedInjector) i_2.D(context);
          ((CardShortcutWidget) this).cardWorker = (VirtualCipurseCardWorker) ((AppComponent2) injector).cardWorkerProvider.get();
          // Set only after the field is assigned, so any thread that reads true also sees the
          // worker.
          injected = true;
        }
      }
    }
    // Runs after injection, so the update handling that follows can use the worker.
    super.onReceive(context, intent);
  }
}
