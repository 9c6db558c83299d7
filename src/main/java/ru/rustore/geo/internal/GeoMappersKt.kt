/*
 * Converts the map library's own data types into their counterparts in the ru.brisarex.geo
 * packages, and turns errors, sensor vectors, locations, bounds and map events from those packages
 * back into the local types. Each mapper is a stateless extension function. Composite mappers call
 * the leaf mappers for their fields: a Cluster maps each MarkerEntity, which maps its location,
 * image source and alignment, and a Layer maps its paint properties, which map colour, opacity and
 * gradient. No call order is needed. Unknown subtypes are handled in two ways: image sources and
 * layers throw IllegalArgumentException, while errors are wrapped in an InternalMapError.
 */
package ru.rustore.geo.internal

import ru.rustore.geo.data.CameraCurve
import ru.rustore.geo.data.Cluster
import ru.rustore.geo.data.CompassLocationMode
import ru.rustore.geo.data.ImageAlignment
import ru.rustore.geo.data.ImageSrcValue
import ru.rustore.geo.data.LatLon
import ru.rustore.geo.data.MapBounds
import ru.rustore.geo.data.MapCameraOptions
import ru.rustore.geo.data.MapError
import ru.rustore.geo.data.MapLocation
import ru.rustore.geo.data.MapMode
import ru.rustore.geo.data.MapStyle
import ru.rustore.geo.data.MarkerEntity
import ru.rustore.geo.data.MarkerImage
import ru.rustore.geo.data.ScreenLocation
import ru.rustore.geo.data.Vector3
import ru.rustore.geo.data.layers.FillPaintProperties
import ru.rustore.geo.data.layers.Layer
import ru.rustore.geo.data.layers.LineGradient
import ru.rustore.geo.data.layers.LineGradientStop
import ru.rustore.geo.data.layers.LinePaintProperties
import ru.rustore.geo.data.layers.MapDataSource
import ru.rustore.geo.data.layers.PaintColor
import ru.rustore.geo.data.layers.PaintOpacity
import ru.rustore.geo.data.layers.PaintProperties
import ru.rustore.geo.LogoConfig
import ru.brisarex.geo.mapssdk.MapStartOptions
import ru.rustore.geo.MapStartOptions2
import ru.rustore.geo.MapViewConfig
import ru.rustore.geo.data.BitmapSrc
import ru.rustore.geo.data.GravityEvent
import ru.rustore.geo.data.InternalMapError
import ru.rustore.geo.data.ListenerNotProvidedError
import ru.rustore.geo.data.MagnetometerEvent
import ru.rustore.geo.data.MapCommonEvent
import ru.rustore.geo.data.MapEventType
import ru.rustore.geo.data.PermissionsNotProvidedError
import ru.rustore.geo.data.PresetSrc
import ru.rustore.geo.data.ResourceSrc
import ru.rustore.geo.data.WebError
import ru.rustore.geo.data.layers.CircleSource
import ru.rustore.geo.data.layers.FillLayer
import ru.rustore.geo.data.layers.GeojsonSource
import ru.rustore.geo.data.layers.LineLayer
import ru.rustore.geo.data.layers.PolylineSource

/**
 * Only Custom carries data (its curve); Linear and Standard are constructed anew on each call
 * rather than reused.
 */
fun CameraCurve.toCommonCameraCurve() = when(this) {
    is CameraCurve.Custom -> ru.brisarex.geo.data.CameraCurve.Custom(curve)
    is CameraCurve.Linear -> ru.brisarex.geo.data.CameraCurve.Linear()
    is CameraCurve.Standard -> ru.brisarex.geo.data.CameraCurve.Standard()
}

/**
 * Markers are mapped one by one in list order, so an empty list yields an empty list, and a marker
 * with an unknown image source makes the whole cluster mapping throw.
 */
fun Cluster.toCommonCluster() = ru.brisarex.geo.data.Cluster(
    id,
    markers.map { it.toCommonMarkerEntity() },
    radius,
    textColor,
    backgroundColor
)

/**
 * The when has no else branch, so a new compass mode in the source type must be added here or the
 * code will not compile.
 */
fun CompassLocationMode.toCommonCompassLocationMode() = when(this) {
    CompassLocationMode.FreeArrow -> ru.brisarex.geo.data.CompassLocationMode.FreeArrow
    CompassLocationMode.Paired -> ru.brisarex.geo.data.CompassLocationMode.Paired
    CompassLocationMode.StableArrow -> ru.brisarex.geo.data.CompassLocationMode.StableArrow
}

/**
 * Center is the only alignment with data and keeps its offsetX and offsetY. The other eight
 * alignments map to singletons of the same name.
 */
