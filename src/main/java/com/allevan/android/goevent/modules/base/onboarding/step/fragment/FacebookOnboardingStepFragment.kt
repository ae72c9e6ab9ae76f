/*
 * Fragment for the Facebook step. It builds a FacebookOnBoardingStepView; during inflation that
 * view calls back bindFragmentContent, which fills the title and feature list from GOTextManager.
 * A positive click moves on, and since this is the last step in OnboardingActivity's list, that
 * ends the onboarding.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.modules.base.onboarding.step.view.FacebookOnBoardingStepView

/**
 * The last step: what signing in with Facebook brings, title 501700 and features 501701-501703.
 * No sign-in is made here, so both buttons go on.
 */
class FacebookOnboardingStepFragment : OnBoardingStepFragment() {

    private var facebookOnBoardingStepView: FacebookOnBoardingStepView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The field must be set before inflateOnboardingView, because that call runs
        // bindFragmentContent, which writes through this field.
        facebookOnBoardingStepView = FacebookOnBoardingStepView(this)
        facebookOnBoardingStepView?.inflateOnboardingView()
        return facebookOnBoardingStepView
    }

    override fun bindFragmentContent() {
        super.bindFragmentContent()
        val textManager = GOTextManager.from(context)
        facebookOnBoardingStepView?.titleTextView?.text = textManager.getString(501700)
        // The range is inclusive, so it covers three ids. An id with no string is skipped, so
        // featureTexts may get fewer than three entries.
        for (id in 501701..501703) {
            textManager.getString(id)?.let { facebookOnBoardingStepView?.featureTexts?.add(it) }
        }
    }

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()
        // Runs after the base class's click handling.
        proceedToNextStep()
    }

    override fun getMetricsViewName(): String {
        return "/facebook"
    }
}
