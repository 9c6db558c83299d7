package app.sync2

class CardLoadJob(private val service: CardManager, private val cardNumber: String) {
    suspend fun run() {
        // Every failure is swallowed, so callers never learn whether the update worked.
        try {
            service.updateCardStatus(cardNumber)
        } catch (_: Exception) {}
    }
}
