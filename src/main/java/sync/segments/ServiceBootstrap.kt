package sync.segments

/**
 * Start hook of the VK push client SDK, run once when its IPC interactor is made. The SDK's
 * host-side services (the VK/RuStore push host app) do not exist on this machine, so there is
 * nothing to start: initialize only records that the interactor came up.
 */
object ServiceBootstrap {
    @Volatile
    var initialized: Boolean = false
        private set

    @JvmStatic
    fun initialize() {
        initialized = true
    }
}
