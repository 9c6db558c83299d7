package app.store

// Runs `block` on the state and sets the flag on the state it returns.
suspend fun setFlag(state: MapState, block: suspend (MapState) -> MapState): MapState {
    val result = block(state)
    // The flag is set on the state block returned, not the input.
    result.flag.set(true)
    return result
}
