/*
 * Holds loop position, result and flags across suspension. resume saves the incoming result, sets
 * the top flag bit, then returns what the repository's syncItem(0) returns.
 */
package app.sync2

class CardCheckContinuation(
    private val repository: CardRepository,
) {
    var iterator: Iterator<*>? = null
    var sectorIndex: Int = 0
    var sectorCount: Int = 0
    var result: Any? = null
    var flags: Int = 0
    var sectorsData: Any? = null
    var cardRef: kotlin.jvm.internal.Ref.ObjectRef<*>? = null

    suspend fun resume(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of the state label
        flags = flags or Int.MIN_VALUE
        return repository.syncItem(0)
    }
}
