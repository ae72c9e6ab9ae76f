/*
 * Inflates the detail layout and fills it from one database row. The row is found by the type and
 * id arguments, with the type choosing the table through GODatabaseHelper. The three selected
 * columns go in order to the title, subtitle and description views, each colored with the general
 * text color. When no row matches, the views keep their inflated content.
 */
package com.allevan.android.goevent.modules.base.detail;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.sqlite.GODatabaseHelper;

/**
 * Shows the title, subtitle and description of the row of GOEVENT_TYPE and GOEVENT_ID.
 */
public class DetailFragment extends GOFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail, container, false);
        int type = getArguments().getInt("com.allevan.android.goevent.extra.GOEVENT_TYPE");
        // Only the table name is built into the SQL. The id is bound as a query argument, and a
        // missing id argument reads as 0.
        Cursor cursor = GODatabaseHelper.from(getContext()).getReadableDatabase().rawQuery("SELECT Title, Subtitle, Description FROM " + GODatabaseHelper.getTableForType(type) + " WHERE Id = ?",
                new String[]{String.valueOf(getArguments().getInt("com.allevan.android.goevent.extra.GOEVENT_ID"))});
        try {
            if (cursor.moveToFirst()) {
                // Listed in the same order as the SELECT columns, so column i fills view i.
                int[] ids = {R.id.detail_title, R.id.detail_subtitle, R.id.detail_description};
                int textColor = GOColorManager.from(getContext()).getColor("application_general_text");
                for (int i = 0; i < ids.length; i++) {
                    TextView textView = (TextView) view.findViewById(ids[i]);
                    // A NULL column gives a null string, which TextView shows as empty text.
                    textView.setText(cursor.getString(i));
                    textView.setTextColor(textColor);
                }
            }
        } finally {
            // Closes the cursor even when a view lookup or cast throws.
            cursor.close();
        }
        return view;
    }

    @Override
    public String getMetricsViewName() {
        return "/detail";
    }
}
