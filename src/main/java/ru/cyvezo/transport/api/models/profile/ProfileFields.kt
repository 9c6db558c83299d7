package ru.cyvezo.transport.api.models.profile

/**
 * The {field} segment of the profile requests. EMAIL_NEWS and EMAIL_NOTIFY hold a Boolean, the
 * others a String; setting EMAIL_ADDRESS sends the new address with its confirmation code.
 */
object ProfileFields {
    const val EMAIL_ADDRESS = "email"
    const val EMAIL_NEWS = "email_news"
    const val EMAIL_NOTIFY = "email_notify"
    const val NAME_FIRST = "name_first"
    const val NAME_LAST = "name_last"
}
