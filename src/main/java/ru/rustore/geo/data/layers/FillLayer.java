package ru.rustore.geo.data.layers;

/**
 * [FillLayer] uses the Fill rendering type
 * @property layerId  - the identifier of this layer
 * @property sourceId - the identifier of the source
 * */
public final class FillLayer extends Layer {

  public FillLayer(String layerId, String sourceId, FillPaintProperties paintProperties) {
    // The rendering type is always Fill here, and the last base argument is always null.
    super(RenderingType.Fill, layerId, sourceId, paintProperties);
  }
}
