/*
 * Request body naming an app id to remove, plus an optional nullable profile number.
 */
package ru.cyvezo.transport.api.models.app

data class AppRemoveRequestBody(val id: String, val profile: Int?)
