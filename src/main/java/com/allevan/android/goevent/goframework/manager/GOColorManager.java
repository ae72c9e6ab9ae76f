/*
 * Turns colour names into ARGB ints by querying the Color table, and builds drawables from them:
 * flat colours with a pressed variant, rounded shapes for four button states, and list dividers.
 * Each from call makes a new manager over GODatabaseHelper, and each colour is read from the
 * database when it is asked for.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ListView;

import com.allevan.android.goevent.goframework.sqlite.GODatabaseHelper;

/**
 * The app's colours, by name, from the schedule database's Color table ("#RRGGBB" or
 * "#AARRGGBB").
 */
public class GOColorManager {

    private final GODatabaseHelper database;

    private GOColorManager(Context aContext) {
        database = GODatabaseHelper.from(aContext);
    }

    public static GOColorManager from(Context aContext) {
        return new GOColorManager(aContext);
    }

    /**
     * An unknown name gives 0, fully transparent.
     */
    public int getColor(String name) {
        String value = database.queryString("SELECT Value FROM Color WHERE Name = ?", name);
        // Color.parseColor throws IllegalArgumentException on a value that is not a valid colour
        // string.
        return value == null ? 0 : Color.parseColor(value);
    }

    /**
     * The colour of name, and while pressed the colour of name + "_pressed".
     */
    public Drawable getStateListColorDrawable(String name) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry is added before the catch-all empty state set, since a
        // StateListDrawable uses the first set that matches.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getColor(name + "_pressed")));
        drawable.addState(new int[0], new ColorDrawable(getColor(name)));
        return drawable;
    }

    public Drawable getButtonRoundedBackgroundDrawable(String normal, String pressed, String selected, String disabled, int radius) {
        StateListDrawable drawable = new StateListDrawable();
        // States are checked in this order, so a pressed button that is also selected shows the
        // pressed colour. -state_enabled matches only a disabled view, the normal colour is the
        // fallback, and radius is in pixels.
        drawable.addState(new int[]{android.R.attr.state_pressed}, rounded(pressed, radius));
        drawable.addState(new int[]{android.R.attr.state_selected}, rounded(selected, radius));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, rounded(disabled, radius));
        drawable.addState(new int[0], rounded(normal, radius));
        return drawable;
    }

    private Drawable rounded(String name, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(name));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Draws the list's separators in the app's list_separator colour instead of the system's.
     */
    public void removeDefaultListSeparatorColor(ListView listView) {
        listView.setDivider(new ColorDrawable(getColor("list_separator")));
        // setDivider resets the divider height to the drawable's intrinsic height, which a
        // ColorDrawable doesn't have, so the 1-pixel height must be set after it.
        listView.setDividerHeight(1);
    }
}
