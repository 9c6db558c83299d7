/*
 * Wraps a RuStore location source behind the common LocationSource interface. Activate and
 * deactivate pass straight through, while each error and location the source reports is converted
 * to the common type before it reaches the caller's callback.
 */
package ru.rustore.geo

import ru.brisarex.geo.data.LocationSource
import ru.brisarex.geo.data.MapError
import ru.brisarex.geo.data.MapLocation
import ru.rustore.geo.data.LocationSource as RuStoreLocationSource
import ru.rustore.geo.internal.toCommonMapError
import ru.rustore.geo.internal.toCommonMapLocation

internal class LocationSourceAdapter(
    private val externalLocationSource: RuStoreLocationSource
) : LocationSource {

    override fun activate() {
        externalLocationSource.activate()
    }

    override fun setMapErrorListener(onMapError: (MapError) -> Unit) {
        externalLocationSource.setMapErrorListener { mapError -> onMapError(mapError.toCommonMapError()) }
    }

    /**
     * Unlike the no-argument overload, this one also registers a location listener.
     */
    override fun activate(listener: (MapLocation) -> Unit) {
        externalLocationSource.activate { mapLocation -> listener(mapLocation.toCommonMapLocation()) }
    }

    override fun deactivate() {
        externalLocationSource.deactivate()
    }
}
