/*
 * Declares an empty final class with no declared members.
 */
package ru.cyvezo.transport.utils;

public final class Settings {
}
