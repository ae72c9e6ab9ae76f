package com.allevan.android.goevent.goframework.list;

import android.database.Cursor;

import java.util.Locale;

/**
 * Sections by the first letter of a column; values that start with anything else share "#".
 */
public class AlphaHeaderChecker implements HeaderChecker<String> {

    private final String[] letters;

    /**
     * Reads the column of every row; the cursor is left before its first row.
     */
    public AlphaHeaderChecker(Cursor cursor, String column) {
        letters = new String[cursor.getCount()];
        int index = cursor.getColumnIndex(column);
        for (int i = 0; cursor.moveToPosition(i); i++) {
            String value = cursor.getString(index);
            letters[i] = value != null && !value.isEmpty() && Character.isLetter(value.charAt(0))
                    ? value.substring(0, 1).toUpperCase(Locale.getDefault()) : "#";
        }
        cursor.moveToPosition(-1);
    }

    @Override
    public boolean isHeader(int position) {
        return position == 0 || !letters[position].equals(letters[position - 1]);
    }

    @Override
    public String getHeader(int position) {
        return letters[position];
    }
}
