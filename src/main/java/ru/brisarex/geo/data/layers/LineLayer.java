/*
 * Layer subtype fixed to RenderingType.Line that accepts only LinePaintProperties, passing both
 * ids and the paint properties straight to the Layer constructor.
 */
package ru.brisarex.geo.data.layers;

import androidx.work.impl.utils.futures.a_2;

public final class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId, LinePaintProperties paintProperties) {
        super(RenderingType.Line, layerId, sourceId, paintProperties);
        a_2.q(layerId, "layerId");
        a_2.q(sourceId, "sourceId");
        a_2.q(paintProperties, "paintProperties");
    }
}
