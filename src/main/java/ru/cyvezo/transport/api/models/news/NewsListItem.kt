/*
 * One news list entry with id, timestamps and an optional map id that defaults to 0.
 */
package ru.cyvezo.transport.api.models.news

data class NewsListItem(
    val id: Int,
    val created: String,
    val updated: String,
    val map: Int? = 0
) {
    override fun toString() = "NewsListItem(id=$id, created=$created, updated=$updated, map=$map)"
}
