/*
 * Turns a broadcast's extras into an install state. An intent without extras, or extras that yield
 * no state, is ignored.
 */
package ru.rustore.sdk.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.rustore.sdk.appupdate.model.InstallState;

/**
 * Broadcast receiver that reads an {@link InstallState} from the intent extras.
 */
public final class InstallStateReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    Bundle extras;
    InstallState state;
    extras = intent.getExtras();
    if (extras != null) {
      // A null result ends the call with no effect.
      state = InstallState.Companion.of$appupdate_release(extras);
      if (state != null) {
        throw null;
      }
    }
  }
}
