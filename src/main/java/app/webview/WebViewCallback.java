package app.webview;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function0;
import ru.brisarex.geo.mapssdk.map.webview.f_2;
import ru.brisarex.geo.mapssdk.map.webview.js.s_2;

public final class WebViewCallback implements ValueCallback {
   public final int index;
   public final f_2 mapView;
   public final Object argument;

   public WebViewCallback(f_2 mapView, Object argument, int index) {
      this.index = index;
      this.mapView = mapView;
      this.argument = argument;
   }

   @Override
   public final void onReceiveValue(Object value) {
      // index picks the call: 0 expects argument to be an s_2, any other value a Function0,
      // and value must be a String; a mismatch throws ClassCastException.
      switch(this.index) {
      case 0:
         f_2.b(this.mapView, (s_2)this.argument, (String)value);
         break;
      default:
         f_2.a(this.mapView, (Function0)this.argument, (String)value);
      }
   }
}
