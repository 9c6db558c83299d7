/*
 * Pairs an integer status with one contact item that defaults to null.
 */
package ru.cyvezo.transport.api.models.info

data class ContactsResponse(
    val status: Int,
    val contact: ContactItem? = null
)
