package app.spinner;

/**
 * Message kinds of SpinnerAnimationHandler; a message's what is the ordinal (TICK = 2 is one frame).
 */
public enum TickType {
    START_SPINNING,
    STOP_SPINNING,
    TICK
}
