/*
 * Groups required phone, email and site strings with an optional social list defaulting to null.
 */
package ru.cyvezo.transport.api.models.info

import ru.cyvezo.transport.api.models.service.SocialContactItem

data class ContactItem(
    val phone: String,
    val email: String,
    val site: String,
    val social: List<SocialContactItem>? = null
)
