/*
 * Sends Krux page-view events through one shared instance. The first from call initializes the
 * Krux aggregator with the project id text that GOTextManager looks up. Every send then adds app
 * id and project name attributes before tracking the view.
 */
package com.allevan.android.goevent.derivation.partner.lne;

import android.content.Context;
import android.os.Bundle;

import com.allevan.android.goevent.goframework.manager.GOManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.GOAppInfo;
import com.krux.androidsdk.aggregator.KruxEventAggregator;

public class GOKruxManager implements GOManager {

    private static GOKruxManager instance;

    private Context appContext;
    private static String appIdKey = "app_id";
    private static String festivalNameKey = "os_festival_name";
    private static String appNameKey = "app_name";
    private static String schedulerKey = "scheduler";

    private static String osSchedulerKey = "os_scheduler";

    /**
     * Creates the instance on the first call only; later calls ignore aContext and return the same
     * object.
     */
    public static GOKruxManager from(Context aContext) {
        if (instance == null) {
            instance = new GOKruxManager(aContext);
        }
        return instance;
    }

    private GOKruxManager(Context aContext) {
        // Keeps the application context rather than the caller's, so the long-lived instance does
        // not hold on to an activity.
        appContext = aContext.getApplicationContext();

        // The project id passed to Krux is the text stored under PROJECT_ID, not the number
        // itself.
        KruxEventAggregator.initialize(appContext, GOTextManager.from(aContext).getString(LNE_configuration.KRUX.GENERAL_FLAGS_CONFIGURATION.PROJECT_ID), null, true);
    }

    public void sendKruxScreenMetrics(String aScreenName) {
        sendKruxScreenMetrics(aScreenName, new Bundle(), new Bundle());
    }

    /**
     * Tracks a page view named by the scheduler key's value, with the scheduler name stored under
     * os_scheduler; user attributes are empty.
     */
    public void sendKruxMetricsForScheduler(String aSchedulerName){
        Bundle lBundle = new Bundle();
        lBundle.putString(osSchedulerKey, aSchedulerName);
        sendKruxScreenMetrics(schedulerKey, lBundle, new Bundle());
    }

    /**
     * Mutates the caller's aPageAttributes: the app id and project-name keys overwrite any values
     * already there. aUserAttributes is passed through unchanged.
     */
    public void sendKruxScreenMetrics(String aScreenName, Bundle aPageAttributes, Bundle aUserAttributes) {
        aPageAttributes.putString(appIdKey, "YOUR_APP_ID");
        // The festival name and the app name attributes both carry the project name.
        aPageAttributes.putString(festivalNameKey, GOAppInfo.INSTANCE.getProjectName(appContext));
        aPageAttributes.putString(appNameKey, GOAppInfo.INSTANCE.getProjectName(appContext));
        KruxEventAggregator.trackPageView(aScreenName, aPageAttributes, aUserAttributes);
    }

    /**
     * Nothing is buffered here, so flush has no work.
     */
    @Override
    public void flush(Context aContext) {
    }
}
