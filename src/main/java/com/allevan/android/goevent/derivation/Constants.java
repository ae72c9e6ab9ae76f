package com.allevan.android.goevent.derivation;

public class Constants {

    public enum FavoriteMode {
        ArtistEvent
    }

    public enum FacebookCheckinsMode {
        Disabled
    }

    /**
     * Where now stands against the festival's dates.
     */
    public enum GOSchedulePeriod {
        Before, During, After
    }
}
