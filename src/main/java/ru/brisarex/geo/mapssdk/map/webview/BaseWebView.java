/*
 * Abstract WebView base whose only constructor takes a Context and AttributeSet, the form Android
 * calls when inflating a view from layout XML.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public abstract class BaseWebView extends WebView {
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        androidx.work.impl.utils.futures.a_2.q(context, "context");
        androidx.work.impl.utils.futures.a_2.q(attrs, "attrs");
    }
}
