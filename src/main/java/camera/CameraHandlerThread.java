package camera;

import android.os.HandlerThread;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/**
 * A HandlerThread named by the given string that also carries a mutable reference to a
 * BarcodeScannerView.
 */
public final class CameraHandlerThread extends HandlerThread {

    private static final String LOG_TAG = "CameraHandlerThread";
    public BarcodeScannerView scannerView;

    public CameraHandlerThread(String str) {
        super(str);
    }
}
