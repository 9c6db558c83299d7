/*
 * Static entry points that convert this package's view config and start options to the SDK's types
 * and store them in the SDK's global map config.
 */
package ru.rustore.geo

import ru.brisarex.geo.mapssdk.MapGlobalConfigKt.getMapGlobalConfig
import ru.brisarex.geo.mapssdk.MapGlobalConfigKt.setMapGlobalConfig as setCommonMapGlobalConfig
import ru.rustore.geo.internal.toCommonMapStartOptions
import ru.rustore.geo.internal.toCommonMapViewConfig

class MapGlobalConfig {

    companion object {

        fun setMapGlobalConfig(globalConfig: MapViewConfig) {
            setCommonMapGlobalConfig(globalConfig.toCommonMapViewConfig())
        }

        fun setMapStartOptions(startOptions: MapStartOptions) {
            // Writes only the startOptions field of the object returned by getMapGlobalConfig.
            getMapGlobalConfig().startOptions = (
                startOptions.toCommonMapStartOptions()
            )
        }

    }

}
