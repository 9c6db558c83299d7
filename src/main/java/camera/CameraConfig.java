package camera;

import android.hardware.Camera;

/**
 * Pairs a Camera with its camera id; both fields are final and set once.
 */
public final class CameraConfig {
    public final Camera camera;

    public final int cameraId;

    public CameraConfig(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }
}
