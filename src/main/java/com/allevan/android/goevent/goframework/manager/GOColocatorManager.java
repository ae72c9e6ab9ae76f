/*
 * Tells whether indoor positioning can be offered: it is available exactly when the config's app
 * key string is neither null nor empty. Each from call builds a new instance that keeps only the
 * context.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.text.TextUtils;

import com.allevan.android.goevent.derivation.Config_Android;

/**
 * Indoor positioning (CrowdConnected), offered when the festival's config gives it an app key.
 */
public class GOColocatorManager {

    private final Context context;

    private GOColocatorManager(Context aContext) {
        context = aContext;
    }

    public static GOColocatorManager from(Context aContext) {
        return new GOColocatorManager(aContext);
    }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(GOConfigManager.from(context).getString(Config_Android.Features.CrowdConnected.APPKEY_OTAKEY));
    }
}
