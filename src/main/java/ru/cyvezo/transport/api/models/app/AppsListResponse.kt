/*
 * Response pairing a status code with an optional list string, null by default.
 */
package ru.cyvezo.transport.api.models.app

data class AppsListResponse(val status: Int, val list: String? = null)
