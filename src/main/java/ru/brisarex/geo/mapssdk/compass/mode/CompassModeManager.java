/*
 * Tracks the current CompassMode and returns the matching CompassModeState after each change, for
 * the caller to apply to the views. Every mutator sets currentMode first and then calls
 * resolveState, which maps the mode to one of three injected states. The initial mode comes from
 * DefaultCompassController, while resetToStartMode reads the global config's start options
 * instead.
 */
package ru.brisarex.geo.mapssdk.compass.mode;

import kotlin.NoWhenBranchMatchedException;
import androidx.work.impl.utils.futures.a_2;
import ru.brisarex.geo.data.CompassLocationMode;
import ru.brisarex.geo.mapssdk.MapGlobalConfigKt;
import ru.brisarex.geo.mapssdk.compass.DefaultCompassController;
import ru.brisarex.geo.mapssdk.compass.mode.state.CompassModeState;
import ru.brisarex.geo.mapssdk.compass.mode.state.LiveArrowState;
import ru.brisarex.geo.mapssdk.compass.mode.state.LiveBackgroundState;
import ru.brisarex.geo.mapssdk.compass.mode.state.PairedState;

/**
 * Holds current compass mode and controls compass mode logic.
 */
public final class CompassModeManager {

    private final LiveArrowState liveArrowState;
    private final LiveBackgroundState liveBackgroundState;
    private final PairedState pairedState;

    public CompassModeManager(LiveArrowState liveArrowState, LiveBackgroundState liveBackgroundState, PairedState pairedState) {
        a_2.q(liveArrowState, "liveArrowState");
        a_2.q(liveBackgroundState, "liveBackgroundState");
        a_2.q(pairedState, "pairedState");
        this.liveArrowState = liveArrowState;
        this.liveBackgroundState = liveBackgroundState;
        this.pairedState = pairedState;
        // The start value comes from DefaultCompassController rather than the global config; call
        // resetToStartMode to take the configured start mode.
        this.currentMode = DefaultCompassController.Companion.getDefaultMode();
    }

    /**
     * Declared after the constructor but still assigned there; in Java, field order does not
     * affect this.
     */
    private CompassMode currentMode;

    public final CompassMode getCurrentMode() {
        return currentMode;
    }

    /**
     * Always returns the same state object for a given mode, and throws for a mode that has no
     * case.
     */
    private final CompassModeState resolveState() {
        switch (currentMode) {
            case LiveArrow:
                return liveArrowState;
            case Paired:
                return pairedState;
            case LiveBackground:
                return liveBackgroundState;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Toggles between [CompassMode.LiveArrow] and [CompassMode.LiveBackground] modes.
     */
    public final CompassModeState toggleMode() {
        // LiveArrow becomes LiveBackground, and both Paired and LiveBackground become LiveArrow.
        // Starting from Paired, two toggles therefore go Paired, then LiveArrow, then
        // LiveBackground; Paired is never reached by toggling.
        switch (currentMode) {
            case LiveArrow:
                currentMode = CompassMode.LiveBackground;
                break;
            case Paired:
            case LiveBackground:
                currentMode = CompassMode.LiveArrow;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return resolveState();
    }

    /**
     * Sets compass mode to [CompassMode.Paired].
     */
    public final CompassModeState switchToPaired() {
        currentMode = CompassMode.Paired;
        return resolveState();
    }

    /**
     * Accepts any mode, including Paired, with no transition rules.
     */
    public final CompassModeState setMode(CompassMode mode) {
        a_2.q(mode, "mode");
        currentMode = mode;
        return resolveState();
    }

    /**
     * Resets compass mode to the start value from the global config.
     */
    public final CompassModeState resetToStartMode() {
        CompassLocationMode compassLocationMode = MapGlobalConfigKt.getMapGlobalConfig().getStartOptions().getCompassLocationMode();
        // FreeArrow maps to LiveArrow, StableArrow to LiveBackground and Paired to Paired. Any
        // other value throws IllegalStateException before currentMode is assigned, so the mode
        // stays as it was.
        switch (compassLocationMode) {
            case FreeArrow:
                currentMode = CompassMode.LiveArrow;
                break;
            case StableArrow:
                currentMode = CompassMode.LiveBackground;
                break;
            case Paired:
                currentMode = CompassMode.Paired;
                break;
            default:
                throw new IllegalStateException("No such state");
        }
        return resolveState();
    }
}
