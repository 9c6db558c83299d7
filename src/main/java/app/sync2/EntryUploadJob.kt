/*
 * Loads a card state by passing the entry's byte value and integer key, with the repository, to
 * CardRepository.loadState.
 */
package app.sync2

import ru.cyvezo.transport.api.models.card.CardState

class EntryUploadJob(private val responseProcessor: CardRepository, private val entryData: Map.Entry<Int, ByteArray>) {

    suspend fun upload(): CardState {
        return CardRepository.loadState(responseProcessor, entryData.value, entryData.key)
    }
}
