/*
 * Holds the length of one minute in milliseconds, 60 × 1000 = 60000.
 */
package com.allevan.android.goevent.goframework.util;

/**
 * Durations in milliseconds.
 */
public class Time {
    public static final long GD_MINUTE = 60 * 1000L;
}
