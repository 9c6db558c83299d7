// Stand-in of the RuStore SDK for this machine (no RuStore app here to serve it).
package ru.rustore.sdk.appupdate.model;

import android.os.Bundle;

/** Install progress broadcast by the RuStore app. */
public final class InstallState {
    public static final Companion Companion = new Companion();
    public final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /** Reads a state from broadcast extras. */
    public static final class Companion {
        private static final String KEY_INSTALL_STATUS = "installStatus";

        public final InstallState of$appupdate_release(Bundle extras) {
            return extras.containsKey(KEY_INSTALL_STATUS) ? new InstallState(extras.getInt(KEY_INSTALL_STATUS)) : null;
        }
    }
}
