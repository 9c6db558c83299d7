/*
 * Reads and writes MapBounds in the _sw/_ne shape, using one Coords adapter for both corners;
 * fromJson accepts the keys in any order.
 */
package ru.brisarex.geo.mapssdk.map.webview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MapBoundsJsonAdapter(moshi: Moshi) : JsonAdapter<MapBounds>() {
  /**
   * selectName returns 0 for _sw and 1 for _ne, so reordering these names would swap the corners.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_sw", "_ne")

  private val coordsAdapter: JsonAdapter<Coords> = moshi.adapter(Coords::class.java,
      emptySet(), "southwest")

  public override fun fromJson(reader: JsonReader): MapBounds {
    var southwest: Coords? = null
    var northeast: Coords? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A corner that is present but null fails with an error naming the property and the JSON
        // path, while an absent key falls back to Coords() below.
        0 -> southwest = coordsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("southwest",
            "_sw", reader)
        1 -> northeast = coordsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("northeast",
            "_ne", reader)
        else -> {
          // Unknown keys and their values are skipped, so extra members in the input are
          // tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MapBounds(
        southwest = southwest ?: Coords(),
        northeast = northeast ?: Coords()
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MapBounds?) {
    if (value_ == null) {
      // A null value is rejected here, and wrapping the adapter with nullSafe() lets it write
      // null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_sw")
    coordsAdapter.toJson(writer, value_.southwest)
    writer.name("_ne")
    coordsAdapter.toJson(writer, value_.northeast)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MapBounds").append(')')
    }
}
