/*
 * Runs the onboarding. A list of step fragments is built on first use and walked by an index;
 * steps call proceedToNextStep through OnboardingListener when they are done. A step whose
 * hasPermission already returns true is skipped, so only the remaining steps are shown. Once the
 * index passes the end, the finished flag that RootActivity checks is written to shared
 * preferences, and RootActivity replaces this activity.
 */
package com.allevan.android.goevent.modules.base.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.goframework.util.PermissionHelper
import com.allevan.android.goevent.modules.base.onboarding.privacy.PrivacyHelper
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.FacebookOnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.LocationOnBoardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.PrivacyOnBoardingStepFragment
import com.allevan.android.goevent.root.mobile.RootActivity

/**
 * Runs the onboarding steps in turn, each only while its permission is not there yet, then marks
 * the onboarding finished and opens the app.
 */
class OnboardingActivity : FragmentActivity(), OnboardingListener {

    /**
     * listOfNotNull drops the privacy step when PrivacyHelper.isActivated() is false, so the list
     * holds two or three steps in this order.
     */
    private val steps by lazy {
        listOfNotNull(
                LocationOnBoardingStepFragment(null),
                if (PrivacyHelper.isActivated()) PrivacyOnBoardingStepFragment() else null,
                FacebookOnboardingStepFragment())
    }
    /**
     * Starts at -1 so that the first increment in proceedToNextStep lands on index 0.
     */
    private var currentStep = -1

    override val onboardingContext: Context?
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding)
        proceedToNextStep()
    }

    override fun proceedToNextStep() {
        // The do-while always advances at least once, so each call leaves the current step. `==
        // true` treats a null hasPermission result as not granted, so that step is shown. Example:
        // with three steps and only the first already permitted, the index goes from -1 to 0
        // (skipped) to 1, and step 1 is shown.
        do {
            currentStep++
        } while (currentStep < steps.size && steps[currentStep].hasPermission(this) == true)

        if (currentStep < steps.size) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment, steps[currentStep]).commit()
        } else {
            // Writing this key is what stops RootActivity from sending the user back to onboarding
            // on later starts.
            getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean(GOUtils.getOnBoardingIsFinishedKey(), true).apply()
            startActivity(Intent(this, RootActivity::class.java))
            // finish removes this activity, so Back from RootActivity does not return to
            // onboarding.
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are passed on to the PermissionHelper for this activity after the
        // default handling.
        PermissionHelper.with(this).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
