/*
 * Empties the repository's sector cache, then asks it to update the given source's sector.
 */
package app.sync2

class CacheReloader(
    private val repository: CardRepository2,
    private val sourceId: Int,
) {
    suspend fun reload(): Any? {
        repository.sectorCache.clear()
        return repository.updateSector(sourceId)
    }
}
