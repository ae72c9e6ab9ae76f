/*
 * Robolectric tests for tag filtering on the events list. setUp seeds four events and four tags
 * joined through TagObject, then starts RootActivity. The picker path opens
 * GOModalOneFragmentActivity from the menu bar button, clicks a choice, and feeds the result
 * intent back into the root activity, after which the list adapter is replaced. Other tests pass
 * tag-id arrays in the fragment Bundle to restrict the rows or narrow the picker's choices. They
 * also check that the menu bar shows the app name instead of a filter when too few tags are left.
 */
package com.allevan.android.goevent.goframework.filter;

import static com.allevan.android.goevent.TestSupport.rows;
import static com.allevan.android.goevent.TestSupport.shownList;
import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.start;
import static com.allevan.android.goevent.TestSupport.texts;
import static com.allevan.android.goevent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.GOModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.GOScheduleListFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventsListFragment;
import com.allevan.android.goevent.root.mobile.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagFilterTest {

    private RootActivity activity;

    @Before
    public void setUp() {
        // Tags 1 to 3 link to events with ObjectType 0, and event 4 carries both Metal and Rock.
        // Tag 4's only link has ObjectType 4, and Outdoor never appears among the choices.
        sql("INSERT INTO Event (Id, Title, TitleOrder) VALUES (1, 'Stone Lanterns', 'STONE LANTERNS'), (2, 'Dust Harbor', 'DUST HARBOR'),"
                        + " (3, 'The Orchid Pilots', 'ORCHID PILOTS'), (4, 'Salt Comets', 'SALT COMETS')",
                "INSERT INTO Tag (Id, Title, TitleOrder) VALUES (1, 'Metal', 'METAL'), (2, 'Rock', 'ROCK'), (3, 'Punk', 'PUNK'), (4, 'Outdoor', 'OUTDOOR')",
                "INSERT INTO TagObject (TagId, ObjectType, ObjectId) VALUES (1, 0, 1), (1, 0, 4), (2, 0, 2), (2, 0, 4), (3, 0, 3), (4, 4, 1)");
        // The activity is started once per test, after the seed rows are written.
        activity = start();
    }

    /**
     * Builds the shown titles, one per list row, in list order.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (List<String> row : rows((ListView) activity.findViewById(android.R.id.list))) {
            // a one-letter text is the row's section title
            titles.add(row.get(row.get(0).length() == 1 ? 1 : 0));
        }
        return titles;
    }

    /**
     * Replaces the main fragment with a new EventsListFragment built from the given arguments,
     * then waits for its list. A Bundle changed between calls takes effect on the next call.
     */
    private void openEvents(Bundle args) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, Fragment.instantiate(activity, EventsListFragment.class.getName(), args)).commit();
        shownList(activity);
    }

    /**
     * Opens the picker from the menu bar's button, picks the row at that position and hands its
     * result back.
     */
    private List<String> pick(int position) {
        ((ViewGroup) activity.findViewById(R.id.menubar_center)).getChildAt(0).performClick();
        // The button starts the picker for a result; its intent is replayed into a real picker
        // activity so the test can tap a row.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        GOModalOneFragmentActivity picker = Robolectric.buildActivity(GOModalOneFragmentActivity.class, request).setup().get();
        ViewGroup pickerContainer = (ViewGroup) picker.findViewById(R.id.fragment);
        // The choices are read before the click, so the returned list shows what was offered.
        List<String> choices = texts(pickerContainer);
        ((ListView) pickerContainer.getChildAt(0)).performItemClick(null, position, 0);
        // The picker must set RESULT_OK before its intent is passed back.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The current adapter is kept so the wait below can tell that the list was rebuilt after
        // the result.
        ListAdapter shown = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
        // Delivers the picker's result intent to the root activity, as the system would after the
        // picker finishes.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> ((ListView) activity.findViewById(android.R.id.list)).getAdapter() != shown);
        return choices;
    }

    @Test
    public void theMenuBarFilterShowsTheRowsOfTheTagPicked() {
        activity.findViewById(R.id.menu_events).performClick();
        shownList(activity);
        assertEquals(Arrays.asList("Filter"), texts(activity.findViewById(R.id.menubar_center)));

        // Choice 1 is Metal, carried by events 1 and 4, which show as Salt Comets then Stone
        // Lanterns.
        assertEquals(Arrays.asList("All", "Metal", "Punk", "Rock"), pick(1));
        assertEquals(Arrays.asList("Salt Comets", "Stone Lanterns"), titles());
        assertEquals(Arrays.asList("Metal"), texts(activity.findViewById(R.id.menubar_center)));

        pick(0);
        // Choice 0, All, brings back all four events in TitleOrder order, which puts The Orchid
        // Pilots second as ORCHID PILOTS.
        assertEquals(Arrays.asList("Dust Harbor", "The Orchid Pilots", "Salt Comets", "Stone Lanterns"), titles());
        assertEquals(Arrays.asList("Filter"), texts(activity.findViewById(R.id.menubar_center)));
    }

    @Test
    public void twoTagsOrFewerGiveNoFilter() {
        // Removing Punk's only link leaves two tags, and the menu bar shows the app name instead
        // of Filter.
        sql("DELETE FROM TagObject WHERE TagId = 3");
        activity.findViewById(R.id.menu_events).performClick();
        shownList(activity);
        assertEquals(Arrays.asList(activity.getString(R.string.app_name)), texts(activity.findViewById(R.id.menubar_center)));
    }

    @Test
    public void restrictedTagsKeepOnlyTheirRows() {
        Bundle args = new Bundle();
        // Tags 2 and 3 cover events 2, 3 and 4; Stone Lanterns, tagged only Metal, drops out.
        args.putIntArray(GOScheduleListFragment.ARGS_RESTRICTED_TAG_IDS, new int[]{2, 3});
        openEvents(args);
        assertEquals(Arrays.asList("Dust Harbor", "The Orchid Pilots", "Salt Comets"), titles());
    }

    @Test
    public void filterAndExcludeTagsNarrowTheChoices() {
        Bundle args = new Bundle();
        args.putIntArray(GOScheduleListFragment.ARGS_FILTER_TAG_IDS, new int[]{1, 2, 3});
        // Excluding Punk from filter tags 1 to 3 leaves two tags, which gives no filter, as in the
        // previous test.
        args.putIntArray(GOScheduleListFragment.ARGS_EXCLUDE_TAG_IDS, new int[]{3});
        openEvents(args);
        assertEquals(Arrays.asList(activity.getString(R.string.app_name)), texts(activity.findViewById(R.id.menubar_center)));

        // The same Bundle is reused. Without the exclusion, the new fragment's picker offers all
        // three tags.
        args.remove(GOScheduleListFragment.ARGS_EXCLUDE_TAG_IDS);
        openEvents(args);
        // Choice 2 is Punk, which only The Orchid Pilots carries.
        assertEquals(Arrays.asList("All", "Metal", "Punk", "Rock"), pick(2));
        assertEquals(Arrays.asList("The Orchid Pilots"), titles());
    }
}
