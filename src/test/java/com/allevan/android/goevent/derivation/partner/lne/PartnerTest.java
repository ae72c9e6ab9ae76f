/*
 * Robolectric tests that seed events, venues and an artist, write values into Text rows, open a
 * RootActivity screen, and then wait for a PublisherAdView to show in a list row or the banner
 * wrapper, or for page-view lines in the log. Each test goes through TestSupport: start() launches
 * the activity, a menu click swaps the screen, shownList waits for the list, and waitFor polls a
 * condition while the app loads. Each test writes its Text values before it opens the screen they
 * should affect.
 */
package com.allevan.android.goevent.derivation.partner.lne;

import static com.allevan.android.goevent.TestSupport.app;
import static com.allevan.android.goevent.TestSupport.shownList;
import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.start;
import static com.allevan.android.goevent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.root.mobile.RootActivity;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    @Before
    public void setUp() {
        // Seeds the rows the lists show: three events and two venues, so the ad checks below can
        // look at the list's child at index 2.
        sql("INSERT INTO Event (Id, Title, TitleOrder) VALUES (1, 'Stone Lanterns', 'STONE LANTERNS'), (2, 'Salt Comets', 'SALT COMETS'), (3, 'Dust Harbor', 'DUST HARBOR')",
                "INSERT INTO Venue (Id, Title, TitleOrder) VALUES (1, 'Maple Stage', 'MAPLE STAGE'), (2, 'Willow Stage', 'WILLOW STAGE')",
                "INSERT INTO Artist (Id, Title, TitleOrder) VALUES (1, 'Stone Lanterns', 'STONE LANTERNS')");
    }

    /**
     * Overwrites the Value of an existing Text row by id, splicing the value into the SQL as a
     * quoted literal; an id with no row updates nothing.
     */
    private static void text(int id, String value) {
        sql("UPDATE Text SET Value = '" + value + "' WHERE Id = " + id);
    }

    /**
     * Depth-first search for the first PublisherAdView, checking the view itself before its
     * children in order; returns null for a leaf that is not an ad, or for a group with no ad
     * below it.
     */
    private static PublisherAdView findAd(View view) {
        if (view instanceof PublisherAdView) {
            return (PublisherAdView) view;
        }
        // The instanceof check sits in the loop condition, so a plain View ends the loop before
        // any cast to ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PublisherAdView ad = findAd(((ViewGroup) view).getChildAt(i));
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Starts RootActivity, taps the given menu item and waits through shownList for that screen's
     * list before returning the activity.
     */
    private static RootActivity openList(int menuItem) {
        RootActivity activity = start();
        activity.findViewById(menuItem).performClick();
        shownList(activity);
        return activity;
    }

    @Test
    public void theEventsListShowsTheAdAtItsRowOnceLoaded() {
        // These four Text rows are set together; the test shows only that with these values the
        // events list gains an ad.
        text(501400, "true");
        text(501403, "true");
        text(501512, "/events-unit");
        text(501502, "1");
        RootActivity activity = openList(R.id.menu_events);
        ViewGroup list = (ViewGroup) activity.findViewById(android.R.id.list);
        // The ad appears some time after the list, so the test polls until it exists and is shown
        // instead of asserting at once.
        waitFor(() -> findAd(list) != null && findAd(list).isShown());
        // The ad's grandparent is the list's child at index 2, so the ad sits one container deep
        // inside that row.
        assertEquals(list.getChildAt(2), findAd(list).getParent().getParent());

        // turned, the kept list shows an ad of its new activity
        Fragment events = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // recreate() rebuilds the activity; the fragment looked up beforehand is the one checked
        // afterwards.
        activity.recreate();
        waitFor(() -> findAd(events.getView()) != null && findAd(events.getView()).isShown());
        // assertSame checks identity: the ad's context must be the fragment's current activity,
        // not the one recreate() replaced.
        assertSame(events.getActivity(), findAd(events.getView()).getContext());
    }

    @Test
    public void theVenuesListShowsTheAdOnItsLastRowWhenItsRowIsFurther() {
        text(501400, "true");
        text(501405, "true");
        text(501514, "/venues-unit");
        RootActivity activity = openList(R.id.menu_venues);
        ViewGroup list = (ViewGroup) activity.findViewById(android.R.id.list);
        waitFor(() -> findAd(list) != null && findAd(list).isShown());
        // With only two venues, index 2 is the child after both venue rows, and that is where the
        // ad lands.
        assertEquals(list.getChildAt(2), findAd(list).getParent().getParent());
    }

    @Test
    public void withAFlagOffOrNoUnitNoAdShows() {
        // 501400 is left unset here, and the events list shows no ad even with 501403 and a unit
        // path written.
        text(501403, "true");
        text(501512, "/events-unit");
        RootActivity activity = openList(R.id.menu_events);
        // No waitFor: the check runs as soon as the list is shown.
        assertNull(findAd(activity.findViewById(android.R.id.list)));

        text(501400, "true");
        text(501401, "true");
        RootActivity discover = start();
        // No unit path is written for this screen; the ad view is still inflated inside
        // ad_wrapper, but the wrapper stays GONE.
        assertTrue(findAd(discover.findViewById(R.id.ad_wrapper)) != null);
        assertEquals(View.GONE, discover.findViewById(R.id.ad_wrapper).getVisibility());
    }

    @Test
    public void discoverShowsItsBanner() {
        text(501400, "true");
        text(501401, "true");
        text(501510, "/discover-unit");
        RootActivity activity = start();
        waitFor(() -> activity.findViewById(R.id.ad_wrapper).getVisibility() == View.VISIBLE);
        // isShown is true only when the ad and every ancestor are visible, so this also covers the
        // wrapper it was polled on.
        assertTrue(findAd(activity.findViewById(R.id.ad_wrapper)).isShown());
    }

    @Test
    public void eachScreenShownSendsItsKruxPageViewWhenTheMetricsAreOn() {
        openList(R.id.menu_events);
        // With 501100 not yet written, opening the events list logs nothing under this tag.
        assertTrue(ShadowLog.getLogsForTag("Krux").isEmpty());

        text(501100, "true");
        RootActivity activity = openList(R.id.menu_events);
        activity.findViewById(R.id.menu_venues).performClick();
        // Exactly three lines are expected: the first openList logged none, so they come from the
        // second start and the venues tap.
        waitFor(() -> ShadowLog.getLogsForTag("Krux").size() == 3);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Krux");
        // The page views arrive in screen order: the start screen, then events, then venues.
        assertTrue(logs.get(0).msg.startsWith("page view /schedule/discover "));
        assertTrue(logs.get(1).msg.startsWith("page view /schedule/events "));
        assertTrue(logs.get(2).msg.startsWith("page view /schedule/venues "));
        // The last line carries the app name under two keys, and an app_id key with any value.
        assertTrue(logs.get(2).msg.contains("os_festival_name=" + app().getString(R.string.app_name)));
        assertTrue(logs.get(2).msg.contains("app_name=" + app().getString(R.string.app_name)));
        assertTrue(logs.get(2).msg.contains("app_id="));

        // A direct scheduler call adds a fourth line, matched by a regex so the other keys in it
        // may vary.
        GOKruxManager.from(app()).sendKruxMetricsForScheduler("timeline");
        assertTrue(ShadowLog.getLogsForTag("Krux").get(3).msg.matches("page view scheduler .*os_scheduler=timeline.*"));
    }
}
