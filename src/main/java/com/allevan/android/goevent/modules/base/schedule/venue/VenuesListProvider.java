package com.allevan.android.goevent.modules.base.schedule.venue;

import android.app.Activity;
import android.location.Location;

import com.allevan.android.goevent.goframework.manager.GOLocationManager;
import com.allevan.android.goevent.goframework.provider.DataProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.Collections;
import java.util.List;

/**
 * The venues with NbObjects, their event count, and VenueDistance, which orders them by distance
 * from the last location (null without one).
 */
public class VenuesListProvider extends DataProvider {

    private final GOLocationManager locationManager;

    public VenuesListProvider(Activity activity, DataProviderListener listener) {
        super(activity, listener);
        locationManager = GOLocationManager.from(activity);
    }

    @Override
    protected int getBaseType() {
        return GOUtils.BaseType.VENUE;
    }

    /**
     * VenueDistance is the squared distance on a plane: degrees of longitude shrink by the cosine
     * of the latitude.
     */
    @Override
    protected String getSelect(List<String> args) {
        Location location = locationManager.getLastLocation();
        String distance = "NULL";
        if (location != null) {
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());
            double cos = Math.cos(Math.toRadians(location.getLatitude()));
            Collections.addAll(args, latitude, latitude, longitude, longitude, String.valueOf(cos * cos));
            distance = "(Latitude - ?) * (Latitude - ?) + (Longitude - ?) * (Longitude - ?) * ?";
        }
        return "SELECT *, (SELECT COUNT(*) FROM Event WHERE Event.VenueId = Venue.Id) AS NbObjects, " + distance + " AS VenueDistance FROM Venue";
    }
}
