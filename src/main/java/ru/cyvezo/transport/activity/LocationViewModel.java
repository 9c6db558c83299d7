/*
 * Requests location updates from the fused location provider while fine or coarse location
 * permission is granted, and removes them when stopped or when the view model is cleared.
 * startLocationUpdates fills locationClient, locationRequest and locationCallback together.
 * stopLocationUpdates removes the callback from the client and resets all three to null, which
 * lets a later start run setup again.
 */
package ru.cyvezo.transport.activity;

import app.core.AppHelper;

import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import app.callbacks.CallbackDispatcher;

import androidx.core.content.ContextCompat;

import ru.cyvezo.transport.App;

import app.screens.SuccessListener;
import app.screens.LocationUpdateCallback;

public final class LocationViewModel extends ViewModel {

    public final j0_2<android.location.Location> locationLiveData = new j0_2<>();

    /**
     * These three are set together during setup and read again by stopLocationUpdates, which needs
     * the same callback object to remove the updates.
     */
    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationCallback;
    public LocationRequest locationRequest;

    /**
     * Setup runs only while locationClient is null, so repeated calls do nothing until
     * stopLocationUpdates clears it. The client is cleared again when no location permission is
     * granted, so a later call runs setup again.
     */
    public final void startLocationUpdates() {
        try {
            if (this.locationClient == null) {
                AppHelper appHelper = App.lifecycleTracker;
                this.locationClient = LocationServices.getFusedLocationProviderClient(AppHelper.getAppContext());
                LocationRequest create = LocationRequest.create();
                // Updates are asked for about every 10000 ms and are never delivered faster than
                // every 5000 ms, at balanced power accuracy.
                create.setInterval(10000L);
                create.setFastestInterval(5000L);
                create.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                this.locationRequest = create;
                this.locationCallback = new LocationUpdateCallback(this, 0);
                // Updates are requested when either fine or coarse location is granted
                if (ContextCompat.checkSelfPermission(AppHelper.getAppContext(), "android.permission.ACCESS_FINE_LOCATION") == 0
                        || ContextCompat.checkSelfPermission(AppHelper.getAppContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    FusedLocationProviderClient fusedLocationProviderClient = this.locationClient;
                    a_2.m(fusedLocationProviderClient);
                    // The last known location is requested once before the periodic updates. Its
                    // result goes to a SuccessListener that wraps a CallbackDispatcher built with
                    // this view model and 11.
                    Task lastLocation = fusedLocationProviderClient.getLastLocation();
                    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 11);
                    lastLocation.addOnSuccessListener(new SuccessListener(0, callbackDispatcher));
                    if (this.locationRequest != null) {
                        FusedLocationProviderClient client = this.locationClient;
                        a_2.m(client);
                        LocationRequest request = this.locationRequest;
                        a_2.m(request);
                        LocationUpdateCallback callback = this.locationCallback;
                        a_2.m(callback);
                        // Passing the main looper makes the client deliver callbacks on the main
                        // thread.
                        client.requestLocationUpdates(request, callback, Looper.getMainLooper());
                    }
                } else {
                    this.locationClient = null;
                }
            }
        } catch (Exception unused) {
            // On any failure, such as a SecurityException if permission is lost between the check
            // and the request, this calls stopLocationUpdates to remove the callback and reset the
            // fields so a later call can try again.
            stopLocationUpdates();
        }
    }

    /**
     * Removes the callback only when a client exists. The fields are reset after the removal, and
     * any exception is swallowed.
     */
    public final void stopLocationUpdates() {
        try {
            FusedLocationProviderClient fusedLocationProviderClient = this.locationClient;
            if (fusedLocationProviderClient != null) {
                LocationUpdateCallback locationCallback = this.locationCallback;
                a_2.m(locationCallback);
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }
            this.locationClient = null;
            this.locationCallback = null;
            this.locationRequest = null;
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onCleared() {
        // Stopping here keeps the client from calling back into this view model after it is
        // cleared.
        stopLocationUpdates();
        super.onCleared();
    }
}
