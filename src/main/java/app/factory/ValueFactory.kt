package app.factory

/** Marks a factory of values. */
interface ValueFactory
