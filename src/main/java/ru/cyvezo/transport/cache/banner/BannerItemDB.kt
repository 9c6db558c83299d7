/*
 * Room entity for one cached banner row in table banner, holding its texts, picture and url, the
 * scope it belongs to (lang, map, reg), its server update time as a Long and a weight.
 */
package ru.cyvezo.transport.cache.banner

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "banner", primaryKeys = ["id", "lang", "updated", "map", "reg"])
data class BannerItemDB(
    @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "subtitle") val subtitle: String,
    @ColumnInfo(name = "picture") val picture: String,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "lang") val language: String,
    @ColumnInfo(name = "updated") val updated: Long,
    @ColumnInfo(name = "map") val map: Int,
    @ColumnInfo(name = "reg") val region: Int,
    @ColumnInfo(name = "wg") val weight: Int,
    @PrimaryKey(autoGenerate = true) val bid: Long = 0
)
