/*
 * Answers geolocation prompts and file chooser requests from a WebView on behalf of its fragment.
 * A location prompt is granted at once if fine location permission is held. Otherwise the origin
 * and callback are stored on the fragment and a runtime permission request is made, and the
 * callback is not answered here. File chooser callbacks are likewise stored on the fragment while
 * the activity's chooser is shown.
 */
package app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.NewMainActivity

class TransportWebChromeClient(private val fragment: WebServiceFragment) : WebChromeClient() {
    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        // Both fields are cleared first so that a prompt granted at once leaves no earlier origin
        // or callback behind.
        fragment.lastUrl = null
        fragment.geolocationCallback = null
        // Check location permissions
        if (ContextCompat.checkSelfPermission(App.appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fragment.lastUrl = origin
            fragment.geolocationCallback = callback
            // Request permission if it is not already granted
            val activity = App.currentActivity!!
            val mainActivity = fragment.activity as NewMainActivity
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                mainActivity.locationPermissionRequestCode
            )
        } else {
            // Allows this origin with retain set to false, so the WebView does not remember the
            // decision.
            callback.invoke(origin, true, false)
        }
    }
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        try {
            // An earlier callback still pending is answered with null (cancelled) before it is
            // replaced.
            fragment.fileChooserCallback?.onReceiveValue(null)
        } catch (ex: Exception) {
        }
        fragment.fileChooserCallback = filePathCallback
        try {
            val mainActivity = fragment.requireActivity() as NewMainActivity
            mainActivity.showFileChooser()
        } catch (ex: Exception) {
            // If the activity is not a NewMainActivity or the chooser fails to open, the callback
            // is cleared and answered with null so the WebView is not left waiting.
            fragment.fileChooserCallback = null
            filePathCallback.onReceiveValue(null)
        }
        // Returning true tells the WebView that this client handles the request, including the
        // cancelled case above.
        return true
    }
}
