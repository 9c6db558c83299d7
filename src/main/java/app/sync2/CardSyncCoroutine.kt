package app.sync2

/** Loads the key of one sector of a card into its key cache. */
class CardSyncCoroutine(
    private val store: CardRepository2,
    private val sector: Int
) {
    suspend fun run(): ByteArray = store.getSectorKey(store.userId, store.cardUid, sector)
}
