/*
 * Stand-in for the Krux SDK's KruxEventAggregator (the SDK is not served, and no metrics leave the
 * device): it logs each page view with its attributes under the tag "Krux".
 */
package com.krux.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class KruxEventAggregator {

    private static final String logTag = "Krux";

    private static String configId;

    public static void initialize(Context context, String configId, Object segmentsCallback, boolean debug) {
        KruxEventAggregator.configId = configId;
    }

    public static void trackPageView(String pageName, Bundle pageAttributes, Bundle userAttributes) {
        Log.i(logTag, "page view " + pageName + " of " + configId + " " + pageAttributes + " " + userAttributes);
    }
}
