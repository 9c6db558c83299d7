/*
 * Wraps a single contact item, which here is required and non-null.
 */
package ru.cyvezo.transport.api.models.info

data class ContactsResponseData(
    val contact: ContactItem
)
