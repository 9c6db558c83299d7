/*
 * Connects an OkHttp Call to a coroutine continuation. As the Call's Callback, it resumes the
 * continuation either with the Response or with the Failure built from the IOException. As a
 * one-argument function, it cancels the Call. A failure reported for a call that is already
 * canceled leaves the continuation unresumed.
 */
package callbacks;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import kotlin.Result.Failure;
import kotlin.Unit;

public final class CallContinuationCallback implements Callback, Function1 {
    public final Call call;
    public final CancellableContinuation continuation;

    public CallContinuationCallback(Call call, CancellableContinuation continuation) {
        androidx.work.impl.utils.futures.a_2.q(call, "call");
        this.call = call;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            // The argument is ignored, and any Throwable from cancel is swallowed, so invoking
            // this function never throws.
            this.call.cancel();
        } catch (Throwable ignored) {
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        androidx.work.impl.utils.futures.a_2.q(call, "call");
        // The cast requires the Call to be OkHttp's RealCall. Any other Call type fails here with
        // a ClassCastException before the continuation is touched.
        if (((RealCall) call).isCanceled()) {
            return;
        }
        Failure result = androidx.work.impl.utils.i_2.v(e);
        this.continuation.resumeWith(result);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The Response is resumed as is, whatever its HTTP status code.
        this.continuation.resumeWith(response);
    }
}
