/*
 * Migration entry with an id and an optional data string that defaults to null.
 */
package ru.cyvezo.transport.api.models.session

data class LoginMigration(
    val id: Int,
    val data: String? = null
)
