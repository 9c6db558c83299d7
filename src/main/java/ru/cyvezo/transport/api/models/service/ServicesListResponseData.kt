/*
 * Wraps a service list that, unlike ServicesListResponse, can never be null.
 */
package ru.cyvezo.transport.api.models.service

data class ServicesListResponseData (
    val servicesList: List<ServiceItem>
)
