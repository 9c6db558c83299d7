/*
 * Pairs a Runnable with a HandlerHolder so that cancel removes any pending posts of that runnable
 * from the holder's handler.
 */
package app.handler;

import app.jobs.Cancellable;

public final class CancelableRunnable implements Cancellable {
    public final HandlerHolder owner;
    public final Runnable callback;

    public CancelableRunnable(HandlerHolder owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        owner.handler.removeCallbacks(callback);
    }
}
