package com.allevan.android.goevent.goframework.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allevan.android.goevent.derivation.Version;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Scanner;

/**
 * Opens the schedule database. In the full product the file arrives over the air; here it is made
 * on first open from assets/schedule.sql, which also holds the default texts, config and colours.
 */
public class GODatabaseHelper extends SQLiteOpenHelper {

    private static GODatabaseHelper instance;

    private final Context context;

    /**
     * One helper per application: a new application (as in each test) gets a new one.
     */
    public static synchronized GODatabaseHelper from(Context aContext) {
        Context appContext = aContext.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new GODatabaseHelper(appContext);
        }
        return instance;
    }

    private GODatabaseHelper(Context aContext) {
        super(aContext, String.format(Locale.US, GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLIT_FORMAT, Version.SCHEDULE), null, 1);
        context = aContext;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            execScript(db, context.getAssets().open("schedule.sql"));
        } catch (IOException e) {
            throw new SQLException("schedule.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs a SQL script whose statements each end with ';' at the end of a line.
     */
    public static void execScript(SQLiteDatabase db, InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*(\\n|$)");
        db.beginTransaction();
        try {
            while (scanner.hasNext()) {
                String statement = scanner.next().trim();
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            scanner.close();
        }
    }

    /**
     * The table of a base type's rows, named as the type: "event" rows are in Event.
     */
    public static String getTableForType(int type) {
        String name = GOUtils.getNameForType(type);
        return name.substring(0, 1).toUpperCase(Locale.US) + name.substring(1);
    }

    /**
     * The first column of the first row, or null when there is none.
     */
    public String queryString(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
