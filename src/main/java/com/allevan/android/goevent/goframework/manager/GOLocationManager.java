/*
 * One instance per application context registers itself as the Android LocationListener with every
 * enabled provider except the passive one. startTrackingPosition checks the fine-location
 * permission and the providers, adds the caller, reports waiting and requests updates. Each fix is
 * stored as the last location and passed to every listener. System updates stop only when the last
 * listener calls stopTrackingPosition.
 */
package com.allevan.android.goevent.goframework.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the device's position for its listeners: 1026 while waiting for a location, 1027 with
 * each location, 1025 when there is no permission or no enabled provider.
 */
public class GOLocationManager implements LocationListener {

    public static final int STATE_UNAVAILABLE = 1025;
    public static final int STATE_WAITING = 1026;
    public static final int STATE_LOCATED = 1027;

    public interface LocationSimpleListener {
        void update(int state, Location location);
    }

    private static GOLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final List<LocationSimpleListener> listeners = new ArrayList<>();
    private Location lastLocation;

    /**
     * One manager per application, so that every screen sees the same last location.
     */
    public static synchronized GOLocationManager from(Context aContext) {
        Context appContext = aContext.getApplicationContext();
        // A new application context replaces the instance; the old instance's listeners and system
        // registrations are not carried over.
        if (instance == null || instance.context != appContext) {
            instance = new GOLocationManager(appContext);
        }
        return instance;
    }

    private GOLocationManager(Context aContext) {
        context = aContext;
        locationManager = (LocationManager) aContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startTrackingPosition(LocationSimpleListener listener) {
        List<String> providers = locationManager.getProviders(true);
        // The passive provider is dropped, so a device where only it is enabled counts as having
        // no provider and gets STATE_UNAVAILABLE.
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || providers.isEmpty()) {
            // An unavailable listener is not added, so isTrackingPosition stays false for it.
            listener.update(STATE_UNAVAILABLE, null);
            return;
        }
        // The check keeps a listener that starts twice from hearing each fix twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.update(STATE_WAITING, null);
        for (String provider : providers) {
            // A minimum time and distance of 0 ask for every update each provider produces.
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    public void stopTrackingPosition(LocationSimpleListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            // removeUpdates unregisters this object from all providers at once, which is why it
            // waits until no listener remains.
            locationManager.removeUpdates(this);
        }
    }

    public boolean isTrackingPosition(LocationSimpleListener listener) {
        return listeners.contains(listener);
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The last location survives stopTrackingPosition; it is null until the first fix arrives.
        lastLocation = location;
        // Listeners are called from a copy, so one may stop tracking inside update.
        for (LocationSimpleListener listener : new ArrayList<>(listeners)) {
            listener.update(STATE_LOCATED, location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
