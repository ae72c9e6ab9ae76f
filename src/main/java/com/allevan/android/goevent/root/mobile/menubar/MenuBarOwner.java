package com.allevan.android.goevent.root.mobile.menubar;

/**
 * An activity with a menu bar that its screens may change.
 */
public interface MenuBarOwner {
    MenuBar getMenuBar();

    /**
     * Puts the bar back as it is with no screen's changes.
     */
    void resetMenuBar();
}
