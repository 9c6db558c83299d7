/*
 * Wraps a list of AppItem records under a single apps property.
 */
package ru.cyvezo.transport.api.models.app

data class AppsListResponseData(val apps: List<AppItem>)
