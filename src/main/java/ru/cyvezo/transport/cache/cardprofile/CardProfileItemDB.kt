/*
 * Room entity for one cached card profile in table card_profile: name, period, issue and extend
 * prices and color for a language and region, keyed by a Room-generated pid.
 */
package ru.cyvezo.transport.cache.cardprofile

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "card_profile")
data class CardProfileItemDB (
    @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "per") val period: Int,
    @ColumnInfo(name = "issuep") val issuePrice: Int,
    @ColumnInfo(name = "extp") val extendPrice: Int,
    @ColumnInfo(name = "color") val color: Int,
    @ColumnInfo(name = "lang") val language: String,
    @ColumnInfo(name = "reg") val region: Int,
    @PrimaryKey(autoGenerate = true) val pid: Long = 0
)
