// Stand-in of Play Core's in-app updates for this machine (no Play Store here to serve it): it reports no update.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {}
}
