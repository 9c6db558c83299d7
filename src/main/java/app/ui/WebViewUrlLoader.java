package app.ui;

import android.webkit.WebView;

/**
 * Loads url into the fragment's WebView.
 */
public final class WebViewUrlLoader extends h2.i_2 implements m2.p_2 {
    public final String url;
    public final PaymentWebFragment fragment;

    public WebViewUrlLoader(String str, PaymentWebFragment paymentWebFragment, f2.f_2 continuation2) {
        super(2, continuation2);
        this.url = str;
        this.fragment = paymentWebFragment;
    }

    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation2) {
        return new WebViewUrlLoader(this.url, this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((WebViewUrlLoader) create((v2.e0_2) obj, (f2.f_2) obj2)).invokeSuspend(b2.n_2.a);
        return b2.n_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        String str = this.url;
        // A null url or a null webView field makes this do nothing rather than fail.
        if (str != null) {
            WebView webView = this.fragment.webView;
            if (webView != null) {
                webView.loadUrl(str);
            }
        }
        return b2.n_2.a;
    }
}
