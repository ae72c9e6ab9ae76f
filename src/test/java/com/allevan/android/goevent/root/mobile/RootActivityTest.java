package com.allevan.android.goevent.root.mobile;

import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.start;
import static com.allevan.android.goevent.TestSupport.texts;
import static com.allevan.android.goevent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventsListFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenuesListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

    @Test
    public void startsOnDiscoverAndItsMenuOpensTheLists() {
        sql("INSERT INTO Artist (Id, Title, TitleOrder) VALUES (1, 'Slipknot', 'SLIPKNOT')");
        RootActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DiscoverFragment);
        assertTrue(texts(activity.getMenuBar()).contains("Download Festival"));
        waitFor(() -> texts(activity.findViewById(R.id.fragment)).contains("Slipknot"));

        activity.findViewById(R.id.menu_events).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof EventsListFragment);
        activity.findViewById(R.id.menu_venues).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof VenuesListFragment);
    }
}
