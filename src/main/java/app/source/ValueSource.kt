package app.source

/** Marks a source of values. */
interface ValueSource
