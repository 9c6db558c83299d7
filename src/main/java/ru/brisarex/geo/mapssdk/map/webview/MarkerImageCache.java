/*
 * Deduplicates marker bitmaps by a hash of their pixels and serves them to the WebView as PNG
 * responses. registerImage maps a marker id to the pixel hash, stores the bitmap under that hash
 * and counts the registrations that share it. removeMarker lowers the count and drops the bitmap
 * once the count is used up. buildImageResponse looks up a bitmap by a hash taken from the request
 * URI.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import collections.CollectionUtilsKt;
import kotlin.collections.MapsKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import kotlin.Pair;

public final class MarkerImageCache {

    private final HashMap<String, Integer> markerIdToHash = new HashMap<>();

    private final HashMap<Integer, Bitmap> hashToImage = new HashMap<>();
   
    private final HashMap<Integer, Integer> hashToCount = new HashMap<>();

    public final Integer registerImage(String id, Bitmap image) {
        int pixelsHash;
        try {
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            // Bitmaps with identical pixels share a hash and therefore one stored image. If
            // reading the pixels fails, registerImage returns null and changes nothing.
            pixelsHash = Arrays.hashCode(pixels);
        } catch (Throwable unused) {
            return null;
        }
        int count = 0;
        Integer hash = Integer.valueOf(pixelsHash);
        this.markerIdToHash.put(id, hash);
        this.hashToImage.put(hash, image);
        HashMap<Integer, Integer> hashMap = this.hashToCount;
        Integer storedCount = hashMap.get(hash);
        if (storedCount != null) {
            count = storedCount.intValue();
        }
        hashMap.put(hash, Integer.valueOf(count + 1));
        return hash;
    }

    public final void clear() {
        this.markerIdToHash.clear();
        this.hashToImage.clear();
        this.hashToCount.clear();
    }

    public final void removeMarker(String id) {
        Integer hash = this.markerIdToHash.get(id);
        if (hash != null) {
            this.markerIdToHash.remove(id);
            Integer storedCount = this.hashToCount.get(hash);
            if (storedCount == null) {
                storedCount = 0;
            }
            int count = storedCount.intValue();
            // Example: two markers with the same pixels give a count of 2. Removing one leaves 1
            // and keeps the image; removing the other drops both entries.
            if (count > 1) {
                this.hashToCount.put(hash, Integer.valueOf(count - 1));
            } else {
                this.hashToCount.remove(hash);
                this.hashToImage.remove(hash);
            }
        }
    }

    public final WebResourceResponse buildImageResponse(Uri uri) {
        try {
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            // The query parameter value is parsed as a decimal hash. Any failure returns null,
            // including no parameters, a non-number or an unknown hash.
            String queryParameter = uri.getQueryParameter((String) CollectionUtilsKt.first(queryParameterNames));
            int parseInt = Integer.parseInt(queryParameter);
            Bitmap bitmap = this.hashToImage.get(Integer.valueOf(parseInt));
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // PNG is lossless, so the quality argument has no effect; the wildcard CORS header
            // lets page scripts read the image.
            return new WebResourceResponse("image/png", "utf-8", 200, "OK", MapsKt.mapOf(new Pair(
                    "Access-Control-Allow-Origin",
                    "*")), new ByteArrayInputStream(byteArray));
        } catch (Throwable unused) {
            return null;
        }
    }
}
