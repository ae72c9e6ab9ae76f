package com.allevan.android.goevent.goframework.list;

/**
 * Finds the row a list should first scroll to.
 */
public interface SmartIndexFinder<T> {

    /**
     * The row's position, or -1 / -2 when there is none.
     */
    int getPreferredPosition();
}
