package ru.brisarex.geo.mapssdk

/**
 * Where the map page is loaded from and which API base it is given.
 */
interface IUrlResolver {
    val tilesBaseUrl: String
    val apiBaseUrl: String
}
