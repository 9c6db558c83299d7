/*
 * One service entry with a name, an icon number and a nullable url; it is Java-serializable.
 */
package ru.cyvezo.transport.api.models.service

data class ServiceItem(
    val name: String,
    val icon: Int,
    val url: String?
) : java.io.Serializable
