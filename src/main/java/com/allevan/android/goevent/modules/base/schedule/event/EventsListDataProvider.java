/*
 * Supplies the DataProvider with SQL for the Event table: every column, plus a bound VenueId
 * filter once setVenueId has been called.
 */
package com.allevan.android.goevent.modules.base.schedule.event;

import android.app.Activity;

import com.allevan.android.goevent.goframework.provider.DataProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.List;

/**
 * The events, or with a venue id only that venue's.
 */
public class EventsListDataProvider extends DataProvider {

    /**
     * Boxed, so null means no venue was set and getCondition adds no filter.
     */
    private Integer venueId;

    public EventsListDataProvider(Activity activity, DataProviderListener listener) {
        super(activity, listener);
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }

    @Override
    protected int getBaseType() {
        return GOUtils.BaseType.EVENT;
    }

    @Override
    protected String getSelect(List<String> args) {
        return "SELECT * FROM Event";
    }

    @Override
    protected String getCondition(List<String> args) {
        if (venueId == null) {
            return null;
        }
        // The id fills the ? placeholder. For venue 12, the condition is "VenueId = ?" with "12"
        // appended to args.
        args.add(String.valueOf(venueId));
        return "VenueId = ?";
    }
}
