/*
 * Reads and writes JsonEvent with Moshi, using per-type adapters resolved once from the Moshi
 * instance. fromJson matches each key against a fixed name table, keeps each value in a local and
 * clears one mask bit per key seen. When the object ends, the mask decides between the primary
 * constructor and a reflective call to the Kotlin default-argument constructor, whose lookup is
 * cached. toJson always writes all ten keys.
 */
package ru.brisarex.geo.mapssdk.map.webview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class JsonEventJsonAdapter(moshi: Moshi):
    JsonAdapter<JsonEvent>() {

    /**
     * The key order fixes the index that selectName returns, from bearing as 0 to center as 9. The
     * when branches and the mask bits below follow the same order, and an unlisted key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bearing", "coords", "uiCoords", "type", "userInitiated", "zoom", "markerId",
        "bounds", "scale", "center"
    )

    /**
     * This adapter serves bearing, zoom and scale, while coordsAdapter serves both coords and
     * center.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "bearing")
    private val coordsAdapter: JsonAdapter<Coords> = moshi.adapter(Coords::class.java, emptySet(), "coords")
    /**
     * A generic array type over boxed Double makes Moshi produce an Array<Double>, which is a Java
     * Double[], rather than a primitive array.
     */
    private val screenCoordsAdapter: JsonAdapter<Array<Double>> =
        moshi.adapter(Util.GenericArrayTypeImpl(Double::class.javaObjectType), emptySet(), "screenCoords")
    private val typeAdapter: JsonAdapter<TypeJson> = moshi.adapter(TypeJson::class.java, emptySet(), "type")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "userInitiated")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "markerId")
    private val boundsAdapter: JsonAdapter<MapBounds> = moshi.adapter(MapBounds::class.java, emptySet(), "bounds")

    override fun fromJson(reader: JsonReader): JsonEvent {
        reader.beginObject()

        // The primitive-typed locals start at 0.0 or false, not null, because the reflective call
        // passes them to primitive parameters even when their key was absent. The constructor then
        // discards them in favour of the declared defaults.
        var bearing: Double? = 0.0
        var coords: Coords? = null
        var screenCoords: Array<Double>? = null
        var type: TypeJson? = null
        var userInitiated: Boolean? = false
        var zoom: Double? = 0.0
        var markerId: String? = null
        var bounds: MapBounds? = null
        var scale: Double? = 0.0
        var center: Coords? = null
        // Each cleared bit marks a property that was read from the JSON
        var mask = -1

        // A repeated key is read again, so the later value wins and its bit is simply cleared once
        // more.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but holds JSON null fails through Util.unexpectedNull,
                    // which names the property and the JSON key. Only an absent key falls back to
                    // a default.
                    bearing = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bearing", "bearing", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    coords = coordsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coords", "coords", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    screenCoords = screenCoordsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("screenCoords", "uiCoords", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    userInitiated = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userInitiated", "userInitiated", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    zoom = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoom", "zoom", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    markerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("markerId", "markerId", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    bounds = boundsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bounds", "bounds", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    scale = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scale", "scale", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    center = coordsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("center", "center", reader)
                    mask = mask and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low ten bits cleared is -1024, so this branch runs only when all ten keys
        // were seen, and then every !! and cast holds. If only bearing and type arrived, the mask
        // is -1 & ~0x1 & ~0x8 = -10, and the reflective branch runs.
        return if (mask == 0xfffffc00.toInt()) {
            // All ten properties were present
            JsonEvent(
                bearing!!,
                coords as Coords,
                screenCoords!!,
                type as TypeJson,
                userInitiated!!,
                zoom!!,
                markerId as String,
                bounds as MapBounds,
                scale!!,
                center as Coords
            )
        } else {
            // Some properties were absent; the synthetic constructor fills in their defaults
            val localConstructor: Constructor<JsonEvent> = this.cachedConstructor
                ?: JsonEvent::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    Coords::class.java,
                    Array<Double>::class.java,
                    TypeJson::class.java,
                    Boolean::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    MapBounds::class.java,
                    Double::class.javaPrimitiveType,
                    Coords::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }
            // The synthetic constructor takes the ten values, then the mask, in which a set bit i
            // makes parameter i use its declared default, then a null marker argument.
            localConstructor.newInstance(
                bearing,
                coords,
                screenCoords,
                type,
                userInitiated,
                zoom,
                markerId,
                bounds,
                scale,
                center,
                mask,
                null,
            )
        }
    }

    /**
     * Passing a null value throws, and every key is written even when it holds its default. So
     * reading this output back always sees all ten keys and takes the direct-constructor branch.
     */
    override fun toJson(writer: JsonWriter, value: JsonEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bearing")
        doubleAdapter.toJson(writer, value.bearing)
        writer.name("coords")
        coordsAdapter.toJson(writer, value.coords)
        writer.name("uiCoords")
        screenCoordsAdapter.toJson(writer, value.screenCoords)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("userInitiated")
        booleanAdapter.toJson(writer, value.userInitiated)
        writer.name("zoom")
        doubleAdapter.toJson(writer, value.zoom)
        writer.name("markerId")
        stringAdapter.toJson(writer, value.markerId)
        writer.name("bounds")
        boundsAdapter.toJson(writer, value.bounds)
        writer.name("scale")
        doubleAdapter.toJson(writer, value.scale)
        writer.name("center")
        coordsAdapter.toJson(writer, value.center)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 9 for
     * "JsonEvent" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("JsonEvent").append(')')
    }

    @Volatile
    private var cachedConstructor: Constructor<JsonEvent>? = null
}
