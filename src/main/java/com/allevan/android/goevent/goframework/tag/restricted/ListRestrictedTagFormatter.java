/*
 * getCondition always puts the restricted-tag condition first and adds the chosen tag's condition
 * after it. With no tag chosen, only restricted rows show; with one chosen, a row needs both.
 */
package com.allevan.android.goevent.goframework.tag.restricted;

import android.content.Context;

import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;

import java.util.List;

/**
 * Keeps only the rows marked with one of the restricted tags, whatever tag is chosen.
 */
public class ListRestrictedTagFormatter extends AbstractScheduleTagFormatter {

    private final int[] restrictedTagIds;

    public ListRestrictedTagFormatter(Context context, OnTagFormatterListener listener, int[] restrictedTagIds, int baseType, int textId) {
        super(context, listener, baseType, textId);
        this.restrictedTagIds = restrictedTagIds;
    }

    @Override
    public String getCondition(List<String> args) {
        // The restriction's args are added first to match its place in the text: restricted tags
        // {7, 8}, chosen tag 2 and base type 1 give the args 1, 7, 8, 1, 2.
        String restriction = taggedWith(restrictedTagIds, args);
        String current = super.getCondition(args);
        return current == null ? restriction : restriction + " AND " + current;
    }
}
