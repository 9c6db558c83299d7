// Stand-in of Play Core's in-app updates for this machine (no Play Store here to serve it): it reports no update.
package com.google.android.play.core.install;

public final class InstallState {
    private final int status;

    public InstallState(int status) {
        this.status = status;
    }

    public int installStatus() {
        return status;
    }
}
