/*
 * Checks search in two places under Robolectric. From the root activity, each list's search row
 * must start a search that carries its own type in the app data. SearchActivity, given an
 * ACTION_SEARCH intent with a query and a type, must list the matching titles. setUp inserts two
 * events and one venue. SearchRecordingActivity overrides startSearch so the app data asked for
 * can be read back instead of opening the system dialog.
 */
package com.allevan.android.goevent.modules.base.search;

import static com.allevan.android.goevent.TestSupport.app;
import static com.allevan.android.goevent.TestSupport.shownList;
import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.GOModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.detail.DetailFragment;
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
public class SearchActivityTest {

    /**
     * Keeps the app data of the search it starts; Android's search dialog needs a device.
     */
    public static class SearchRecordingActivity extends RootActivity {
        /**
         * Stays as set until startSearch runs; the test seeds it with Bundle.EMPTY to tell whether
         * a search started.
         */
        Bundle appSearchData;

        @Override
        public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
            this.appSearchData = appSearchData;
        }
    }

    @Before
    public void setUp() {
        sql("INSERT INTO Event (Id, Title, Subtitle, TitleOrder) VALUES (1, 'Stone Lanterns', 'Maple Stage', 'STONE LANTERNS'), (2, 'Salt Comets', 'Willow Stage', 'SALT COMETS')",
                "INSERT INTO Venue (Id, Title, TitleOrder) VALUES (1, 'Maple Stage', 'MAPLE STAGE')");
    }

    /**
     * Builds the intent the way the system delivers a search, with the type inside
     * SearchManager.APP_DATA, runs the activity through setup, and takes the first text of each
     * adapter row as its title. When there are results, it also taps the first one and checks that
     * the started activity is told to show DetailFragment; an empty result skips that tap.
     */
    private static List<String> results(String query, int searchType) {
        Bundle appData = new Bundle();
        appData.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", searchType);
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query).putExtra(SearchManager.APP_DATA, appData);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        if (!titles.isEmpty()) {
            list.performItemClick(null, 0, 0);
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(DetailFragment.class.getName(), detail.getStringExtra(GOModalOneFragmentActivity.EXTRA_FRAGMENT_CLASS));
        }
        return titles;
    }

    @Test
    public void eachListsSearchRowSearchesItsType() {
        // commit writes the onboarding flag at once, so it is already stored when the activity is
        // built on the next line.
        app().getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit().putBoolean(GOUtils.getOnBoardingIsFinishedKey(), true).commit();
        SearchRecordingActivity activity = Robolectric.buildActivity(SearchRecordingActivity.class).setup().get();
        // Discover has no search of its own: the search key starts none
        activity.appSearchData = Bundle.EMPTY;
        activity.onSearchRequested();
        // The very same EMPTY instance still in the field shows that startSearch was never called.
        assertSame(Bundle.EMPTY, activity.appSearchData);
        // Menu entries, paired by index with the search type their list's search row must send.
        int[] menuItems = {R.id.menu_events, R.id.menu_venues};
        int[] types = {1281, 1285};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(menuItems[i]).performClick();
            // Position 0 of each shown list is its search row.
            shownList(activity).performItemClick(null, 0, 0);
            assertEquals(types[i], activity.appSearchData.getInt("com.allevan.android.goevent.extra.SEARCH_TYPE"));
        }
    }

    @Test
    public void aQueryListsTheMatchingRowsOfItsType() {
        assertEquals(Arrays.asList("Stone Lanterns"), results("lantern", 1281));
        // Under the type that the venues' search row sends, "stage" finds only the venue, not the
        // events whose subtitles contain Stage; matching also ignores case, as "lantern" found
        // Stone Lanterns.
        assertEquals(Arrays.asList("Maple Stage"), results("stage", 1285));
        // With no match the list is empty, and results skips the tap.
        assertTrue(results("nothing like it", 1281).isEmpty());
    }
}
