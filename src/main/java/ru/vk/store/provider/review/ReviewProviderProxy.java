/*
 * Client-side handle whose asBinder returns the remote binder it wraps.
 */
package ru.vk.store.provider.review;

import android.os.IBinder;

public final class ReviewProviderProxy implements ReviewProvider {
  public IBinder remote;

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }
}
