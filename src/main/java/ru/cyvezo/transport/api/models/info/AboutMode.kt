package ru.cyvezo.transport.api.models.info

/**
 * The {mode} segment of the about request: only the update time, or the full text. The values
 * name the AboutResponse field each mode asks for.
 */
object AboutMode {
    const val MODE_UPDATED = "updated"
    const val MODE_TEXT = "text"
}
