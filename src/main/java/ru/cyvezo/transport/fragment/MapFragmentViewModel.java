package ru.cyvezo.transport.fragment;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.i_2;

import c2.m_2;

import app.callbacks.CallbackDispatcher;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import androidx.core.content.ContextCompat;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.api.models.map.MapFeature;
import ru.cyvezo.transport.api.models.map.MapListItem;
import ru.cyvezo.transport.WorkerContainer;

import app.screens.LocationUpdateCallback;
import app.screens.SuccessListener;

import app.settings.Settings;
import app.settings.SettingsStore;

import app.ui.LoadCitiesCoroutineKt;
import app.ui.MapItemSuspendLambda;

/**
 * Map screen state: the selected city, map features and device location.
 */
public final class MapFragmentViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    public final j0_2 cityLoading = new j0_2<>();
    public final j0_2<List<MapFeature>> features = new j0_2<>();
    public final MutableLiveData<List<MapListItem>> featuresLoading = new MutableLiveData<>();
    public final FusedLocationProviderClient locationClient;
    public final j0_2 locationState = new j0_2<>();
    /** The map shown for the selected city (the same LiveData as locationState). */
    public final j0_2 mapItem = locationState;
    /** The device location (the same LiveData as cityLoading, which the location callbacks set). */
    public final j0_2 locationData = cityLoading;
    public final j0_2 locationLiveData = cityLoading;
    /** The filter features the user has checked (the same LiveData as features). */
    public final j0_2<List<MapFeature>> selectedFeatures = features;
    public final j0_2<List<MapFeature>> regionItems = features;
    public final MutableLiveData<String> cityName = new MutableLiveData<>("");
    public final MutableLiveData<Integer> cityId = new MutableLiveData<>();
    public MapListItem selectedCity;
    private final LocationUpdateCallback locationCallback;

    public MapFragmentViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
        // Built from the application context, so the client does not hold a screen that may be
        // destroyed before this model.
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(App.lifecycleTracker.getAppContext());
        this.locationClient = locationClient;
        LocationRequest request = LocationRequest.create();
        // Values are in milliseconds: updates come about every 10 s, and never faster than every 5
        // s.
        request.setInterval(10000L);
        request.setFastestInterval(5000L);
        // 102 = balanced power accuracy
        request.setPriority(102);
        this.locationCallback = new LocationUpdateCallback(this, 1);
        // Location is requested when either the fine or the coarse check passes. Otherwise no
        // location work starts, but features still load below.
        if (ContextCompat.checkSelfPermission(App.lifecycleTracker.getAppContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(App.lifecycleTracker.getAppContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            locationClient.getLastLocation().addOnSuccessListener(new SuccessListener(5, new CallbackDispatcher(this, 19)));
            // Location updates are delivered on the main looper.
            locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        }
        // A feature load starts at construction whether or not location was requested.
        loadFeatures();
    }

    /**
     * A null current value starts from an empty list. Adding the same feature twice gives two
     * entries.
     */
    public final void addFeature(MapFeature mapFeature) {
        MutableLiveData<List<MapFeature>> mutableLiveData = this.features;
        List<MapFeature> value = mutableLiveData.getValue();
        List<MapFeature> mutableList = value != null ? m_2.l1((Collection) value) : new ArrayList();
        mutableList.add(mapFeature);
        mutableLiveData.setValue(mutableList);
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, new MapItemSuspendLambda(this.selectedCity, this), 3);
    }

    /**
     * Every entry whose id matches the given feature is dropped. A null current value yields an
     * empty list.
     */
    public final void removeFeature(MapFeature mapFeature) {
        MutableLiveData<List<MapFeature>> mutableLiveData = this.features;
        List<MapFeature> value = mutableLiveData.getValue();
        Iterable iterable = value != null ? m_2.l1((Collection) value) : new ArrayList<>();
        ArrayList destination = new ArrayList();
        for (Object element : iterable) {
            if (((MapFeature) element).getId() != mapFeature.getId()) {
                destination.add(element);
            }
        }
        mutableLiveData.setValue(destination);
        // Both add and remove follow the list change with work that receives the current
        // selectedCity.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, new MapItemSuspendLambda(this.selectedCity, this), 3);
    }

    /**
     * Publishes the id and name first. The city is stored and features are reloaded only when the
     * published id is not null.
     */
    public final void selectCity(MapListItem city) {
        this.cityId.setValue(city.getId());
        this.cityName.setValue(city.getName());
        if (this.cityId.getValue() != null) {
            SettingsStore settings = Settings.lock;
            Integer cityInt = this.cityId.getValue();
            SettingsStore.setCity(cityInt.intValue());
            loadFeatures();
        }
    }

    /** A checked filter chip: the feature joins the selection and the map is rebuilt. */
    public final void selectFeature(MapFeature mapFeature) {
        addFeature(mapFeature);
    }

    /** An unchecked filter chip: the feature leaves the selection and the map is rebuilt. */
    public final void deselectFeature(MapFeature mapFeature) {
        removeFeature(mapFeature);
    }

    /** Called once the map view is ready: the cities and the selected city's map load again. */
    public final void refresh() {
        loadFeatures();
    }

    /** Same as refresh, for the Google Maps screen. */
    public final void reload() {
        loadFeatures();
    }

    /**
     * Also called from the constructor, so each new model starts one load.
     */
    public final void loadFeatures() {
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> LoadCitiesCoroutineKt.loadCities(this, c), 3);
    }

    @Override
    protected void onCleared() {
        this.locationClient.removeLocationUpdates(this.locationCallback);
        super.onCleared();
    }
}
