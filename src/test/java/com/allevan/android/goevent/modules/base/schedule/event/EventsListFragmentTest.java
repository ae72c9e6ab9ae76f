/*
 * Checks the events list screen end to end under Robolectric. Each test first seeds or changes the
 * Event and Config tables through sql, then opens the list from the root menu with openEvents,
 * then reads the shown rows through the TestSupport helpers. setUp inserts four events whose
 * TitleOrder and SortOrder differ, including two with the same title and one with no SortOrder, so
 * both orderings and the tie show up. Any sql a test needs must run before openEvents, because the
 * list reads the database when it opens; a second openEvents call starts a fresh activity.
 */
package com.allevan.android.goevent.modules.base.schedule.event;

import static com.allevan.android.goevent.TestSupport.rows;
import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.start;
import static com.allevan.android.goevent.TestSupport.texts;
import static com.allevan.android.goevent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView;
import com.allevan.android.goevent.root.mobile.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventsListFragmentTest {

    private RootActivity activity;

    @Before
    public void setUp() {
        // Events 3 and 4 share a title and TitleOrder, and the expected A-Z rows put Aspen Stage
        // before Willow Stage; event 3's NULL SortOrder is what the running-order test places
        // last.
        sql("INSERT INTO Event (Id, Title, Subtitle, TitleOrder, SortOrder) VALUES"
                + " (1, 'Stone Lanterns', 'Maple Stage', 'STONE LANTERNS', 2), (2, 'Dust Harbor', 'Maple Stage', 'DUST HARBOR', 1),"
                + " (3, 'Salt Comets', 'Willow Stage', 'SALT COMETS', NULL), (4, 'Salt Comets', 'Aspen Stage', 'SALT COMETS', 3)");
    }

    /**
     * Opens the list from the menu; it shows its loading state until its rows come.
     */
    private ListView openEvents() {
        activity = start();
        activity.findViewById(R.id.menu_events).performClick();
        // Runs the menu's fragment transaction now, so the fragment's views can be looked up in
        // this same call.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The loading text is checked before any waiting, so the rows must arrive after the
        // fragment is shown, not during the transaction.
        assertEquals(Arrays.asList("Loading..."), texts(activity.findViewById(R.id.stateful_view)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Ends the wait when the list is shown, or when the stateful view shows something other
        // than the loading text, so the empty and error outcomes also end it; && binds tighter
        // than ||, so the loading check applies only to the second branch.
        waitFor(() -> list.getVisibility() == View.VISIBLE || activity.findViewById(R.id.stateful_view).getVisibility() == View.VISIBLE
                && !texts(activity.findViewById(R.id.stateful_view)).contains("Loading..."));
        return list;
    }


    @Test
    public void listsTheEventsInTitleOrderWithLetterSections() {
        ListView list = openEvents();
        // Rows follow TitleOrder, and the first row of each letter starts with its section letter;
        // the outlined star U+2606 marks an event that is not a favourite.
        assertEquals(Arrays.asList(
                Arrays.asList("D", "Dust Harbor", "Maple Stage", "\u2606"),
                Arrays.asList("S", "Salt Comets", "Aspen Stage", "\u2606"),
                Arrays.asList("Salt Comets", "Willow Stage", "\u2606"),
                Arrays.asList("Stone Lanterns", "Maple Stage", "\u2606")), rows(list));
        // The schedule_event_with_sort_orders setting is not turned on in this test, so the sort
        // bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.sort_view).getVisibility());
        // getView(0) is the search row, which rows(list) leaves out; adapter position 1 holds the
        // first event row.
        assertEquals("Search", texts(list.getAdapter().getView(0, null, list)).get(0));
    }

    @Test
    public void theSecondSortOrderPutsRowsWithoutOneLast() {
        // The setting must be written before openEvents reads it, or the sort bar stays hidden.
        sql("UPDATE Config SET Value = '1' WHERE Key = 'schedule_event_with_sort_orders'");
        ListView list = openEvents();
        GOSortOrderView sortView = (GOSortOrderView) activity.findViewById(R.id.sort_view);
        assertEquals(Arrays.asList("A-Z", "Running order"), texts(sortView));
        sortView.getChildAt(1).performClick();
        // Under A-Z the first cell of row 0 is the section letter "D", so it equals the title only
        // once the running order, without sections, is drawn.
        waitFor(() -> rows(list).get(0).get(0).equals("Dust Harbor") && list.getVisibility() == View.VISIBLE);
        // SortOrder 1, 2 and 3 give Dust Harbor, Stone Lanterns, then Aspen's Salt Comets;
        // Willow's row, with NULL SortOrder, comes last.
        assertEquals(Arrays.asList("Dust Harbor", "Stone Lanterns", "Salt Comets", "Salt Comets"), titles(list));
        assertEquals("Willow Stage", rows(list).get(3).get(1));
    }

    /**
     * Takes the first cell of each row, which is the title only when rows carry no section letter,
     * as under the running order.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (List<String> row : rows(list)) {
            titles.add(row.get(0));
        }
        return titles;
    }

    @Test
    public void noEventsShowsTheEmptyState() {
        // With every event gone the query still succeeds, with zero rows, and shows the empty text
        // instead of an empty list.
        sql("DELETE FROM Event");
        ListView list = openEvents();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(Arrays.asList("No events."), texts(activity.findViewById(R.id.stateful_view)));
    }

    @Test
    public void aBrokenDatabaseShowsTheStateInsteadOfTheListAndReportsIt() {
        // Dropping the table makes the list's query fail; the failure must both hide the list and
        // be logged, checked through the first GOMetrics entry.
        sql("DROP TABLE Event");
        ListView list = openEvents();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stateful_view).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("GOMetrics").get(0).msg.startsWith("Request failed in EventsListFragment"));
    }

    @Test
    public void theStarMarksAFavoriteThatStaysMarked() {
        ListView list = openEvents();
        // Position 1 is Dust Harbor's cell; its star is the third child of the cell's second
        // child.
        ViewGroup cell = (ViewGroup) list.getAdapter().getView(1, null, list);
        ((ViewGroup) cell.getChildAt(1)).getChildAt(2).performClick();
        // The star changes only after the update comes back, hence the wait; the next row, Aspen's
        // Salt Comets, must still be outlined.
        waitFor(() -> rows(list).get(0).contains("\u2605"));
        assertTrue(rows(list).get(1).contains("\u2606"));

        // A new activity reads the list again, so a filled star there shows the favourite was
        // stored, not only drawn.
        ListView reopened = openEvents();
        assertTrue(rows(reopened).get(0).contains("\u2605"));
    }
}
