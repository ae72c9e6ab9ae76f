package com.allevan.android.goevent.modules.base.onboarding

import android.content.Context

/**
 * The activity that runs the onboarding steps.
 */
interface OnboardingListener {

    val onboardingContext: Context?

    /**
     * The current step is done: show the next one.
     */
    fun proceedToNextStep()
}
