/*
 * Shows the privacy step of onboarding. A web fragment is placed in the step view's body
 * container, and the positive button starts disabled and half transparent. It becomes usable once
 * the user scrolls the text to its end or five seconds pass, whichever comes first. Accepting
 * records the acceptance through PrivacyHelper and then moves to the next step. onCreateView sets
 * up the context, text manager and view that bindFragmentContent and the click handler read later.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView

import com.allevan.android.downloadfestival.R
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.modules.base.onboarding.privacy.PrivacyHelper
import com.allevan.android.goevent.modules.base.onboarding.privacy.PrivacyWebFragment
import com.allevan.android.goevent.modules.base.onboarding.step.view.PrivacyOnBoardingStepView

class PrivacyOnBoardingStepFragment : OnBoardingStepFragment() {

    private var textManager: GOTextManager? = null
    private var onboardingContext: Context? = null
    private var webFragment: PrivacyWebFragment? = null

    protected var mPrivacyOnBoardingStepView: PrivacyOnBoardingStepView? = null

    /**
     * When PrivacyHelper is not activated, the step counts as granted; otherwise the result is
     * whatever hasAccepted reports for this context.
     */
    override fun hasPermission(context: Context): Boolean? {
        return if (PrivacyHelper.isActivated()) PrivacyHelper.hasAccepted(context) else true
    }

    override fun bindFragmentContent() {
        super.bindFragmentContent()
        mPrivacyOnBoardingStepView?.titleTextView?.text = textManager?.getString(120100)
        // The button starts disabled and at half alpha; enablePositiveButton restores both.
        mPrivacyOnBoardingStepView?.positiveButton?.isEnabled = false
        mPrivacyOnBoardingStepView?.positiveButton?.alpha = .5f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The context comes from the onboarding listener, and the text manager and the accept call
        // both use it.
        onboardingContext = onboardingListener?.onboardingContext
        textManager = GOTextManager.from(onboardingContext)
        webFragment = PrivacyWebFragment.newInstance()
        mPrivacyOnBoardingStepView = PrivacyOnBoardingStepView(this)
        mPrivacyOnBoardingStepView?.inflateOnboardingView()
        val bodyContainer = mPrivacyOnBoardingStepView?.findViewById<LinearLayout>(R.id.onboarding_body_container)

        // Nothing is attached when the body container is not found in the inflated view.
        bodyContainer?.let {
            childFragmentManager.beginTransaction().replace(it.id, webFragment).commit()
        }

        val scrollView = mPrivacyOnBoardingStepView?.findViewById<ScrollView>(com.allevan.android.goevent.R.id.onboarding_scrollview)

        // The button becomes usable once the text has been scrolled to its end
        scrollView?.viewTreeObserver?.addOnScrollChangedListener {
            val view : View = scrollView.getChildAt(0)
            // For example, a child bottom of 1200 with a height of 800 and a scrollY of 400 gives
            // 1200 <= 1200, so the button is enabled; further scroll events just set the same
            // values again.
            if (view.bottom <= scrollView.height + scrollView.scrollY) {
                enablePositiveButton()
            }
        }

        // ...or after a delay in any case
        Handler().postDelayed({
            // This runs after 5000 ms even if scrolling already enabled the button, which is
            // harmless because enabling is repeatable.
            enablePositiveButton()
        }, 5000)

        return mPrivacyOnBoardingStepView
    }

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()
        // Acceptance is recorded before moving on to the next step.
        PrivacyHelper.accept(onboardingContext)
        proceedToNextStep()
        webFragment = null
    }

    private fun enablePositiveButton() {
        mPrivacyOnBoardingStepView?.positiveButton?.isEnabled = true
        mPrivacyOnBoardingStepView?.positiveButton?.alpha = 1f
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
