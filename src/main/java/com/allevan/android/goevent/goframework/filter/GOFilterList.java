package com.allevan.android.goevent.goframework.filter;

import com.allevan.android.goevent.goframework.manager.GOTagManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tag choice: its title, the subtitle that names the choice of no tag, its tags and the tag
 * chosen (null for none).
 */
public class GOFilterList implements Serializable {

    private final String title;
    private final String subtitle;
    private final ArrayList<GOTagManager.Tag> items;
    private GOTagManager.Tag currentItem;

    public GOFilterList(String title, String subtitle, List<GOTagManager.Tag> items) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = new ArrayList<>(items);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<GOTagManager.Tag> getItems() {
        return items;
    }

    public GOTagManager.Tag getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(GOTagManager.Tag currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Tags carry no colour here.
     */
    public boolean getDisplayItemColor() {
        return false;
    }
}
