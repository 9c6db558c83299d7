/*
 * Process-wide MapViewConfig shared through static accessors. It is seeded with
 * MapViewConfig.Companion.getDefault() when the class loads and can be replaced at any time
 * through the setter.
 */
package ru.brisarex.geo.mapssdk;

public final class MapGlobalConfigKt {
    private static MapViewConfig mapGlobalConfig;

    static {
        mapGlobalConfig = MapViewConfig.Companion.getDefault();
    }

    public static final MapViewConfig getMapGlobalConfig() {
        return mapGlobalConfig;
    }

    public static final void setMapGlobalConfig(MapViewConfig mapViewConfig) {
        androidx.work.impl.utils.futures.a_2.q(mapViewConfig, "<set-?>");
        mapGlobalConfig = mapViewConfig;
    }
}
