/*
 * Logs exceptions with Log.e under the tag GOMetrics, adding "fatal: " before fatal ones; from
 * ignores its context.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.util.Log;

public class GOMetricsManager {

    private static final String logTag = "GOMetrics";

    public static GOMetricsManager from(Context aContext) {
        return new GOMetricsManager();
    }

    public void sendException(String description, boolean fatal) {
        Log.e(logTag, (fatal ? "fatal: " : "") + description);
    }
}