fun ImageAlignment.toCommonImageAlignment() = when(this) {
    is ImageAlignment.Center -> ru.brisarex.geo.data.ImageAlignment.Center(offsetX, offsetY)
    ImageAlignment.Bottom -> ru.brisarex.geo.data.ImageAlignment.Bottom
    ImageAlignment.BottomLeft -> ru.brisarex.geo.data.ImageAlignment.BottomLeft
    ImageAlignment.BottomRight -> ru.brisarex.geo.data.ImageAlignment.BottomRight
    ImageAlignment.Left -> ru.brisarex.geo.data.ImageAlignment.Left
    ImageAlignment.Right -> ru.brisarex.geo.data.ImageAlignment.Right
    ImageAlignment.Top -> ru.brisarex.geo.data.ImageAlignment.Top
    ImageAlignment.TopLeft -> ru.brisarex.geo.data.ImageAlignment.TopLeft
    ImageAlignment.TopRight -> ru.brisarex.geo.data.ImageAlignment.TopRight
}

/**
 * A preset source maps its MarkerImage through the MarkerImage mapper. Any other source type
 * throws IllegalArgumentException, which also aborts the marker and cluster mappers that call this
 * one.
 */
fun ImageSrcValue.toCommonImageSrcValue() = when(this) {
    is PresetSrc -> ru.brisarex.geo.data.PresetSrc(image.toCommonMarkerImage())
    is ResourceSrc -> ru.brisarex.geo.data.ResourceSrc(resId)
    is BitmapSrc -> ru.brisarex.geo.data.BitmapSrc(bitmap)
    else -> throw IllegalArgumentException("Unknown image source $this")
}

/**
 * Unlike the image source mapper, an unknown error does not throw. It becomes an InternalMapError
 * that wraps an IllegalArgumentException naming the original error, so error reporting itself
 * cannot fail on a new subtype.
 */
fun MapError.toCommonMapError() = when(this) {
    is InternalMapError -> ru.brisarex.geo.data.InternalMapError(throwable)
    ListenerNotProvidedError -> ru.brisarex.geo.data.ListenerNotProvidedError
    PermissionsNotProvidedError -> ru.brisarex.geo.data.PermissionsNotProvidedError
    is WebError.HttpError -> ru.brisarex.geo.data.WebError.HttpError(request, errorResponse)
    is WebError.SslError -> ru.brisarex.geo.data.WebError.SslError(handler, error)
    is WebError.TooManyRedirects -> ru.brisarex.geo.data.WebError.TooManyRedirects(cancelMsg, continueMsg)
    is WebError.WebResourceLoadingError -> ru.brisarex.geo.data.WebError.WebResourceLoadingError()
    is WebError.CommonWebError -> ru.brisarex.geo.data.WebError.CommonWebError(exception)
    else -> ru.brisarex.geo.data.InternalMapError(IllegalArgumentException("Unknown map error $this"))
}

/**
 * Passes x and y through unchanged.
 */
fun ScreenLocation.toCommonScreenLocation() = ru.brisarex.geo.data.ScreenLocation(x, y)
/**
 * Each nested value goes through its own mapper.
 */
fun MapStartOptions2.toCommonMapStartOptions() = ru.brisarex.geo.mapssdk.MapStartOptions(
    center.toCommonLatLon(),
    zoomLevel,
    style.toCommonMapStyle(),
    compassLocationMode.toCommonCompassLocationMode(),
    logoConfig.toCommonLogoConfig()
)

/**
 * The subtype checks come before the else branch, so gravity and magnetometer readings keep their
 * kind. Any other Vector3 comes back as a plain Vector3 with the same x, y and z.
 */
fun Vector3.toCommonVector3() = when(this) {
    is GravityEvent -> ru.brisarex.geo.data.GravityEvent(x, y, z)
    is MagnetometerEvent -> ru.brisarex.geo.data.MagnetometerEvent(x, y, z)
    else -> ru.brisarex.geo.data.Vector3(x, y, z)
}
/**
 * Latitude and longitude are copied as they are, with no range check.
 */
fun LatLon.toCommonLatLon() = ru.brisarex.geo.data.LatLon(latitude, longitude)

/**
 * There is one branch per preset image and no else branch, so the when stays exhaustive.
 */
fun MarkerImage.toCommonMarkerImage() = when(this) {
    MarkerImage.Info -> ru.brisarex.geo.data.MarkerImage.Info
    MarkerImage.Person -> ru.brisarex.geo.data.MarkerImage.Person
    MarkerImage.Photo -> ru.brisarex.geo.data.MarkerImage.Photo
    MarkerImage.Pin -> ru.brisarex.geo.data.MarkerImage.Pin
    MarkerImage.Star -> ru.brisarex.geo.data.MarkerImage.Star
    MarkerImage.Target -> ru.brisarex.geo.data.MarkerImage.Target
    MarkerImage.Warning -> ru.brisarex.geo.data.MarkerImage.Warning
}

