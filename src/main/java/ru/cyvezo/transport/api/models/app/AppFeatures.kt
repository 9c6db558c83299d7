package ru.cyvezo.transport.api.models.app

import ru.cyvezo.transport.api.models.card.CardSectorItem

/**
 * Feature switches sent at login for the region. Flags are 1 when on; a field the server leaves
 * out stays null, and FeatureFlags then falls back to its default.
 */
data class AppFeatures(
    val main: Int? = null,
    val news: Int? = null,
    val maps: Int? = null,
    val faq: Int? = null,
    val feedback: Int? = null,
    val services: Int? = null,
    val profile: Int? = null,
    val banners: Int? = null,
    val cardMode: List<Int>? = null,
    val cardType: List<Int>? = null,
    val cardPurchase: List<Int>? = null,
    val cardIssuePurchase: List<Int>? = null,
    val cardIssueRestore: Int? = null,
    val cardSync: Int? = null,
    val cardSector: List<CardSectorItem>? = null,
    val cardNumber: List<Int>? = null,
    val cardMask: List<String>? = null,
    val cardConvert: Int? = null,
    val favoriteList: Int? = null,
    val favoriteLimit: Int? = null,
    /** 1 when the trips history is available. */
    val trips: Int? = null,
    /** How many last days of trips the history covers. */
    val tripsLimit: Int? = null
)
