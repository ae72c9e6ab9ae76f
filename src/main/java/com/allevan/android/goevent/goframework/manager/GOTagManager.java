/*
 * A new manager over the shared GODatabaseHelper is made on each from call. getTags joins Tag to
 * TagObject by object type and wraps each row as a Serializable Tag holding its id and title.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.sqlite.GODatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tags of the schedule: Tag rows, linked to the rows they mark by the TagObject table.
 */
public class GOTagManager {

    private final GODatabaseHelper database;

    private GOTagManager(Context aContext) {
        database = GODatabaseHelper.from(aContext);
    }

    public static GOTagManager from(Context aContext) {
        return new GOTagManager(aContext);
    }

    /**
     * The tags that mark rows of that base type, in title order.
     */
    public List<Tag> getTags(int baseType) {
        List<Tag> tags = new ArrayList<>();
        // DISTINCT is needed because TagObject has one row per marked row; a tag marking five
        // events would otherwise come back five times.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT DISTINCT Tag.Id, Tag.Title, Tag.TitleOrder FROM Tag"
                + " JOIN TagObject ON TagObject.TagId = Tag.Id WHERE TagObject.ObjectType = ? ORDER BY Tag.TitleOrder", new String[]{String.valueOf(baseType)});
        try {
            while (cursor.moveToNext()) {
                tags.add(new Tag(cursor.getInt(0), cursor.getString(1)));
            }
        } finally {
            // The cursor is closed in finally, even when a read throws.
            cursor.close();
        }
        return tags;
    }

    public static class Tag implements Serializable {
        private final int id;
        private final String text;

        public Tag(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
