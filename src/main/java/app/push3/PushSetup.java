/*
 * Takes a context and a token store, checks the store, and keeps neither.
 */
package app.push3;

import android.content.Context;

import androidx.work.impl.utils.futures.a_2;

import push.PushTokenStore;

public final class PushSetup {
    public PushSetup(Context context, PushTokenStore storage) {
        a_2.q(storage, "storage");
    }
}
