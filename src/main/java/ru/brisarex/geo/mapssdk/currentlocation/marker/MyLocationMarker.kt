/*
 * Tracks the device's position and compass heading and shows them as the user's marker on the map.
 * Location fixes and gravity or magnetometer vectors both end in publishLocation, which drops
 * unchanged or coordinate-less fixes and passes the rest to the map delegate. Button events mark
 * the marker initialized and cycle a follow mode. Animated map events reset that mode.
 */
package ru.brisarex.geo.mapssdk.currentlocation.marker

import kotlin.math.abs
import ru.brisarex.geo.data.CompassLocationMode
import ru.brisarex.geo.data.GravityEvent
import ru.brisarex.geo.data.MagnetometerEvent
import ru.brisarex.geo.data.MapLocation
import ru.brisarex.geo.data.Vector3
import ru.brisarex.geo.mapssdk.currentlocation.CurrentLocationEventBus
import ru.brisarex.geo.mapssdk.currentlocation.MyLocationBtnEvent
import ru.brisarex.geo.mapssdk.eventbus.EventBus
import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.brisarex.geo.mapssdk.map.event.MapBoundsEvent
import ru.brisarex.geo.mapssdk.map.event.MapViewEvent
import ru.brisarex.geo.mapssdk.map.event.ScreenLocationEvent
import ru.brisarex.geo.mapssdk.MapGlobalConfigKt.getMapGlobalConfig
import ru.brisarex.geo.mapssdk.utils.OrientationUtils

