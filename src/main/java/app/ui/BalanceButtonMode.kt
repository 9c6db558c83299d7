package app.ui

/** State of the card screen's warning panel and balance button: hidden, sliding up, shown, sliding down. */
enum class BalanceButtonMode {
    HIDE,
    SLIDEUP,
    SHOW,
    SLIDEDOWN,
}
