package app.push2;

/**
 * The idle load state a load-state row starts with: nothing is loading, and endOfPaginationReached
 * tells whether the list has no more pages on that side.
 */
public final class FlagState {
    public final boolean endOfPaginationReached;

    public FlagState(boolean endOfPaginationReached) {
        this.endOfPaginationReached = endOfPaginationReached;
    }

    /** The same state as the paging library's own type. */
    public androidx.paging.LoadState toLoadState() {
        return new androidx.paging.LoadState.NotLoading(endOfPaginationReached);
    }
}
