/*
 * Gives CardWidget its card worker before any broadcast is dispatched, taking the worker from the
 * component provider reached through the context. The cast to CardWidget ties this base to that
 * one subclass.
 */
package ru.cyvezo.transport.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.utils.i_2;

import app.card.CardWidget_GeneratedInjector;

import ru.cyvezo.transport.AppComponent2;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;

// Injects the card worker once, on the first received broadcast.
public abstract class Hilt_CardWidget extends AppWidgetProvider {
  public volatile boolean injected = false;
  public final Object injectLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // The volatile read avoids locking once injected. The inner check covers two threads that
    // raced past the outer one.
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          CardWidget_GeneratedInjector injector =
              (CardWidget_GeneratedInjector) i_2.D(context);
          ((CardWidget) this).cardWorker = (VirtualCipurseCardWorker) ((AppComponent2) injector).cardWorkerProvider.get();
          // Flipped last, so a reader that sees true finds the worker set.
          injected = true;
        }
      }
    }
    super.onReceive(context, intent);
  }
}
