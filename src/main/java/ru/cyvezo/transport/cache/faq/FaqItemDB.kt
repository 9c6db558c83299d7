/*
 * Room row for one cached FAQ entry; several rows may share an id, told apart by the generated
 * fid.
 */
package ru.cyvezo.transport.cache.faq

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "faqs")
data class FaqItemDB(
    val id: Int,
    val title: String,
    val answer: String,
    val language: String,
    val updated: Long,
    val map: Int,
    val region: Int,
    val weight: Int,
    @PrimaryKey(autoGenerate = true) val fid: Long = 0
)
