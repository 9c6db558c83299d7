/*
 * Returns the owner's sector key for this chunk, user and card.
 */
package app.sync2

class ChunkSaver(
    private val owner: CardRepository2,
    private val chunkIndex: Int
) {
    suspend fun save(): Any? =
        owner.getSectorKey(owner.userId, owner.cardUid, chunkIndex)
}
