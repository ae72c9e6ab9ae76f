/*
 * Events list limited to one venue. It sets the inherited provider's venue id from the arguments.
 * When HAS_DATA is false, it passes an empty list to onDataLoaded in place of the base
 * tag-formatter handling.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.modules.base.schedule.event.EventsListDataProvider;
import com.allevan.android.goevent.modules.base.schedule.event.EventsListFragment;

import java.util.ArrayList;

/**
 * The events of the venue VENUE_ID; with HAS_DATA false it shows the empty state without a query.
 */
public class VenueScheduleListFragment extends EventsListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After the base setup, the venue id is read with getInt, which gives 0 when VENUE_ID is
        // absent, so the filter is then on venue 0.
        super.onCreate(savedInstanceState);
        ((EventsListDataProvider) provider).setVenueId(getArguments().getInt("com.allevan.android.goevent.extra.VENUE_ID"));
    }

    @Override
    protected void tagFormatterInitialized(ListTagFormatter formatter, View view) {
        // HAS_DATA defaults to true, so only an explicit false skips the base handling.
        if (getArguments().getBoolean("com.allevan.android.goevent.extra.HAS_DATA", true)) {
            super.tagFormatterInitialized(formatter, view);
        } else {
            onDataLoaded(new ArrayList<>());
        }
    }
}
