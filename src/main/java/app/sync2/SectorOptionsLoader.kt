package app.sync2

import ru.cyvezo.transport.api.models.card.CardOptions

/** Loads the server's options of the given sectors of a card, keyed by sector. */
class SectorOptionsLoader(
    private val sectors: List<Int>,
    private val repository: CardRepository2
) {
    suspend fun run(): Map<Int, CardOptions> {
        val options = HashMap<Int, CardOptions>()
        for (sector in sectors) {
            repository.loadOptions(repository.cardUid, repository.sectorCache[sector], repository.userId, sector)
                ?.let { options[sector] = it }
        }
        return options
    }
}
