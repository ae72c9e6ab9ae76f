package com.allevan.android.goevent.goframework;

/**
 * A screen that answers the activity's search request with its own search.
 */
public interface GOFragmentWrapper {
    boolean onSearchRequested();
}
