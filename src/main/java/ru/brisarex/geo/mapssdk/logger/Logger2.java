package ru.brisarex.geo.mapssdk.logger;

/** Log sink of the map SDK; log and error go to the info and warning levels. */
public interface Logger2 {
    void logInfo(String message);

    void logDebug(String message);

    void logWarning(String message);

    void logInfo(String message, Object... args);

    void logDebug(String message, Object... args);

    void logWarning(String message, Object... args);

    default void log(String message) {
        logInfo(message);
    }

    default void error(String message) {
        logWarning(message);
    }
}
