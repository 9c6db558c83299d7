// Stand-in of the RuStore SDK for this machine (no RuStore app here to serve it).
package ru.rustore.sdk.appupdate.model;

import rustore.InfoParser;

/** Update info from the RuStore app; one info starts at most one update flow. */
public final class AppUpdateInfo {
    private boolean used;

    public final void markIsUsed() {
        used = true;
    }

    public final boolean isUsed() {
        return used;
    }

    /** Builds AppUpdateInfo objects with the parser of the provider's answers. */
    public static final class Factory {
        public final InfoParser parser;

        public Factory(InfoParser parser) {
            this.parser = parser;
        }
    }
}
