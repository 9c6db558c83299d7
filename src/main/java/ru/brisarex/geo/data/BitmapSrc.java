/*
 * Image source that wraps an Android Bitmap as an ImageSrcValue and returns it unchanged from its
 * getter.
 */
package ru.brisarex.geo.data;

import android.graphics.Bitmap;

import androidx.work.impl.utils.futures.a_2;

public final class BitmapSrc implements ImageSrcValue {
    private final Bitmap bitmap;

    public BitmapSrc(Bitmap bitmap) {
        a_2.q(bitmap, "bitmap");
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }
}
