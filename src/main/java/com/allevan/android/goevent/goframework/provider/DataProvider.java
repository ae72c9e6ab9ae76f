/*
 * A subclass supplies the base type, the SELECT ... FROM and optionally its own condition. run()
 * takes the current sort order and tag formatter, then on a background executor builds and runs
 * the query. It wraps each row as a GODatabaseHashMap and posts the list, or null after an
 * SQLException, to the main thread. One args list is filled in the same order the SQL text grows,
 * so each '?' gets its value.
 */
package com.allevan.android.goevent.goframework.provider;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.allevan.android.goevent.goframework.list.HeaderChecker;
import com.allevan.android.goevent.goframework.model.GODatabaseHashMap;
import com.allevan.android.goevent.goframework.sqlite.GODatabaseHelper;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list's rows from the schedule database off the main thread, in the sort order and
 * narrowed by the tag formatter, and hands them to the listener on the main thread. Rows that
 * start a section of the sort order carry its title under SECTION_TITLE.
 */
public abstract class DataProvider implements Runnable {

    public static final String SECTION_TITLE = "SectionTitle";

    public interface DataProviderListener {
        void onDataLoaded(ArrayList<GOUtils.BaseType> items);

        void onDataLoadedWithError();
    }

    private final Context context;
    /**
     * The handler is bound to the main looper, so the listener is called on the main thread
     * whichever thread calls run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DataProviderListener listener;
    private GOSortOrderView.GOSortOrderItem sortOrder;
    private ListTagFormatter tagFormatter;

    public DataProvider(Activity activity, DataProviderListener listener) {
        this.context = activity.getApplicationContext();
        this.listener = listener;
    }

    public void setSortOrder(GOSortOrderView.GOSortOrderItem sortOrder) {
        this.sortOrder = sortOrder;
    }

    public GOSortOrderView.GOSortOrderItem getSortOrder() {
        return sortOrder;
    }

    public void setTagFormatter(ListTagFormatter tagFormatter) {
        this.tagFormatter = tagFormatter;
    }

    public void removeListener(DataProviderListener listener) {
        // Only the listener this provider holds is cleared; once cleared, a load already running
        // delivers nothing.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * The base type of the rows.
     */
    protected abstract int getBaseType();

    /**
     * The SELECT ... FROM part of the query, its values added to args.
     */
    protected abstract String getSelect(List<String> args);

    /**
     * A condition of this provider's own on the rows, its values added to args; null for none.
     */
    protected String getCondition(List<String> args) {
        return null;
    }

    @Override
    public void run() {
        // The values are read once, so a sort or tag change during a load applies only to the next
        // run.
        final GOSortOrderView.GOSortOrderItem order = sortOrder;
        final ListTagFormatter tags = tagFormatter;
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one at a time across the process, so results
        // arrive in the order run was called.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<GOUtils.BaseType> items;
                try {
                    items = load(order, tags);
                } catch (SQLException e) {
                    items = null;
                }
                final ArrayList<GOUtils.BaseType> result = items;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is checked at delivery time on the main thread, so one
                        // removed while the query ran hears nothing.
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onDataLoaded(result);
                        } else {
                            listener.onDataLoadedWithError();
                        }
                    }
                });
            }
        });
    }

    private ArrayList<GOUtils.BaseType> load(GOSortOrderView.GOSortOrderItem order, ListTagFormatter tags) {
        List<String> args = new ArrayList<>();
        // "WHERE 1" is always true, so each later condition can simply be joined with AND: "SELECT
        // * FROM Event" becomes "SELECT * FROM Event WHERE 1 AND Day = ? AND Id IN (...) ORDER BY
        // StartTime".
        StringBuilder sql = new StringBuilder(getSelect(args)).append(" WHERE 1");
        String condition = getCondition(args);
        if (condition != null) {
            sql.append(" AND ").append(condition);
        }
        // The tag formatter adds its args after the provider's own condition, matching where its
        // text lands in the SQL.
        condition = tags == null ? null : tags.getCondition(args);
        if (condition != null) {
            sql.append(" AND ").append(condition);
        }
        if (order != null) {
            sql.append(" ORDER BY ").append(order.mSql);
        }

        ArrayList<GOUtils.BaseType> items = new ArrayList<>();
        // The args are bound as strings, and SQLite applies the column's affinity when it compares
        // them.
        Cursor cursor = GODatabaseHelper.from(context).getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            // The header checker is built from the open cursor before the rows are read.
            HeaderChecker<?> headerChecker = order != null && order.mHeaderCheckerProvider != null
                    ? order.mHeaderCheckerProvider.getHeaderChecker(cursor) : null;
            while (cursor.moveToNext()) {
                GODatabaseHashMap item = new GODatabaseHashMap(cursor, getBaseType());
                if (headerChecker != null && headerChecker.isHeader(cursor.getPosition())) {
                    // The header is turned into text with String.valueOf, so a null header is
                    // stored as "null".
                    item.put(SECTION_TITLE, String.valueOf(headerChecker.getHeader(cursor.getPosition())));
                }
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
