package com.allevan.android.goevent.goframework.list;

/**
 * Splits a list's rows into sections.
 */
public interface HeaderChecker<T> {

    /**
     * Whether the row at this position starts a section.
     */
    boolean isHeader(int position);

    /**
     * The section of the row at this position.
     */
    T getHeader(int position);
}
