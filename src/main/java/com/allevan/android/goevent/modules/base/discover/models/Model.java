package com.allevan.android.goevent.modules.base.discover.models;

/**
 * One item of the Discover grid: its view type and title. Section titles are plain models.
 */
public class Model {

    public final int viewType;
    public final String title;

    public Model(int viewType, String title) {
        this.viewType = viewType;
        this.title = title;
    }
}
