package com.allevan.android.goevent.goframework.util;

import com.allevan.android.goevent.BuildConfig;

public class Build {

    /**
     * BuildConfig.SERVER_MODE 0 is production; any other mode is preprod.
     */
    public static boolean isServerProductionMode() {
        return BuildConfig.SERVER_MODE == 0;
    }
}
