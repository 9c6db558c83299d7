// Stand-in of Firebase Dynamic Links for this machine (the service is gone; see FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** A dynamic link that opened the app. */
public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
