package app.sync2

class CardLoadJob(private val service: CardManager, private val cardNumber: String) {
    suspend fun run() {
        // Failures are swallowed, as the caller runs without an error handler; cancellation is
        // passed on.
        try {
            service.updateCardStatus(cardNumber)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (_: Exception) {}
    }
}
