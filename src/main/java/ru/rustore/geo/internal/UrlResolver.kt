package ru.rustore.geo.internal

import ru.brisarex.geo.mapssdk.IUrlResolver
import ru.cyvezo.transport.BuildConfig

/**
 * Map hosts under the app's own backend address (BuildConfig.apiUrls[0]): the page at map/,
 * its API at map/api/.
 */
internal class UrlResolver : IUrlResolver {
    override val tilesBaseUrl: String = BuildConfig.apiUrls[0] + "map/"
    override val apiBaseUrl: String = BuildConfig.apiUrls[0] + "map/api/"
}
