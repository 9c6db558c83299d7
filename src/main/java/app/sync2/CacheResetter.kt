/*
 * Clears the owner's card cache and keys, then returns syncItem(id)'s result.
 */
package app.sync2

class CacheResetter(
    private val id: Int,
    private val owner: CardRepository
) {
    suspend fun reset(): Any? {
        owner.cardCache.clear()
        owner.cardKeys.clear()
        return owner.syncItem(id)
    }
}
