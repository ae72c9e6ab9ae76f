/*
 * Base class for onboarding steps, which can be embedded or shown as a dialog. Each show override
 * marks the instance as a dialog, so proceedToNextStep both tells the listener and dismisses
 * itself. onAttach adopts the host activity as the OnboardingListener when it implements that
 * interface. onStart forwards to the onFragmentStart hook. By default, the negative button
 * advances, the positive button does nothing, and hasPermission reports false.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allevan.android.goevent.goframework.GOFragment
import com.allevan.android.goevent.modules.base.onboarding.OnboardingListener

abstract class OnBoardingStepFragment: GOFragment() {

    /**
     * Set to true only by the show overrides below and never reset in this class.
     */
    var isDialog: Boolean = false

    open var onboardingListener: OnboardingListener? = null
    var mContainer: ViewGroup? = null

    override fun onStart() {
        super.onStart()
        onFragmentStart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        this.mContainer = container
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * If the activity does not implement OnboardingListener, the listener keeps any value set
     * earlier. A null activity sets it to null.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)

        val activity = activity
        if (activity == null || activity is OnboardingListener) {
            onboardingListener = this.activity as OnboardingListener?
        }
    }

    override fun getMetricsViewName(): String {
        return "/onboarding"
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        isDialog = true
        super.show(manager, tag)
    }

    override fun showNow(manager: FragmentManager?, tag: String?) {
        isDialog = true
        super.showNow(manager, tag)
    }

    override fun show(transaction: FragmentTransaction?, tag: String?): Int {
        isDialog = true
        return super.show(transaction, tag)
    }

    /**
     * With no listener, the step only dismisses itself, and only when shown as a dialog.
     */
    protected fun proceedToNextStep() {
        onboardingListener?.proceedToNextStep()

        if (isDialog) {
            dismiss()
        }
    }

    /**
     * Nullable result; the default false is overridden by steps that check a real permission.
     */
    open fun hasPermission(context: Context): Boolean? {
        return false
    }

    open fun onFragmentStart() {

    }

    open fun bindFragmentContent() {
    }

    /**
     * Declining a step skips straight to the next one.
     */
    open fun onNegativeButtonClicked() {
        proceedToNextStep()
    }

    open fun onPositiveButtonClicked() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isFastBackgroundDrawingRequested(): Boolean {
        return false
    }

    companion object {
        val TAG = "OnBoardingStepFragment"
    }
}
