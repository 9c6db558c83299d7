/*
 * Maps each decoded page message to one map event according to its type field. The user flag is
 * copied into every event, and the screen point and bounds are built once for every message before
 * the type is checked.
 */
package ru.brisarex.geo.mapssdk.map.webview

import ru.brisarex.geo.data.LatLon
import ru.brisarex.geo.data.ScreenLocation
import ru.brisarex.geo.mapssdk.map.event.EventConfig
import ru.brisarex.geo.mapssdk.map.event.JsonEventConverter
import ru.brisarex.geo.mapssdk.map.event.MapBoundsEndEvent
import ru.brisarex.geo.mapssdk.map.event.MapBoundsEvent
import ru.brisarex.geo.mapssdk.map.event.MapBoundsStartEvent
import ru.brisarex.geo.mapssdk.map.event.MapClickEvent
import ru.brisarex.geo.mapssdk.map.event.MapErrorEvent
import ru.brisarex.geo.mapssdk.map.event.MapEvent
import ru.brisarex.geo.mapssdk.map.event.MapLongClickEvent
import ru.brisarex.geo.mapssdk.map.event.MapReadyEvent
import ru.brisarex.geo.mapssdk.map.event.MapScrollEvent
import ru.brisarex.geo.mapssdk.map.event.MapStateEvent
import ru.brisarex.geo.mapssdk.map.event.MarkerClickEvent
import ru.brisarex.geo.mapssdk.map.event.RotateEndEvent
import ru.brisarex.geo.mapssdk.map.event.RotateEvent
import ru.brisarex.geo.mapssdk.map.event.RotateStartEvent
import ru.brisarex.geo.mapssdk.map.event.ScreenLocationEvent
import ru.brisarex.geo.mapssdk.map.event.ZoomEndEvent
import ru.brisarex.geo.mapssdk.map.event.ZoomEvent
import ru.brisarex.geo.mapssdk.map.event.ZoomStartEvent
import ru.brisarex.geo.data.MapBounds as DataMapBounds

/**
 * Converts each decoded page message into the map event of its type.
 */
internal class JsonEventQueue : JsonEventConverter<JsonEvent> {

    override fun convert(json: JsonEvent?): MapEvent {
        // A null message gives a config event whose user flag has its default value.
        val event = json ?: return EventConfig()
        val user = event.userInitiated
        // A missing coordinate becomes 0.0, so a one-element list [12.0] gives the point (12.0,
        // 0.0).
        val screen = ScreenLocation(event.screenCoords.getOrElse(0) { 0.0 }, event.screenCoords.getOrElse(1) { 0.0 })
        val bounds = DataMapBounds(
            LatLon(event.bounds.southwest.lat, event.bounds.southwest.lng),
            LatLon(event.bounds.northeast.lat, event.bounds.northeast.lng)
        )
        // The when has no else branch and covers every TypeJson constant. A new type therefore
        // needs a branch here before this compiles.
        return when (event.type) {
            // None and Config give the same config event.
            TypeJson.None, TypeJson.Config -> EventConfig(user)
            TypeJson.Ready -> MapReadyEvent(user)
            TypeJson.Error -> MapErrorEvent(user)
            TypeJson.State -> MapStateEvent(user)
            TypeJson.Click -> MapClickEvent(user, event.coords.lat, event.coords.lng, screen)
            // A tap becomes a screen-location event, with a fixed 0.0 in the slot after the
            // bearing.
            TypeJson.Tap -> ScreenLocationEvent(user, event.bearing, 0.0, screen, event.coords.lat, event.coords.lng)
            TypeJson.LongTap -> MapLongClickEvent(user, event.coords.lat, event.coords.lng, screen)
            // Only a marker click passes the marker id on.
            TypeJson.MarkerClick -> MarkerClickEvent(user, event.markerId, event.coords.lat, event.coords.lng)
            // A cluster click passes on only the tapped coordinates.
            TypeJson.ClusterClick -> MapScrollEvent(user, event.coords.lat, event.coords.lng)
            // The three move events carry the bearing, zoom, bounds and centre. They take the
            // centre rather than the tap coordinates.
            TypeJson.Move -> MapBoundsEvent(user, event.bearing, 0.0, event.zoom, bounds, event.center.lat, event.center.lng)
            TypeJson.MoveStart -> MapBoundsStartEvent(user, event.bearing, 0.0, event.zoom, bounds, event.center.lat, event.center.lng)
            TypeJson.MoveEnd -> MapBoundsEndEvent(user, event.bearing, 0.0, event.zoom, bounds, event.center.lat, event.center.lng)
            // Only the zoom events carry the scale.
            TypeJson.Zoom -> ZoomEvent(user, event.zoom, event.scale)
            TypeJson.ZoomStart -> ZoomStartEvent(user, event.zoom, event.scale)
            TypeJson.ZoomEnd -> ZoomEndEvent(user, event.zoom, event.scale)
            // The rotate events carry only the bearing.
            TypeJson.Rotate -> RotateEvent(user, event.bearing)
            TypeJson.RotateStart -> RotateStartEvent(user, event.bearing)
            TypeJson.RotateEnd -> RotateEndEvent(user, event.bearing)
        }
    }
}
