package com.allevan.android.goevent.modules.ads;

public class Ad {

    /**
     * The screens that place ads.
     */
    public enum AdDisplayPlace {
        Events, Venues
    }
}
