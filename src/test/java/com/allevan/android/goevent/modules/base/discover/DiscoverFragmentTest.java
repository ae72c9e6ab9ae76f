/*
 * Robolectric tests of the start screen's discover grid, a RecyclerView whose GridLayoutManager
 * span lookup makes some cells span both columns. Each test seeds artists, may change Config rows
 * and events, then calls openDiscover, which starts RootActivity and keeps the grid for items()
 * and playButton(). items() binds every adapter position into a fresh holder, so cells that are
 * not attached are read too. With dates outside the festival the grid lists artists. Inside them
 * it shows On now and Up next sections built from events timed against the current clock.
 */
package com.allevan.android.goevent.modules.base.discover;

import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.start;
import static com.allevan.android.goevent.TestSupport.texts;
import static com.allevan.android.goevent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.modules.base.detail.DetailFragment;
import com.allevan.android.goevent.root.mobile.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    private RootActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // Artists 1 and 3 are headliners and artist 2 is not; Salt Comets' description is used by
        // the detail test.
        sql("INSERT INTO Artist (Id, Title, Description, TitleOrder, Headliner) VALUES (1, 'Stone Lanterns', 'Lights and noise.', 'STONE LANTERNS', 1),"
                + " (2, 'Salt Comets', 'History.', 'SALT COMETS', 0), (3, 'Dust Harbor', 'Harbor songs.', 'DUST HARBOR', 1)");
    }

    private void openDiscover() {
        activity = start();
        // The grid is looked up again on each start, so a later openDiscover call reads the new
        // activity's grid.
        grid = (RecyclerView) activity.findViewById(R.id.grid);
    }

    /**
     * Each item's texts, and its span in the grid of two columns.
     */
    private List<String> items() {
        List<String> items = new ArrayList<>();
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        RecyclerView.Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder per position reads every item without depending on which cells the
            // RecyclerView has attached.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Each entry is the item's texts joined by spaces, then " /" and the span size, for
            // example "Salt Comets /1".
            items.add(String.join(" ", texts(holder.itemView)) + " /" + spans.getSpanSize(i));
        }
        return items;
    }

    private Button playButton() {
        // The second child of the grid's second attached cell, which in the festival test is the
        // Stone Lanterns on-now cell after its header.
        return (Button) ((ViewGroup) grid.getChildAt(1)).getChildAt(1);
    }

    private static String now(long offsetSeconds) {
        // Current epoch seconds plus the offset, as a string for SQL; -600 is ten minutes ago.
        return String.valueOf(System.currentTimeMillis() / 1000 + offsetSeconds);
    }

    @Test
    public void showsTheHeadlinersFullWidthThenTheOtherArtists() {
        openDiscover();
        // The headliners come first in TitleOrder order, Dust Harbor before Stone Lanterns, and
        // each spans two columns; the other artist spans one.
        assertEquals(Arrays.asList("Dust Harbor /2", "Stone Lanterns /2", "Salt Comets /1"), items());
    }

    @Test
    public void theSpansFollowTheWideImageSettings() {
        // Turning the wide headliner setting off and the general wide setting on flips the spans.
        sql("UPDATE Config SET Value = '0' WHERE Key = 'discover_use_wide_headliner_images'",
                "UPDATE Config SET Value = '1' WHERE Key = 'discover_use_wide_images'");
        openDiscover();
        assertEquals(Arrays.asList("Dust Harbor /1", "Stone Lanterns /1", "Salt Comets /2"), items());
    }

    @Test
    public void duringTheFestivalItShowsWhatIsOnNowAndNextAndRefreshesEachMinute() {
        // The festival runs from a day ago to a day ahead, so now falls inside it; event 1 runs
        // from ten minutes ago to ten minutes ahead.
        sql("UPDATE Config SET Value = '" + now(-86400) + "' WHERE Key = 'general_date_start'",
                "UPDATE Config SET Value = '" + now(86400) + "' WHERE Key = 'general_date_end'",
                "UPDATE Artist SET AudioType = 'AudioTypeRadio', AudioUrl = 'http://radio.example/live' WHERE Id = 1",
                "INSERT INTO Event (Id, Title, VenueId, ArtistId, StartTime, EndTime) VALUES (1, 'Stone Lanterns', 1, 1, " + now(-600) + ", " + now(600) + "),"
                        + " (2, 'Salt Comets', 1, 2, " + now(1200) + ", " + now(2400) + "), (3, 'Glass Moths', 2, 0, " + now(1800) + ", " + now(3000) + "),"
                        + " (4, 'Granite Bells', 1, 0, " + now(3000) + ", " + now(4000) + ")");
        // Gives Robolectric's media player shadow a duration of 600000 ms and a preparation delay
        // of 10 for the radio URL, so it can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.example/live"), new ShadowMediaPlayer.MediaInfo(600000, 10));
        openDiscover();
        List<String> items = items();
        // Five items: the On now header, Stone Lanterns, the Up next header and two upcoming
        // events.
        assertEquals(5, items.size());
        assertEquals("On now /2", items.get(0));
        // Splitting at a space followed by a digit keeps only the title; the rest of the cell text
        // holds a " - " separator.
        assertEquals("Stone Lanterns", items.get(1).split(" \\d")[0]);
        assertTrue(items.get(1).contains(" - "));
        assertEquals("Up next /2", items.get(2));
        // Granite Bells, later at the same venue as Salt Comets, is not among the up-next items.
        assertEquals(Arrays.asList("Salt Comets", "Glass Moths"), Arrays.asList(items.get(3).split(" \\d")[0], items.get(4).split(" \\d")[0]));

        // Opal Tides started a minute ago at venue 2, so it is on now as well.
        sql("INSERT INTO Event (Id, Title, VenueId, StartTime, EndTime) VALUES (5, 'Opal Tides', 2, " + now(-60) + ", " + now(600) + ")");
        waitFor(() -> grid.getChildCount() == 5);
        playButton().performClick();
        waitFor(() -> "\u25A0".contentEquals(playButton().getText()));
        // Advancing the main looper a minute runs the scheduled refresh, after which the inserted
        // Opal Tides appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Index 2 is now Opal Tides, right after Stone Lanterns in the on-now section.
        assertEquals("Opal Tides", items().get(2).split(" \\d")[0]);
        // the on-now cell that plays keeps its state and its toggle across the refresh
        waitFor(() -> grid.getChildCount() == 6);
        assertEquals("\u25A0", playButton().getText().toString());
        playButton().performClick();
        waitFor(() -> "\u25B6".contentEquals(playButton().getText()));
    }

    @Test
    public void beforeAndAfterTheFestivalItShowsTheArtists() {
        // The start is a day ahead, so now is before the festival: the artist list shows and the
        // running event is not used.
        sql("UPDATE Config SET Value = '" + now(86400) + "' WHERE Key = 'general_date_start'",
                "UPDATE Config SET Value = '" + now(2 * 86400) + "' WHERE Key = 'general_date_end'",
                "INSERT INTO Event (Id, Title, VenueId, StartTime, EndTime) VALUES (1, 'Glass Moths', 1, " + now(-600) + ", " + now(600) + ")");
        openDiscover();
        assertEquals(Arrays.asList("Dust Harbor /2", "Stone Lanterns /2", "Salt Comets /1"), items());

        // once left, it no longer checks whether the festival has begun
        activity.findViewById(R.id.menu_events).performClick();
        // Moving the start into the past would make the festival current once the screen has been
        // left.
        sql("UPDATE Config SET Value = '" + now(-60) + "' WHERE Key = 'general_date_start'");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Two minutes pass without the refresh message under the DiscoverFragment tag.
        assertTrue(ShadowLog.getLogsForTag("DiscoverFragment").stream().noneMatch(log -> log.msg.equals("scheduling a refresh")));
    }

    @Test
    public void noArtistsShowsTheEmptyStateAndAFailedReadTheError() {
        // With no artists, the grid is hidden and the stateful view shows the empty-state text.
        sql("DELETE FROM Artist");
        openDiscover();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(Arrays.asList("Nothing to discover yet."), texts(activity.findViewById(R.id.stateful_view)));

        // Dropping the table makes the read fail, and the same view shows the error text instead.
        sql("DROP TABLE Artist");
        openDiscover();
        assertEquals(Arrays.asList("An error occurred"), texts(activity.findViewById(R.id.stateful_view)));
    }

    @Test
    public void aTapOnACellOpensItsDetail() {
        openDiscover();
        // Waiting for three attached cells makes sure the third, Salt Comets, can be tapped.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(2).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DetailFragment);
        // The detail shows the tapped artist's title and description.
        assertEquals(Arrays.asList("Salt Comets", "History."), texts(activity.findViewById(R.id.fragment)));
    }
}
