/*
 * Delegates to CardManager to fetch the card colour for this id.
 */
package app.sync2

class CardLoadCoroutine(
    private val service: CardManager,
    private val cardId: Int
) {

    suspend fun run(): Any {
        return CardManager.Companion.fetchCardColor(service, cardId)
    }
}
