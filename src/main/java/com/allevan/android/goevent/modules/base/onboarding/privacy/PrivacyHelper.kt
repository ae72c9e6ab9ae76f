/*
 * Reads the feature switch for the privacy step and stores the user's acceptance as a boolean in
 * the app's shared preferences. hasAccepted reads false until accept has stored true.
 */
package com.allevan.android.goevent.modules.base.onboarding.privacy

import android.content.Context
import com.allevan.android.goevent.derivation.Config_Android
import com.allevan.android.goevent.goframework.util.GOUtils

object PrivacyHelper {

    fun isActivated(): Boolean = Config_Android.Features.Onboarding.PRIVACY_STEP_ENABLED

    fun hasAccepted(context: Context): Boolean =
            context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).getBoolean(GOUtils.getPrivacyAcceptedKey(), false)

    /**
     * A null context does nothing, so no acceptance is stored.
     */
    fun accept(context: Context?) {
        context?.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE)?.edit()
                ?.putBoolean(GOUtils.getPrivacyAcceptedKey(), true)?.apply()
    }
}
