/*
 * Wraps a platform MediaBrowser for the given component. The constructor builds a Bundle carrying
 * extra_client_version 1, sets the continuation's b field to this instance, and then creates the
 * browser. Fields f, g and h are not set by the constructor and stay null until assigned.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat$Token;

import androidx.constraintlayout.motion.widget.h0_2;

import collections.EntryMap;

public abstract class c_2 implements f_2 {
    public final a_2 d = new a_2(this);
    public final Context a;
    public h_2 f;
    public final Bundle c;
    public final MediaBrowser b;
    public Messenger g;
    public MediaSessionCompat$Token h;
    public final EntryMap e = new EntryMap();

    public c_2(Context context, ComponentName componentName, h0_2 continuation) {
        this.a = context;
        Bundle bundle = new Bundle();
        this.c = bundle;
        bundle.putInt("extra_client_version", 1);
        continuation.b = this;
        // The cast throws ClassCastException unless continuation.a is a
        // MediaBrowser.ConnectionCallback, and the bundle is passed in as the root hints.
        this.b = new MediaBrowser(context, componentName, (MediaBrowser.ConnectionCallback) continuation.a, bundle);
    }
}
