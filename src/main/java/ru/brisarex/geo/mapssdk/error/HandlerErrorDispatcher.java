/*
 * Forwards map errors to one replaceable listener. Each error is delivered by a task posted to the
 * supplied Handler, so the listener runs on that Handler's thread rather than on the thread that
 * called dispatchError.
 */
package ru.brisarex.geo.mapssdk.error;

import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.brisarex.geo.data.MapError;

public final class HandlerErrorDispatcher implements MapErrorHandler {
    private final Handler handler;
    /**
     * Null until setListener runs; errors dispatched before then are dropped, not queued.
     */
    private Function1<? super MapError, Unit> listener;

    public HandlerErrorDispatcher(Handler callbackHandler) {
        Intrinsics.checkNotNullParameter(callbackHandler, "callbackHandler");
        this.handler = callbackHandler;
    }

    @Override // ru.brisarex.geo.mapssdk.error.MapErrorHandler
    public void setListener(Function1<? super MapError, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override // ru.brisarex.geo.mapssdk.error.MapErrorHandler
    public void dispatchError(MapError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Checked at dispatch time so that no task is posted when there is no listener.
        if (this.listener != null) {
            // Deliver the error on the callback handler's thread
            this.handler.post(() -> notifyListener(this, error));
        }
    }

    /**
     * Reads the field again when the posted task runs. If the listener was replaced between
     * posting and running, the new listener receives the error instead of the one present at
     * dispatch.
     */
    private static final void notifyListener(HandlerErrorDispatcher this$0, MapError error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(error, "$error");
        Function1<? super MapError, Unit> function1 = this$0.listener;
        if (function1 != null) {
            function1.invoke(error);
        }
    }
}