class MyLocationMarker(
    private val myLocationBtnEventBus: CurrentLocationEventBus,
    private val locationEventBus: EventBus<MapLocation>,
    private val mapViewDelegate: MapViewDelegate,
    private val orientationEventBus: EventBus<Vector3>
) : LocationMarker {

    companion object {
        /**
         * Degrees of change needed before a new azimuth is taken: from heading 10, a reading of 20
         * is ignored but 30 is accepted.
         */
        const val HEADING_THRESHOLD = 15f
    }

    /**
     * Seeded from the global compass mode, then changed only by button clicks and animated map
     * events.
     */
    private var followMode = initialFollowMode()
    private var lastLocation: MapLocation? = null
    /**
     * Set by the button's Initialized event; until then headings are stripped and orientation
     * events are ignored.
     */
    private var initialized = false
    private var lastGravity = GravityEvent.EMPTY
    private var lastMagnetometer = MagnetometerEvent.EMPTY
    /**
     * Infinity means no heading yet: location events then publish a null heading, and any first
     * azimuth exceeds the threshold.
     */
    private var heading = Float.POSITIVE_INFINITY
    /**
     * Starts true because init already subscribes; stop() clears it so start() does not subscribe
     * twice.
     */
    private var btnSubscribed = true

    init {
        myLocationBtnEventBus.subscribe(::onMyLocationBtnEvent)
    }

    override fun start() {
        if (!btnSubscribed) {
            myLocationBtnEventBus.subscribe(::onMyLocationBtnEvent)
            btnSubscribed = true
        }
        mapViewDelegate.subscribe(::onMapEvent)
        if (lastLocation != null) {
            mapViewDelegate.setMyPositionIcon()
        }
        locationEventBus.subscribe(::onLocationEvent)
        orientationEventBus.subscribe(::onOrientationEvent)
    }

    override fun stop() {
        myLocationBtnEventBus.unsubscribe(::onMyLocationBtnEvent)
        btnSubscribed = false
        mapViewDelegate.setMyPositionIcon()
        mapViewDelegate.unsubscribe(::onMapEvent)
        locationEventBus.unsubscribe(::onLocationEvent)
        orientationEventBus.unsubscribe(::onOrientationEvent)
    }

    private fun onLocationEvent(mapLocation: MapLocation) = updateLocationHeading(mapLocation)

    private fun updateLocationHeading(mapLocation: MapLocation) {
        publishLocation(mapLocation.copy(heading = heading.takeIf { it.isFinite() }))
    }

    private fun onOrientationEvent(vector3: Vector3) = updateHeading(vector3)

    private fun updateHeading(vector3: Vector3) {
        // A heading needs a published fix to rotate, so orientation waits for initialization and a
        // first location.
        if (vector3 != Vector3.EMPTY && initialized && lastLocation != null) {
            if (vector3 is MagnetometerEvent && vector3 != MagnetometerEvent.EMPTY) {
                lastMagnetometer = vector3
            } else if (vector3 is GravityEvent && vector3 != GravityEvent.EMPTY) {
                lastGravity = vector3
            }
            // An azimuth needs both sensors; until each has reported once, nothing is computed.
            if (lastMagnetometer != MagnetometerEvent.EMPTY && lastGravity != GravityEvent.EMPTY) {
                val deviceHeading =
                    OrientationUtils.getAzimuth(lastMagnetometer, lastGravity)
                // Угол диаграмы важно менять только если он достаточно сильно отличается от того что был
                // Так стрелка не будет дрожать быстро от мелких изменений
                if (deviceHeading != Float.NaN && abs(heading - deviceHeading) > HEADING_THRESHOLD) {
                    heading = deviceHeading
                    // Republishes the last fix with the new heading, so the arrow turns without a
                    // new location event.
                    lastLocation?.copy(heading = deviceHeading)?.let { rotatedLastLocation ->
                        publishLocation(rotatedLastLocation)
                    }
                }
            }
        }
    }

    private fun publishLocation(mapLocation: MapLocation) {
        var myLocation = mapLocation
        // Before initialization any heading is dropped, including one from updateHeading.
        if (!initialized) {
            myLocation = myLocation.copy(heading = null)
        }
        // Skips fixes without coordinates or equal to the last published one, so repeated
        // identical fixes never reach the map.
        if (myLocation.latitude != null
            && myLocation.longitude != null
            && lastLocation != myLocation
        ) {
            mapViewDelegate.setCurrentLocation(myLocation)
            // Evaluated before lastLocation is overwritten, so the icon is restored only after an
            // earlier fix.
            if (!mapViewDelegate.isMyPositionVisible() && lastLocation != null) {
                mapViewDelegate.setMyPositionIcon()
            }
            lastLocation = myLocation
        }
    }

    private fun onMapEvent(event: MapViewEvent) {
        // Only animated bounds or screen-location changes reset the mode; other map events leave
        // it unchanged.
        if ((event is MapBoundsEvent || event is ScreenLocationEvent) && event.isAnimated) {
            followMode = FollowMode.ContinueFollow
        }
    }

    private fun onMyLocationBtnEvent(event: MyLocationBtnEvent) = handleMyLocationBtnEvent(event)

    private fun handleMyLocationBtnEvent(event: MyLocationBtnEvent) {
        when (event) {
            MyLocationBtnEvent.ButtonClicked -> toggleFollowMode()
            MyLocationBtnEvent.Initialized -> initialized = true
            MyLocationBtnEvent.None -> Unit
        }
    }

    /**
     * Clicks move ContinueFollow to FollowBearing, then alternate FollowBearing and
     * NoFollowBearing; ContinueFollow returns only through onMapEvent.
     */
    private fun toggleFollowMode() {
        when (followMode) {
            FollowMode.ContinueFollow -> followMode = FollowMode.FollowBearing
            FollowMode.FollowBearing -> followMode = FollowMode.NoFollowBearing
            FollowMode.NoFollowBearing -> followMode = FollowMode.FollowBearing
        }
    }

    private fun initialFollowMode(): FollowMode {
        return when (getMapGlobalConfig().startOptions.compassLocationMode) {
            CompassLocationMode.Paired -> FollowMode.ContinueFollow
            CompassLocationMode.FreeArrow -> FollowMode.FollowBearing
            CompassLocationMode.StableArrow -> FollowMode.NoFollowBearing
        }
    }
}
