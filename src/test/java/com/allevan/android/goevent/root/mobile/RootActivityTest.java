/*
 * Checks the root activity under Robolectric. It starts on Discover, and its menu swaps the
 * fragment in R.id.fragment for the events and venues lists. Rows of the Text, Config and Color
 * tables change what it shows. The last test calls the text, config and colour managers directly
 * to pin down what they return for unknown and known keys.
 */
package com.allevan.android.goevent.root.mobile;

import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.start;
import static com.allevan.android.goevent.TestSupport.texts;
import static com.allevan.android.goevent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventsListFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenuesListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

    @Test
    public void startsOnDiscoverAndItsMenuOpensTheLists() {
        // Gives the Discover screen an artist to show, which the wait below looks for.
        sql("INSERT INTO Artist (Id, Title, TitleOrder) VALUES (1, 'Stone Lanterns', 'STONE LANTERNS')");
        RootActivity activity = start();
        // The menu bar's texts start with the app name, followed by the three entries.
        assertEquals(Arrays.asList(activity.getString(R.string.app_name), "Discover", "Events", "Venues"), texts(activity.getMenuBar()));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DiscoverFragment);
        waitFor(() -> texts(activity.findViewById(R.id.fragment)).contains("Stone Lanterns"));

        activity.findViewById(R.id.menu_events).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof EventsListFragment);
        activity.findViewById(R.id.menu_venues).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof VenuesListFragment);
    }

    @Test
    public void theDatabaseTextsSettingsAndColoursDriveTheScreen() {
        // All three rows change before start, because the screen reads them as it builds; the
        // Discover text checked below comes from Text row 50710.
        sql("UPDATE Text SET Value = 'Line-up soon' WHERE Id = 50710",
                "UPDATE Config SET Value = '1' WHERE Key = 'schedule_event_with_sort_orders'",
                "UPDATE Color SET Value = '#123456' WHERE Name = 'menubar_background'");
        RootActivity activity = start();
        assertEquals(Arrays.asList("Line-up soon"), texts(activity.findViewById(R.id.stateful_view)));
        // #123456 carries no alpha, so it is read as fully opaque, 0xFF123456.
        assertEquals(0xFF123456, ((ColorDrawable) activity.getMenuBar().getBackground()).getColor());

        // The event goes in after start but before the menu click, so the events list's query sees
        // it; with sort orders on, the sort bar appears.
        sql("INSERT INTO Event (Id, Title, TitleOrder) VALUES (1, 'Stone Lanterns', 'STONE LANTERNS')");
        activity.findViewById(R.id.menu_events).performClick();
        waitFor(() -> activity.findViewById(R.id.sort_view) != null && activity.findViewById(R.id.sort_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theStoresAnswerUnknownsPlainly() {
        Context context = RuntimeEnvironment.getApplication();
        // An unknown text id gives null, not an empty string or an exception.
        assertNull(GOTextManager.from(context).getString(999999));
        assertEquals("OK", GOTextManager.from(context).getString(105));
        // The three-argument form of text 105 returns markup starting with an h3 tag, unlike the
        // plain value "OK".
        assertTrue(GOTextManager.from(context).getString(105, 4, context).startsWith("<h3>"));
        assertFalse(GOConfigManager.from(context).getBoolean("unknown_key"));
        // A flag reads false when its key is unknown or not set; "TRUE" in capitals reads true, so
        // the check accepts more than the "1" used in other tests.
        assertFalse(GOConfigManager.from(context).getBoolean("object_rating_enabled"));
        sql("UPDATE Config SET Value = 'TRUE' WHERE Key = 'object_rating_enabled'");
        assertTrue(GOConfigManager.from(context).getBoolean("object_rating_enabled"));
        // An unknown colour name gives 0, which is fully transparent; a known name gives its
        // value.
        assertEquals(0, GOColorManager.from(context).getColor("unknown_colour"));
        assertEquals(Color.WHITE, GOColorManager.from(context).getColor("white"));
    }
}
