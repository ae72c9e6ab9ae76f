/*
 * Holds one schedule version number, copied into readers at compile time.
 */
package com.allevan.android.goevent.derivation;

public interface Version {
	int SCHEDULE = 83;
}
