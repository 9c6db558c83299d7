package ru.brisarex.geo.mapssdk;

/** A map view that owns the Koin graph its child views resolve their dependencies from. */
public interface IMapView {
    KoinHolder getKoinHolder();
}
