/*
 * When invoked, releases the semaphore for the cancelled owner. The cause is ignored, and mode
 * alone selects the path.
 */
package sync.segments

class IpcDispatcher(
    private val semaphore: CancellableSemaphore,
    private val cancelState: CancelState,
    private val mode: Int
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        when (mode) {
            0 -> {
                semaphore.release(cancelState.owner)
            }
            else -> {
                // Non-zero modes first store that owner into the semaphore, then release it.
                CancellableSemaphore.ownerUpdater.set(semaphore, cancelState.owner)
                semaphore.release(cancelState.owner)
            }
        }
    }
}
