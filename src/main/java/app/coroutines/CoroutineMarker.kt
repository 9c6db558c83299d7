package app.coroutines

/** Marks a class whose work runs in coroutines. */
interface CoroutineMarker
