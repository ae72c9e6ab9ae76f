/*
 * The constructor copies the cursor's current row, so the caller positions the cursor first.
 * Values are stored as Long, Double, null or String. The getters convert on read, so a number
 * stored as text still reads as a number.
 */
package com.allevan.android.goevent.goframework.model;

import android.database.Cursor;

import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.HashMap;

/**
 * One row of the schedule database, column name to value.
 */
public class GODatabaseHashMap extends HashMap<String, Object> implements GOUtils.BaseType {

    private final int baseType;

    /**
     * Copies the cursor's current row.
     */
    public GODatabaseHashMap(Cursor cursor, int baseType) {
        this.baseType = baseType;
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    // getLong keeps values beyond the int range; getInt narrows them only when
                    // asked.
                    put(cursor.getColumnName(i), cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    put(cursor.getColumnName(i), cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    put(cursor.getColumnName(i), null);
                    break;
                default:
                    // Text and any other column type are stored as String.
                    put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
    }

    @Override
    public int getBaseType() {
        return baseType;
    }

    /**
     * 0 for a missing or null value.
     */
    public int getInt(String key) {
        // The value goes through getDouble and is truncated: 12.7 or "12.7" gives 12.
        return (int) getDouble(key);
    }

    public double getDouble(String key) {
        Object value = get(key);
        // A String is parsed, so "2.5" gives 2.5 and a non-numeric string throws
        // NumberFormatException.
        return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0 : Double.parseDouble(value.toString());
    }

    public String getString(String key) {
        Object value = get(key);
        // Numbers come back through toString: a Long 5 gives "5", a Double 2.0 gives "2.0".
        return value == null ? null : value.toString();
    }
}
