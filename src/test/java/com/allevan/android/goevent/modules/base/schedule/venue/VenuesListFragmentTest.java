/*
 * Checks the venues list under Robolectric. setUp fixes the default locale to the UK and inserts
 * three venues at set coordinates, plus one event held at the first venue. Each test opens the
 * list from the root menu and then drives the sort bar, the location, taps or ratings. The
 * distance order needs the fine-location permission and an enabled GPS provider on the shadowed
 * LocationManager before the list opens, and then a location fed through simulateLocation.
 * tearDown restores the locale, since the distance text follows Locale.getDefault() when the rows
 * are read.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import static com.allevan.android.goevent.TestSupport.app;
import static com.allevan.android.goevent.TestSupport.rows;
import static com.allevan.android.goevent.TestSupport.shown;
import static com.allevan.android.goevent.TestSupport.shownList;
import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.start;
import static com.allevan.android.goevent.TestSupport.texts;
import static com.allevan.android.goevent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOLocationManager;
import com.allevan.android.goevent.modules.base.detail.DetailFragment;
import com.allevan.android.goevent.root.mobile.RootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VenuesListFragmentTest {

    /**
     * Captured when the test instance is built, before setUp changes the locale, so tearDown can
     * put the original back.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private RootActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        Locale.setDefault(Locale.UK);
        // Maple and Willow lie 0.01 degrees of latitude apart, about 1.1 km, and Aspen lies 0.67
        // degrees, about 74 km, north of Maple; Maple has DetailViewType 1 and Rateable 1, Willow
        // 0 and 0, Aspen 1 and 0.
        sql("INSERT INTO Venue (Id, Title, Subtitle, Description, TitleOrder, DetailViewType, Rateable, Latitude, Longitude) VALUES"
                        + " (1, 'Maple Stage', 'Arena', 'The main stage', 'MAPLE STAGE', 1, 1, 40.13, -20.375),"
                        + " (2, 'Willow Stage', 'Village', 'The second stage', 'WILLOW STAGE', 0, 0, 40.14, -20.375),"
                        + " (3, 'Aspen Stage', 'Far away', 'The third stage', 'ASPEN STAGE', 1, 0, 40.8, -20.375)",
                "INSERT INTO Event (Id, Title, Subtitle, TitleOrder, VenueId) VALUES (10, 'Stone Lanterns', 'Friday', 'STONE LANTERNS', 1)");
    }

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    private void openVenues() {
        activity = start();
        activity.findViewById(R.id.menu_venues).performClick();
        // The list is kept in a field so the helpers and later taps can use it.
        list = shownList(activity);
    }


    /**
     * Child 1 of the sort bar is the Distance choice; child 0 is A-Z.
     */
    private void selectDistanceOrder() {
        ((ViewGroup) activity.findViewById(R.id.sort_view)).getChildAt(1).performClick();
    }

    private LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void listsTheVenuesInTitleOrder() {
        openVenues();
        // A-Z follows TitleOrder, so Aspen comes first; with the distance order off, each row
        // holds only title and subtitle.
        assertEquals(Arrays.asList(Arrays.asList("Aspen Stage", "Far away"), Arrays.asList("Maple Stage", "Arena"),
                Arrays.asList("Willow Stage", "Village")), rows(list));
    }

    @Test
    public void theDistanceOrderWaitsForALocationThenShowsDistancesInTheLocaleUnits() {
        // The permission and the provider are set up before the list opens; the error test leaves
        // both out and gets the not-found text.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        openVenues();
        assertEquals(Arrays.asList("A-Z", "Distance"), texts(activity.findViewById(R.id.sort_view)));
        selectDistanceOrder();
        // Until a location arrives, the stateful view shows the finding text.
        assertEquals(Arrays.asList("Finding your location..."), texts(activity.findViewById(R.id.stateful_view)));

        // The location sits exactly on Maple Stage, so that row reads 0 m.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.13);
        location.setLongitude(-20.375);
        shadowOf(locationManager()).simulateLocation(location);
        waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list).size() == 3 && rows(list).get(0).contains("Maple Stage"));
        // Rows sort by distance: 0 m; 0.01 degrees of latitude shown as 1.1 km; and Aspen's
        // roughly 74 km shown as the over-50 km text.
        assertEquals(Arrays.asList(Arrays.asList("Maple Stage", "Arena", "0 m"), Arrays.asList("Willow Stage", "Village", "1.1 km"),
                Arrays.asList("Aspen Stage", "Far away", "More than 50 km")), rows(list));

        // Switching to the US locale without reloading changes the units when the rows are read
        // again: 1.1 km is about 0.7 mi, and the 50 km cap reads as 31 mi.
        Locale.setDefault(Locale.US);
        assertEquals(Arrays.asList("0 yd", "0.7 mi", "More than 31 mi"),
                Arrays.asList(rows(list).get(0).get(2), rows(list).get(1).get(2), rows(list).get(2).get(2)));

        ((ViewGroup) activity.findViewById(R.id.sort_view)).getChildAt(0).performClick();
        // Going back to A-Z must stop this fragment's position tracking, so location updates do
        // not continue after the distance order is left.
        VenuesListFragment fragment = (VenuesListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertFalse(GOLocationManager.from(activity).isTrackingPosition(fragment));
    }

    @Test
    public void withoutALocationTheDistanceOrderShowsTheError() {
        // Without the permission and the GPS provider, choosing Distance ends in the not-found
        // text, with the list hidden.
        openVenues();
        selectDistanceOrder();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(Arrays.asList("Your location could not be found."), texts(activity.findViewById(R.id.stateful_view)));
    }

    @Test
    public void aTapOpensTheVenueDetailOrItsEvents() {
        openVenues();
        // Position 3 is Willow Stage, whose DetailViewType 0 opens a DetailFragment showing title,
        // subtitle and description.
        list.performItemClick(null, 3, 0);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DetailFragment);
        assertEquals(Arrays.asList("Willow Stage", "Village", "The second stage"), texts(activity.findViewById(R.id.fragment)));

        // After going back, the list is fetched anew instead of reusing the old ListView
        // reference.
        activity.onBackPressed();
        list = shownList(activity);
        // Position 2 is Maple Stage, whose DetailViewType 1 opens its schedule; the one event held
        // there appears under its section letter.
        list.performItemClick(null, 2, 0);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof VenueScheduleListFragment);
        list = shownList(activity);
        assertEquals(Arrays.asList(Arrays.asList("S", "Stone Lanterns", "Friday", "\u2606")), rows(list));
    }

    @Test
    public void aVenueWithoutEventsShowsTheEmptyScheduleWithoutAQuery() {
        openVenues();
        // The table is dropped after the venues have loaded, so a schedule that queried Event
        // would fail; Aspen, at position 1, has no events and must show the plain empty text.
        sql("DROP TABLE Event");
        list.performItemClick(null, 1, 0);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof VenueScheduleListFragment
                && texts(shown(activity, R.id.stateful_view)).equals(Arrays.asList("No events.")));
    }

    @Test
    public void aRateableVenueShowsAndKeepsItsRating() {
        // Ratings show only with this setting on, and even then only for Rateable venues.
        sql("UPDATE Config SET Value = '1' WHERE Key = 'object_rating_enabled'");
        openVenues();
        // Position 2 is Maple, with Rateable 1; position 3 is Willow, with Rateable 0.
        RatingBar rating = (RatingBar) ratingOf(2);
        assertEquals(View.VISIBLE, rating.getVisibility());
        assertEquals(View.GONE, ratingOf(3).getVisibility());
        rating.setRating(4);
        // A newly built view for the same position shows 4, so the rating is kept outside the view
        // that was changed.
        assertEquals(4, ((RatingBar) ratingOf(2)).getRating(), 0);
    }

    /**
     * The rating bar is the second child of the cell's second child.
     */
    private View ratingOf(int position) {
        ViewGroup cell = (ViewGroup) list.getAdapter().getView(position, null, list);
        return ((ViewGroup) cell.getChildAt(1)).getChildAt(1);
    }
}
