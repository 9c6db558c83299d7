package ru.rustore.geo.data;

/**
 * [PresetSrc] - class that define marker icon
 * @param image [MarkerImage] - preset image
 * */
public final class PresetSrc implements ImageSrcValue {

  private final MarkerImage image;

  /**
   * Marker icon chosen from a MarkerImage preset instead of a bitmap.
   */
  public PresetSrc(MarkerImage image) {
    this.image = image;
  }

  public final MarkerImage getImage() {
    return this.image;
  }
}