/**
 * All three nested mappers run on every call, and the image source mapper may throw for an unknown
 * source type.
 */
fun MarkerEntity.toCommonMarkerEntity() =
    ru.brisarex.geo.data.MarkerEntity(id, coordinates.toCommonMapLocation(), imageSrc.toCommonImageSrcValue(), alignment.toCommonImageAlignment())

/**
 * Each camera mode maps to the singleton of the same name.
 */
fun MapMode.toCommonMapMode() = when(this) {
    MapMode.Free -> ru.brisarex.geo.data.MapMode.Free
    MapMode.FollowBearingAndLocation -> ru.brisarex.geo.data.MapMode.FollowBearingAndLocation
    MapMode.FollowLocation -> ru.brisarex.geo.data.MapMode.FollowLocation
    MapMode.Initial -> ru.brisarex.geo.data.MapMode.Initial
}

/**
 * The corners keep their roles, southwest first and northeast second. Nothing checks that
 * southwest really lies south-west of northeast.
 */
fun MapBounds.toCommonMapBounds() = ru.brisarex.geo.data.MapBounds(
    southwest.toCommonLatLon(),
    northeast.toCommonLatLon()
)

/**
 * The arguments are positional, so they must follow the target constructor's order: bearing, zoom,
 * curve, then the paddings top, bottom, start and end. The four paddings share a type, so a change
 * in that order would mix them up without any compiler error.
 */
fun MapCameraOptions.toCommonMapCameraOptions() = ru.brisarex.geo.data.MapCameraOptions(
    bearing, zoom, curve.toCommonCameraCurve(), paddingTop, paddingBottom, paddingStart, paddingEnd
)

/**
 * These are positional too, in the order latitude, longitude, speed, bearing, accuracy, altitude.
 * The reverse mapper below uses named arguments instead.
 */
fun MapLocation.toCommonMapLocation() = ru.brisarex.geo.data.MapLocation(
    latitude, longitude, speed, bearing, accuracy, altitude
)
/**
 * Custom keeps its styleName, and the four built-in styles map to singletons.
 */
fun MapStyle.toCommonMapStyle() = when(this) {
    is MapStyle.Custom -> ru.brisarex.geo.data.MapStyle.Custom(styleName)
    MapStyle.Dark -> ru.brisarex.geo.data.MapStyle.Dark
    MapStyle.Light -> ru.brisarex.geo.data.MapStyle.Light
    MapStyle.Main -> ru.brisarex.geo.data.MapStyle.Main
    MapStyle.Mapsme -> ru.brisarex.geo.data.MapStyle.Mapsme
}

/**
 * The start options are built inline with four arguments and the centre is copied field by field.
 * No logo configuration is passed here, unlike the MapStartOptions2 mapper, which also maps a
 * LogoConfig.
 */
fun MapViewConfig.toCommonMapViewConfig() = ru.brisarex.geo.mapssdk.MapViewConfig(
    apiKey,
    MapStartOptions(
        ru.brisarex.geo.data.LatLon(center.latitude, center.longitude),
        zoomLevel,
        style.toCommonMapStyle(),
        compassLocationMode.toCommonCompassLocationMode()
    )
)

/**
 * This reverses the error mapper above and uses the same fallback: an unknown error becomes an
 * InternalMapError that wraps an IllegalArgumentException.
 */
fun ru.brisarex.geo.data.MapError.toRustoreMapError() = when(this) {
    is ru.brisarex.geo.data.InternalMapError -> InternalMapError(throwable)
    ru.brisarex.geo.data.ListenerNotProvidedError -> ListenerNotProvidedError
    ru.brisarex.geo.data.PermissionsNotProvidedError -> PermissionsNotProvidedError
    is ru.brisarex.geo.data.WebError.HttpError -> WebError.HttpError(request, errorResponse)
    is ru.brisarex.geo.data.WebError.SslError -> WebError.SslError(handler, error)
    is ru.brisarex.geo.data.WebError.TooManyRedirects -> WebError.TooManyRedirects(cancelMsg, continueMsg)
    is ru.brisarex.geo.data.WebError.WebResourceLoadingError -> WebError.WebResourceLoadingError()
    is ru.brisarex.geo.data.WebError.CommonWebError -> WebError.CommonWebError(exception)
    else -> InternalMapError(IllegalArgumentException("Unknown map error $this"))
}
/**
 * This reverses the Vector3 mapper. The subtype checks again come first, so an unmatched subtype
 * is returned as a plain Vector3.
 */
