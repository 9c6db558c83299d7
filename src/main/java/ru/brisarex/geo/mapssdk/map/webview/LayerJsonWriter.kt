/*
 * Serializes a Layer into a JSON object with id, sourceID, type and paint members through a Moshi
 * JsonWriter. write emits the fixed members itself and asks StyleConverter for the type string and
 * a paint map of plain maps and lists, which jsonValue then writes. Each paint value is either a
 * literal or a ["get", field] expression that reads the named feature property, so colors and
 * opacities can vary per feature.
 */
package ru.brisarex.geo.mapssdk.map.webview

import com.squareup.moshi.JsonWriter
import ru.brisarex.geo.data.layers.FillPaintProperties
import ru.brisarex.geo.data.layers.Layer
import ru.brisarex.geo.data.layers.LinePaintProperties
import ru.brisarex.geo.data.layers.PaintColor
import ru.brisarex.geo.data.layers.PaintOpacity
import ru.brisarex.geo.data.layers.PaintProperties
import ru.brisarex.geo.data.layers.RenderingType

internal interface LayerJsonWriter {

    @Throws(java.io.IOException::class)
    fun write(writer: JsonWriter, layer: Layer?) {
        // A null layer is written as JSON null instead of an object, so the enclosing JSON stays
        // well formed.
        if (layer == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("id")
        writer.value(layer.layerId)

        writer.name("sourceID")
        writer.value(layer.sourceId)

        writer.name("type")
        writer.value(StyleConverter.toLayerTypeName(layer.type))

        writer.name("paint")
        // jsonValue walks the returned map, so every value in it must be a map, list, string,
        // number, boolean or null.
        writer.jsonValue(StyleConverter.toPaintMap(layer.paintProperties))

        writer.endObject()
    }

    companion object StyleConverter {
        fun toLayerTypeName(type: RenderingType): String = when (type) {
            RenderingType.Fill -> "fill"
            RenderingType.Line -> "line"
        }

        fun toPaintMap(
            properties: PaintProperties,
        ): Map<String, Any?> = when (properties) {
            is FillPaintProperties -> {
                // A custom color is written as its literal value, and any other color is cast to
                // SourceColor and becomes ["get", colorField].
                val fillColor = when (val color = properties.fillColor) {
                    is PaintColor.CustomColor -> color.color
                    else -> arrayListOf("get", (color as PaintColor.SourceColor).colorField)
                }
                val fillOpacity = when (val opacity = properties.fillOpacity) {
                    is PaintOpacity.CustomOpacity -> opacity.opacity
                    else -> arrayListOf("get", (opacity as PaintOpacity.SourceOpacity).opacityField)
                }

                mapOf(
                    "fill-color" to fillColor,
                    "fill-opacity" to fillOpacity,
                )
            }
            is LinePaintProperties -> {
                val lineColor = when (val color = properties.lineColor) {
                    is PaintColor.CustomColor -> color.color
                    else -> arrayListOf("get", (color as PaintColor.SourceColor).colorField)
                }
                val lineOpacity = when (val opacity = properties.lineOpacity) {
                    is PaintOpacity.CustomOpacity -> opacity.opacity
                    else -> arrayListOf("get", (opacity as PaintOpacity.SourceOpacity).opacityField)
                }

                // Unlike the fill branch, some keys here are optional and are added only when set,
                // so the map is built up step by step.
                LinkedHashMap<String, Any?>().apply {
                    put("line-color", lineColor)
                    put("line-width", properties.lineWidth)
                    put("line-opacity", lineOpacity)

                    val lineDasharray = properties.lineDasharray
                    // The dash pair is written only when both parts are positive: (2, 1) gives
                    // [2.0, 1.0], while (0, 4) leaves the key out.
                    if (lineDasharray.first > 0F && lineDasharray.second > 0F) {
                        put("line-dasharray", arrayListOf(lineDasharray.first, lineDasharray.second))
                    }

                    // For example, stops (0, a) and (1, b) produce ["interpolate", ["linear"],
                    // ["line-progress"], 0, a, 1, b].
                    properties.lineGradient?.let { lineGradient ->
                        // Interpolation header followed by the flattened offset/color stop pairs
                        put(
                            "line-gradient",
                            arrayListOf("interpolate", arrayListOf("linear"), arrayListOf("line-progress")) +
                                lineGradient.stops.map { stop -> arrayListOf(stop.offset, stop.color) }.flatten(),
                        )
                    }
                }
            }
        }
    }
}
