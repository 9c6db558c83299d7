/*
 * Image source that wraps a predefined MarkerImage as an ImageSrcValue, the preset counterpart of
 * the Bitmap-based source.
 */
package ru.brisarex.geo.data;

import androidx.work.impl.utils.futures.a_2;

public final class PresetSrc implements ImageSrcValue {
    private final MarkerImage image;

    public PresetSrc(MarkerImage markerImage) {
        a_2.q(markerImage, "image");
        this.image = markerImage;
    }

    public final MarkerImage getImage() {
        return this.image;
    }
}
