package app.store

// Applies `transform` to a copy of the state and returns the copy.
suspend fun copyMap(
    state: MapState,
    transform: suspend MapState.() -> Unit,
): MapState {
    // New map and unset flag; edits through the copy leave state.map unchanged.
    val copy = MapState(LinkedHashMap(state.map), false)
    copy.transform()
    return copy
}
