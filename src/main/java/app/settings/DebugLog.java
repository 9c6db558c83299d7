package app.settings;

import android.util.Log;

public final class DebugLog {
    public DebugLog() {
    }

    /**
     * Writes a debug log entry only when z is true.
     */
    public static void logIf(String str, String str2, boolean z) {
        if (z) {
            Log.d(str, str2);
        }
    }

    /** A debug entry of the card screens, written like logDefault. */
    public static void logDebug(DebugLog debugLog, String str, String str2) {
        logDefault(debugLog, str, str2);
    }

    // Same as logIf with output switched off.
    public static void logDefault(DebugLog debugLog, String str, String str2) {
        logIf(str, str2, false);
    }
}
