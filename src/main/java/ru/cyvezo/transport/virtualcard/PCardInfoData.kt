/*
 * Holds optional perso data and a field list that defaults to empty.
 */
package ru.cyvezo.transport.virtualcard

data class PCardInfoData(
    val perso: PCardInfoPerso? = null,
    val fields: List<PCardInfoField> = emptyList()
)
