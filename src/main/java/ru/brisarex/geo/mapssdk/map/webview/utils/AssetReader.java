/*
 * Loads a text asset bundled with the app and returns its contents decoded as UTF-8. Failures are
 * reported to the MapErrorHandler as an InternalMapError rather than thrown.
 */
package ru.brisarex.geo.mapssdk.map.webview.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import ru.brisarex.geo.data.InternalMapError;
import ru.brisarex.geo.mapssdk.error.MapErrorHandler;
import kotlin.text.Charsets;

public final class AssetReader {
    private final Context context;
    private final MapErrorHandler errorDispatcher;

    public AssetReader(Context context, MapErrorHandler errorDispatcher) {
        this.context = context;
        this.errorDispatcher = errorDispatcher;
    }

    public final String read(String file) {
        String result;
        try {
            InputStream input = context.getAssets().open(file);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[input.available()];

            input.read(buffer);
            input.close();

            result = new String(buffer, Charsets.UTF_8);
        } catch (IOException error) {
            errorDispatcher.dispatchError(new InternalMapError(error));
            error.toString();

            // An empty string is returned after an error, so callers cannot tell a failed read
            // from an empty asset by the result alone.
            result = "";
        }
        return result;
    }
}
