/*
 * Gson reads the active operation from the key operation and the list from the key operations.
 * Only sync is required.
 */
package ru.cyvezo.transport.api.models.card

import com.google.gson.annotations.SerializedName

data class CardOptionsItem(
    val sync: Int,
    @SerializedName("operation")
    val activeOperation: CardActiveOperationItem? = null,
    @SerializedName("operations")
    val availableOperations: List<CardOperationItem>? = null,
)
