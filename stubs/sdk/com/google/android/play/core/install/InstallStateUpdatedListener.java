// Stand-in of Play Core's in-app updates for this machine (no Play Store here to serve it): it reports no update.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
