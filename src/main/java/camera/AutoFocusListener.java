/*
 * After each autofocus callback, whatever the focus result, schedules a delayed post of 1000 ms
 * through the CameraPreview given at construction.
 */
package camera;

import android.hardware.Camera;

import me.dm7.barcodescanner.core.CameraPreview;

public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public final CameraPreview preview;

    public AutoFocusListener(CameraPreview preview) {
        this.preview = preview;
    }

    @Override  // android.hardware.Camera$AutoFocusCallback
    public final void onAutoFocus(boolean z, Camera camera) {
        int previewState = CameraPreview.k;
        this.preview.b.postDelayed(this.preview.i, 1000L);
    }
}
