package ru.brisarex.geo.mapssdk.logger

/**
 * The name the DI module binds the SDK logger under.
 */
typealias Logger = Logger2
