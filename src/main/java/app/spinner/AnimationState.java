package app.spinner;

/**
 * State of the CircleProgressView spinner. SpinnerAnimationHandler.handleMessage dispatches on the
 * ordinal: 0 idle, 1 spinning, 2 spinning ends, 3 spinning ends and the value animation starts,
 * 5 value animation. Ordinal 4 (the bar is shown still, no frames) has no branch there.
 */
public enum AnimationState {
    IDLE,
    SPINNING,
    END_SPINNING,
    END_SPINNING_START_ANIMATING,
    STILL,
    ANIMATING
}
