/*
 * Privacy step view that sets only the positive button text, from GOTextManager string 120101. The
 * negative text stays null, so the base view hides that button.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.view

import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnBoardingStepFragment

/**
 * The privacy step has only its accept button.
 */
class PrivacyOnBoardingStepView(parentFragment: OnBoardingStepFragment) : OnboardingStepView(parentFragment) {

    override fun getPositiveButtonText(): String? = GOTextManager.from(context).getString(120101)
}
