/*
 * Coroutine body that loads a URL into a WebServiceFragment's WebView. invoke builds a fresh task
 * for the given continuation, runs its body at once and returns Unit. The body does nothing for a
 * null url. With a url but no webView it reaches a_2.X and throw null, and the surrounding catch
 * turns any Exception on that path into a silent return.
 */
package app.ui;

import android.webkit.WebView;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class WebViewLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final WebServiceFragment viewer;

    public WebViewLoadTask(String url, WebServiceFragment viewer, Continuation completion) {
        super(2, completion);
        this.url = url;
        this.viewer = viewer;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies url and viewer into a new instance tied to completion, and value is not used.
        return new WebViewLoadTask(this.url, this.viewer, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The body's outcome is ignored, and Unit is always the result.
        WebViewLoadTask task = (WebViewLoadTask) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        try {
            // The webView check happens only when there is a url to load.
            if (this.url != null) {
                WebView webView = this.viewer.webView;
                if (webView != null) {
                    webView.loadUrl(this.url);
                } else {
                    androidx.work.impl.utils.futures.a_2.X("webView");
                    throw null;
                }
            }
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}
