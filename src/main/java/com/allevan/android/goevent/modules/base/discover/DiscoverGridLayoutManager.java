package com.allevan.android.goevent.modules.base.discover;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The Discover grid's columns; DiscoverFragment sets the span of each view type.
 */
public class DiscoverGridLayoutManager extends GridLayoutManager {

    public DiscoverGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
