/*
 * Request body for login carrying app, device, version and signature fields; only notification,
 * map and migration may be null, and they default to null.
 */
package ru.cyvezo.transport.api.models.session

data class LoginRequestBody(
    val id: Int,
    val app: String,
    val vendor: String,
    val model: String,
    val platform: Int,
    val version: String,
    val nfc: Int,
    val notification: String? = null,
    val language: String,
    val signature: String,
    val map: Int? = null,
    val migration: LoginMigration? = null,
    val store: Int
)
