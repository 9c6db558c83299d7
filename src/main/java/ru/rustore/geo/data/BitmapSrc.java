package ru.rustore.geo.data;

import android.graphics.Bitmap;

/**
 * [BitmapSrc] - class that define marker icon
 * @param bitmap [Bitmap] image
 * */
public final class BitmapSrc implements ImageSrcValue {

  private final Bitmap bitmap;

  /**
   * Marker icon taken from a caller-supplied bitmap rather than a preset image.
   */
  public BitmapSrc(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public final Bitmap getBitmap() {
    return this.bitmap;
  }
}
