/*
 * Runnable that delivers one stored outcome of an enqueued call to a Retrofit Callback, reporting
 * the ExecutorCallbackCall held by field b as the call. The constructor stores everything, and run
 * reads it once. Because the payload type follows from the mode, the creator must pair them
 * consistently.
 */
package retrofit2;

import java.io.IOException;

public final class a_2 implements Runnable {
    public final int a;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 b;
    public final Callback c;
    public final Object d;

    public a_2(
            DefaultCallAdapterFactory$ExecutorCallbackCall$1 enqueueCallback,
            Callback callback,
            Object payload,
            int mode) {
        // For mode 0 the payload must be a Response, and for any other value a Throwable. A
        // mismatched pair fails with a ClassCastException inside run.
        this.a = mode;
        this.b = enqueueCallback;
        this.c = callback;
        this.d = payload;
    }

    @Override
    public final void run() {
        int mode = a;
        Callback callback = this.c;
        DefaultCallAdapterFactory$ExecutorCallbackCall$1 enqueueCallback = this.b;
        Object payload = this.d;
        // Mode 0 delivers a response, any other mode delivers a failure.
        switch (mode) {
            case 0:
                Response response = (Response) payload;
                DefaultCallAdapterFactory.ExecutorCallbackCall executorCallbackCall = enqueueCallback.b;
                // Even when a response is in hand, the callback receives an IOException with the
                // message Canceled whenever executorCallbackCall.b.c() returns true.
                if (executorCallbackCall.b.c()) {
                    callback.onFailure(executorCallbackCall, new IOException("Canceled"));
                } else {
                    callback.onResponse(executorCallbackCall, response);
                }
                return;
            default:
                Throwable throwable = (Throwable) payload;
                // The failure path reports the same ExecutorCallbackCall as the response path and
                // passes the Throwable unchanged.
                callback.onFailure(enqueueCallback.b, throwable);
                return;
        }
    }
}
