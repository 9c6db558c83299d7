/*
 * Coroutine body that loads a URL into the pay fragment's WebView. invoke builds a fresh instance
 * and runs it at once. It never suspends and always returns Unit.
 */
package app.ui;

import android.webkit.WebView;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class LoadUrlContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final PayWebFragment webHolder;

    public LoadUrlContinuation(String url, PayWebFragment webHolder, Continuation completion) {
        super(2, completion);
        this.url = url;
        this.webHolder = webHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies both the URL and the fragment reference into the new instance.
        return new LoadUrlContinuation(url, webHolder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LoadUrlContinuation lambda = (LoadUrlContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        final String url = LoadUrlContinuation.this.url;
        // A null URL or a null WebView makes this a silent no-op; nothing is retried.
        if (url != null) {
            // The WebView is read when the body runs, not when the coroutine is built. A view
            // created after the coroutine was made is still used.
            WebView webView = webHolder.webView;
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
        return Unit.INSTANCE;
    }
}
