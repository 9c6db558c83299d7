/*
 * Pairs a status code with a service list that defaults to null when left out.
 */
package ru.cyvezo.transport.api.models.service

data class ServicesListResponse(
    val status: Int,
    val list: List<ServiceItem>? = null
)
