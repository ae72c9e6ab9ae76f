/*
 * Search results screen. It reads the row type from the search intent's app data, runs a LIKE
 * query on that type's table through GODatabaseHelper, and lists the titles in a plain ListView.
 * Ids go into a parallel list in the same order, so a tapped position maps to its row id. The
 * detail class for the type is then opened in a modal activity.
 */
package com.allevan.android.goevent.modules.base.search;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.goframework.sqlite.GODatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The searchable activity: lists the rows whose title holds the query, of the type that the
 * search's app data names in SEARCH_TYPE (1281 events, 1285 venues); a tap opens the row's detail.
 */
public class SearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        setContentView(listView);
        // Any intent other than ACTION_SEARCH leaves the list without an adapter, so it stays
        // empty.
        if (!Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            return;
        }

        Bundle appData = getIntent().getBundleExtra(SearchManager.APP_DATA);
        // 1281 (0x501) searches type 0, events; 1285 (0x505) type 4, venues.
        final int type = appData.getInt("com.allevan.android.goevent.extra.SEARCH_TYPE") - 1281;

        final List<Integer> ids = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // The query is bound as a ? argument wrapped in %, so it matches anywhere in Title. For
        // "jazz" the argument is %jazz%, and a % or _ typed by the user also acts as a wildcard.
        // The table name is concatenated because it cannot be bound.
        Cursor cursor = GODatabaseHelper.from(this).getReadableDatabase().rawQuery("SELECT Id, Title FROM " + GODatabaseHelper.getTableForType(type)
                + " WHERE Title LIKE ? ORDER BY TitleOrder", new String[]{"%" + getIntent().getStringExtra(SearchManager.QUERY) + "%"});
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
                titles.add(cursor.getString(1));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            cursor.close();
        }

        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                // ids and titles were filled together from the same cursor rows, so position
                // indexes both alike.
                args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", ids.get(position));
                args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", type);
                startActivity(FeatureHelper.createModalFragmentActivity(SearchActivity.this, DetailViewConfiguration.getDetailClassForType(type), args));
            }
        });
    }
}
