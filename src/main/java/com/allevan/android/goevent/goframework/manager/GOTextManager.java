package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

import com.allevan.android.goevent.goframework.sqlite.GODatabaseHelper;

/**
 * The app's texts, by id, from the schedule database's Text table.
 */
public class GOTextManager {

    private final GODatabaseHelper database;

    private GOTextManager(Context aContext) {
        database = GODatabaseHelper.from(aContext);
    }

    public static GOTextManager from(Context aContext) {
        return new GOTextManager(aContext);
    }

    /**
     * A plain text (kind 0), or null when the id is unknown.
     */
    public String getString(int id) {
        return getString(id, 0, null);
    }

    /**
     * Texts carry a kind (the privacy page is kind 4). Null when there is no text of that id and
     * kind.
     */
    public String getString(int id, int kind, Context aContext) {
        return database.queryString("SELECT Value FROM Text WHERE Id = ? AND Kind = ?", String.valueOf(id), String.valueOf(kind));
    }
}
