package com.allevan.android.goevent.goframework.manager;

public class GOTutorialManager {

    /**
     * The tutorials whose display is kept under GOUtils.getTutorialKey.
     */
    public enum Type {
        Favorite
    }
}
