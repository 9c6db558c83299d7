// Stand-in of Play Core's in-app updates for this machine (no Play Store here to serve it): it reports no update.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;

public final class AppUpdateInfo {
    private final int availability;
    private final int versionCode;

    AppUpdateInfo(int availability, int versionCode) {
        this.availability = availability;
        this.versionCode = versionCode;
    }

    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int type) {
        return false;
    }

    public int availableVersionCode() {
        return versionCode;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }
}
