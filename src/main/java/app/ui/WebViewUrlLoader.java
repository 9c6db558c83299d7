/*
 * Coroutine body that loads a stored URL into the web view of a PaymentWebFragment. The fragment's
 * webView field is read when the body runs, not when the object is created. A null URL or a null
 * webView makes the body do nothing and report no error. invoke builds a fresh instance with
 * create and runs invokeSuspend directly, returning Unit.
 */
package app.ui;

import android.webkit.WebView;

public final class WebViewUrlLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String url;
    public final PaymentWebFragment fragment;

    public WebViewUrlLoader(String str, PaymentWebFragment paymentWebFragment, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.url = str;
        this.fragment = paymentWebFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new WebViewUrlLoader(this.url, this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((WebViewUrlLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        String str = this.url;
        // Both null checks are silent, so a missing URL and a missing web view leave the page
        // exactly as it was.
        if (str != null) {
            WebView webView = this.fragment.webView;
            if (webView != null) {
                webView.loadUrl(str);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
