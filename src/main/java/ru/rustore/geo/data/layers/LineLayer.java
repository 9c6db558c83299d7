/*
 * A layer that draws its source with the Line rendering type.
 */
package ru.rustore.geo.data.layers;

public final class LineLayer extends Layer {

  public LineLayer(String layerId, String sourceId, LinePaintProperties paintProperties) {
    super(RenderingType.Line, layerId, sourceId, paintProperties);
  }
}
