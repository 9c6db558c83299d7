/*
 * Implements Logger2 with methods that only null-check their arguments and otherwise do nothing.
 * It can be used wherever a Logger2 is required without producing any output, but a null message
 * or args still throws.
 */
package ru.brisarex.geo.mapssdk.logger;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/** Logger that discards all messages. */
public final class NoOpLogger implements Logger2 {
    @Override // ru.brisarex.geo.mapssdk.logger.Logger2
    public void logInfo(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override // ru.brisarex.geo.mapssdk.logger.Logger2
    public void logDebug(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override // ru.brisarex.geo.mapssdk.logger.Logger2
    public void logWarning(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    /**
     * Only the args array itself is checked; null elements pass. The message is never formatted,
     * so a mismatched format string causes no error here.
     */
    @Override // ru.brisarex.geo.mapssdk.logger.Logger2
    public void logInfo(String message, Object... args) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(args, "args");
    }

    @Override // ru.brisarex.geo.mapssdk.logger.Logger2
    public void logDebug(String message, Object... args) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(args, "args");
    }

    @Override // ru.brisarex.geo.mapssdk.logger.Logger2
    public void logWarning(String message, Object... args) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(args, "args");
    }

    /**
     * The context is null-checked but not stored, so this logger keeps no reference to it.
     */
    public NoOpLogger(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
