/*
 * One Robolectric test of the path from the events list to the detail screen and back. Two events
 * are inserted and a row is tapped. The main fragment is polled until it becomes a DetailFragment,
 * and back navigation then restores EventsListFragment with its rows.
 */
package com.allevan.android.goevent.modules.base.detail;

import static com.allevan.android.goevent.TestSupport.rows;
import static com.allevan.android.goevent.TestSupport.shownList;
import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.start;
import static com.allevan.android.goevent.TestSupport.texts;
import static com.allevan.android.goevent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;


import com.allevan.android.goevent.R;
import com.allevan.android.goevent.modules.base.schedule.event.EventsListFragment;
import com.allevan.android.goevent.root.mobile.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    @Test
    public void aTappedEventShowsItsDetailAndBackReturnsToTheList() {
        sql("INSERT INTO Event (Id, Title, Subtitle, Description, TitleOrder) VALUES"
                + " (1, 'Stone Lanterns', 'Maple Stage', 'Lights and noise.', 'STONE LANTERNS'), (2, 'Dust Harbor', 'Maple Stage', 'Harbor songs.', 'DUST HARBOR')");
        RootActivity activity = start();
        activity.findViewById(R.id.menu_events).performClick();
        // Position 2 leads to Stone Lanterns, as the detail texts below show.
        shownList(activity).performItemClick(null, 2, 0);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DetailFragment);
        // The detail fragment's texts are the title, subtitle and description, in that order and
        // with nothing else.
        assertEquals(Arrays.asList("Stone Lanterns", "Maple Stage", "Lights and noise."), texts(activity.findViewById(R.id.fragment)));

        activity.onBackPressed();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof EventsListFragment);
        // After back, the list again counts two rows, one per event.
        assertEquals(2, rows(shownList(activity)).size());
    }
}
