package app.provider

/** Marks a class that provides values to others. */
interface ValueProvider
