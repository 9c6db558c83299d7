package app.webview;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function0;
import ru.brisarex.geo.mapssdk.map.webview.WebMapView;
import ru.brisarex.geo.mapssdk.map.webview.js.JsCommand;

public final class WebViewCallback implements ValueCallback {
   public final int index;
   public final WebMapView mapView;
   public final Object argument;

   public WebViewCallback(WebMapView mapView, Object argument, int index) {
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
         WebMapView.onQueuedScriptResult(this.mapView, (JsCommand)this.argument, (String)value);
         break;
      default:
         WebMapView.onScriptResult(this.mapView, (Function0)this.argument, (String)value);
      }
   }
}
