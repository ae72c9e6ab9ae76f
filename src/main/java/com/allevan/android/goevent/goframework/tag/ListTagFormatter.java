package com.allevan.android.goevent.goframework.tag;

import android.content.Context;

import com.allevan.android.goevent.goframework.manager.GOTagManager;

import java.util.List;

/**
 * The tags a list offers to filter on, and how they narrow its rows.
 */
public interface ListTagFormatter {

    List<GOTagManager.Tag> getTagList();

    /**
     * The title of the tag choice.
     */
    String getMainSelectorText(Context context);

    /**
     * The SQL condition on the rows' Id that keeps the rows to show, its values added to args;
     * null keeps them all.
     */
    String getCondition(List<String> args);
}
