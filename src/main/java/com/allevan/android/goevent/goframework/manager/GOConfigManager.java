package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

import com.allevan.android.goevent.goframework.sqlite.GODatabaseHelper;

/**
 * The festival's settings, by key, from the schedule database's Config table.
 */
public class GOConfigManager {

    private final GODatabaseHelper database;

    private GOConfigManager(Context aContext) {
        database = GODatabaseHelper.from(aContext);
    }

    public static GOConfigManager from(Context aContext) {
        return new GOConfigManager(aContext);
    }

    /**
     * Null when the key is unknown.
     */
    public String getString(String key) {
        return database.queryString("SELECT Value FROM Config WHERE Key = ?", key);
    }

    /**
     * True for "1" or "true" in any letter case; anything else, or an unknown key, is false.
     */
    public boolean getBoolean(String key) {
        String value = getString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }
}
