/*
 * Calls owner.loadOptions with one entry's key and bytes plus card and user.
 */
package app.sync2

class EntrySaver(
    private val owner: CardRepository2,
    private val entry: Map.Entry<Int, ByteArray>
) {
    suspend fun save(): Any? =
        owner.loadOptions(owner.cardUid, entry.value, owner.userId, entry.key)
}
