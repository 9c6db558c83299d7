package ru.rustore.geo

import ru.brisarex.geo.mapssdk.getMapGlobalConfig
import ru.brisarex.geo.mapssdk.setMapGlobalConfig as setCommonMapGlobalConfig
import ru.rustore.geo.internal.toCommonMapStartOptions
import ru.rustore.geo.internal.toCommonMapViewConfig

class MapGlobalConfig {

    companion object {

        fun setMapGlobalConfig(globalConfig: MapViewConfig) {
            setCommonMapGlobalConfig(globalConfig.toCommonMapViewConfig())
        }

        fun setMapStartOptions(startOptions: MapStartOptions) {
            getMapGlobalConfig().setStartOptions(
                startOptions.toCommonMapStartOptions()
            )
        }

    }

}