fun ru.brisarex.geo.data.Vector3.toRustoreVector3() = when(this) {
    is ru.brisarex.geo.data.GravityEvent -> GravityEvent(x, y, z)
    is ru.brisarex.geo.data.MagnetometerEvent -> MagnetometerEvent(x, y, z)
    else -> Vector3(x, y, z)
}

/**
 * There are four corner alignments and no else branch, so a new alignment must be added here to
 * compile.
 */
fun LogoConfig.Alignment.toCommonLogoAlignment() = when(this) {
    LogoConfig.Alignment.BottomLeft -> ru.brisarex.geo.mapssdk.LogoConfig.Alignment.BottomLeft
    LogoConfig.Alignment.BottomRight -> ru.brisarex.geo.mapssdk.LogoConfig.Alignment.BottomRight
    LogoConfig.Alignment.TopLeft -> ru.brisarex.geo.mapssdk.LogoConfig.Alignment.TopLeft
    LogoConfig.Alignment.TopRight -> ru.brisarex.geo.mapssdk.LogoConfig.Alignment.TopRight
}

/**
 * The padding values are passed positionally, vertical first and then horizontal, with no unit
 * conversion.
 */
fun LogoConfig.AdditionalPaddings.toCommonLogoAdditionalPaddings() = ru.brisarex.geo.mapssdk.LogoConfig.AdditionalPaddings(
    verticalDp, horizontalDp
)

/**
 * Both the alignment and the paddings go through their own mappers, and both must be non-null in
 * the source.
 */
fun LogoConfig.toCommonLogoConfig() = ru.brisarex.geo.mapssdk.LogoConfig(
    logoAlignment.toCommonLogoAlignment(), logoAdditionalPaddings.toCommonLogoAdditionalPaddings()
)

/**
 * Each of the fourteen event types maps to the local type of the same name. Because the when is
 * exhaustive, a new event type in the source enum breaks the build until it is mapped here.
 */
fun ru.brisarex.geo.data.MapEventType.toRustoreMapEventType() = when(this) {
    ru.brisarex.geo.data.MapEventType.Move -> MapEventType.Move
    ru.brisarex.geo.data.MapEventType.MoveStart -> MapEventType.MoveStart
    ru.brisarex.geo.data.MapEventType.MoveEnd -> MapEventType.MoveEnd
    ru.brisarex.geo.data.MapEventType.None -> MapEventType.None
    ru.brisarex.geo.data.MapEventType.OnClusterClicked -> MapEventType.OnClusterClicked
    ru.brisarex.geo.data.MapEventType.OnMapClicked -> MapEventType.OnMapClicked
    ru.brisarex.geo.data.MapEventType.OnMapLongClicked -> MapEventType.OnMapLongClicked
    ru.brisarex.geo.data.MapEventType.OnMarkerClicked -> MapEventType.OnMarkerClicked
    ru.brisarex.geo.data.MapEventType.Rotate -> MapEventType.Rotate
    ru.brisarex.geo.data.MapEventType.RotateStart -> MapEventType.RotateStart
    ru.brisarex.geo.data.MapEventType.RotateEnd -> MapEventType.RotateEnd
    ru.brisarex.geo.data.MapEventType.Zoom -> MapEventType.Zoom
    ru.brisarex.geo.data.MapEventType.ZoomStart -> MapEventType.ZoomStart
    ru.brisarex.geo.data.MapEventType.ZoomEnd -> MapEventType.ZoomEnd
}

/**
 * Copies latitude and longitude unchanged.
 */
fun ru.brisarex.geo.data.LatLon.toRustoreLatLon() = ru.rustore.geo.data.LatLon(latitude, longitude)

/**
 * Each corner is mapped with the LatLon mapper and keeps its role.
 */
fun ru.brisarex.geo.data.MapBounds.toRustoreMapBounds() = ru.rustore.geo.data.MapBounds(
    southwest.toRustoreLatLon(),
    northeast.toRustoreLatLon()
)

/**
 * The scalar fields are copied as they are. The optional coords, bounds and uiCoords use safe
 * calls, so a null in the source stays null. For example, an event with no touch point gives
 * uiCoords = null instead of throwing.
 */
fun ru.brisarex.geo.data.MapCommonEvent.toRustoreMapCommonEvent() = MapCommonEvent(
    isUserInitiated = isUserInitiated,
    eventType = eventType.toRustoreMapEventType(),
    zoom = zoom,
    bearing = bearing,
    coords = coords?.toRustoreLatLon(),
    bounds = bounds?.toRustoreMapBounds(),
    markerId = markerId,
    uiCoords = uiCoords?.toRustoreScreenLocation(),
    scale = scale
)

