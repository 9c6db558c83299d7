/*
 * Loads a CardState from the store for one entry's bytes and key, plus the store's card uid and
 * user id.
 */
package app.sync2

import ru.cyvezo.transport.api.models.card.CardState

class SectorEntryLoader(
    private val store: CardRepository2,
    private val entry: Map.Entry<Int, ByteArray>
) {
    suspend fun load(): CardState = store.loadState(
        store.cardUid, entry.value, store.userId, entry.key
    )
}
