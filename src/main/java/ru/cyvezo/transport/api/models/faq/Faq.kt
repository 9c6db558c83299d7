package ru.cyvezo.transport.api.models.faq

/**
 * DTO для работы с FAQ
 */
data class Faq(
    val id: Int,
    val title: String,
    val answer: String,
    val updated: String,
    val map: Int
)
