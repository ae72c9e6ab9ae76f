/*
 * isOffered runs in the tag load that the base constructor posts to the main thread, after this
 * constructor has returned, so both arrays are set by then. Rows are still narrowed only by the
 * chosen tag.
 */
package com.allevan.android.goevent.goframework.tag.filtered;

import android.content.Context;

import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;

/**
 * Offers only the filter's tags (all when there is no filter), less the excluded ones.
 */
public class ListFilteredTagFormatter extends AbstractScheduleTagFormatter {

    private final int[] filterTagIds;
    private final int[] excludeTagIds;

    public ListFilteredTagFormatter(Context context, OnTagFormatterListener listener, int[] filterTagIds, int baseType, int textId) {
        // A null exclusion list excludes nothing.
        this(context, listener, filterTagIds, null, baseType, textId);
    }

    public ListFilteredTagFormatter(Context context, OnTagFormatterListener listener, int[] filterTagIds, int[] excludeTagIds, int baseType, int textId) {
        super(context, listener, baseType, textId);
        this.filterTagIds = filterTagIds;
        this.excludeTagIds = excludeTagIds;
    }

    @Override
    protected boolean isOffered(int tagId) {
        // With a filter of {3, 5} and exclusions of {5}, only tag 3 is offered; with no filter and
        // exclusions of {5}, every tag but 5 is offered.
        return (filterTagIds == null || contains(filterTagIds, tagId)) && (excludeTagIds == null || !contains(excludeTagIds, tagId));
    }
}
