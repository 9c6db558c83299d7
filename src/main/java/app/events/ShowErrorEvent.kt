package app.events

/**
 * An error posted by a loader for its screen to show; showErrors is the caller's wish to report it.
 */
class ShowErrorEvent(val exception: Exception, val showErrors: Boolean)
