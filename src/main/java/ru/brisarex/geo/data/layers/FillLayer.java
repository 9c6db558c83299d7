/*
 * Layer subtype fixed to RenderingType.Fill that accepts only FillPaintProperties, passing both
 * ids and the paint properties straight to the Layer constructor.
 */
package ru.brisarex.geo.data.layers;

import androidx.work.impl.utils.futures.a_2;

public final class FillLayer extends Layer {
    public FillLayer(String layerId, String sourceId, FillPaintProperties paintProperties) {
        super(RenderingType.Fill, layerId, sourceId, paintProperties);
        a_2.q(layerId, "layerId");
        a_2.q(sourceId, "sourceId");
        a_2.q(paintProperties, "paintProperties");
    }
}
