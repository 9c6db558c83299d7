package app.ui

/** State of the warning panel of the main virtual-card screen: hidden, sliding up, shown, sliding down. */
enum class SlideState {
    HIDE,
    SLIDEUP,
    SHOW,
    SLIDEDOWN,
}