/**
 * Copies x and y unchanged.
 */
fun ru.brisarex.geo.data.ScreenLocation.toRustoreScreenLocation() = ru.rustore.geo.data.ScreenLocation(x, y)

/**
 * Named arguments keep these six fields of the same type from being mixed up, whatever order the
 * constructor uses.
 */
fun ru.brisarex.geo.data.MapLocation.toRustoreMapLocation() = ru.rustore.geo.data.MapLocation(
    latitude = latitude,
    longitude = longitude,
    speed = speed,
    bearing = bearing,
    accuracy = accuracy,
    altitude = altitude
)

/**
 * A custom colour carries the colour value itself, while a source colour carries the colorField
 * name as given. Both types are sealed, so there is no else branch.
 */
fun PaintColor.toCommonPaintColor() = when(this) {
    is PaintColor.CustomColor -> ru.brisarex.geo.data.layers.PaintColor.CustomColor(color)
    is PaintColor.SourceColor -> ru.brisarex.geo.data.layers.PaintColor.SourceColor(colorField)
}

/**
 * This has the same shape as the colour mapper, with a fixed opacity value or the opacityField
 * name.
 */
fun PaintOpacity.toCommonPaintOpacity() = when(this) {
    is PaintOpacity.CustomOpacity -> ru.brisarex.geo.data.layers.PaintOpacity.CustomOpacity(opacity)
    is PaintOpacity.SourceOpacity -> ru.brisarex.geo.data.layers.PaintOpacity.SourceOpacity(opacityField)
}

/**
 * The stops are mapped in their original order, which is kept.
 */
fun LineGradient.toCommonLineGradient() = ru.brisarex.geo.data.layers.LineGradient(
    stops = stops.map { it.toCommonLineGradientStop() }
)

/**
 * Offset and colour are copied without range or ordering checks.
 */
fun LineGradientStop.toCommonLineGradientStop() = ru.brisarex.geo.data.layers.LineGradientStop(
    offset = offset,
    color = color
)

/**
 * Only CircleSource has a nested value to map (its centre). The GeoJSON and polyline data strings
 * are passed through untouched, along with the lineMetrics flag.
 */
fun MapDataSource.toCommonMapDataSource() = when(this) {
    is CircleSource -> ru.brisarex.geo.data.layers.CircleSource(
        id = id,
        center = center.toCommonLatLon(),
        radius = radius,
        steps = steps
    )
    is GeojsonSource -> ru.brisarex.geo.data.layers.GeojsonSource(
        id = id,
        geojsonData = geojsonData,
        lineMetrics = lineMetrics
    )
    is PolylineSource -> ru.brisarex.geo.data.layers.PolylineSource(
        id = id,
        polylineData = polylineData,
        lineMetrics = lineMetrics
    )
}

/**
 * The fill and line properties map their colour and opacity through the mappers above. A null
 * lineGradient stays null, and the dash array is passed through.
 */
fun PaintProperties.toCommonPaintProperties() = when(this) {
    is FillPaintProperties -> ru.brisarex.geo.data.layers.FillPaintProperties(
        fillColor = fillColor.toCommonPaintColor(),
        fillOpacity = fillOpacity.toCommonPaintOpacity()
    )
    is LinePaintProperties -> ru.brisarex.geo.data.layers.LinePaintProperties(
        lineColor = lineColor.toCommonPaintColor(),
        lineWidth = lineWidth,
        lineOpacity = lineOpacity.toCommonPaintOpacity(),
        lineDasharray = lineDasharray,
        lineGradient = lineGradient?.toCommonLineGradient()
    )
}

/**
 * The cast assumes that a FillLayer holds FillPaintProperties and a LineLayer holds
 * LinePaintProperties. If the pairing does not match, a ClassCastException is thrown. Any other
 * layer type throws IllegalArgumentException.
 */
fun Layer.toCommonLayer() = when(this) {
    is FillLayer -> ru.brisarex.geo.data.layers.FillLayer(
        layerId,
        sourceId,
        paintProperties.toCommonPaintProperties() as ru.brisarex.geo.data.layers.FillPaintProperties
    )
    is LineLayer -> ru.brisarex.geo.data.layers.LineLayer(
        layerId,
        sourceId,
        paintProperties.toCommonPaintProperties() as ru.brisarex.geo.data.layers.LinePaintProperties
    )
    else -> throw IllegalArgumentException("Unknown layer $this")
}
