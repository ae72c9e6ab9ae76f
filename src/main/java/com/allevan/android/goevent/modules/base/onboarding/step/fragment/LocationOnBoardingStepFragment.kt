/*
 * Onboarding step that asks the user for fine location permission. onCreateView decides between
 * normal and explanation wording, using a stored never-ask-again flag and the permission helper,
 * then builds the step view; bindFragmentContent fills in the title and the feature list. The
 * positive button either hands the request to an injected listener or handles it here. A grant
 * moves to the next step. A refusal either opens the app's system settings or records the
 * never-ask-again flag and moves on. settingsWasOpened links the refusal handler to
 * onFragmentStart, so returning from settings advances the step.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allevan.android.goevent.goframework.manager.GOColocatorManager
import com.allevan.android.goevent.goframework.manager.GOColorManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.goframework.util.PermissionHelper
import com.allevan.android.goevent.goframework.util.PermissionHelper.PermissionCode.LOCATION
import com.allevan.android.goevent.goframework.util.PermissionHelper.RequestPermissionListener
import com.allevan.android.goevent.goframework.util.PermissionHelper.SimpleRequestPermissionListener
import com.allevan.android.goevent.modules.base.onboarding.step.view.LocationOnBoardingStepView

/**
 * When mPermissionListener is null, the fragment runs its own grant/refusal handling in
 * onPositiveButtonClicked.
 */
open class LocationOnBoardingStepFragment(
        protected val mPermissionListener: RequestPermissionListener?) : OnBoardingStepFragment() {

    private lateinit var colorManager: GOColorManager
    private var onboardingContext: Context? = null

    protected var textMngr : GOTextManager? = null
    protected var displayExplanationsWording: Boolean = false

    /**
     * Set only in onCreateView, from the stored flag; when true, a refusal opens app settings
     * instead of advancing.
     */
    private var hasCheckNeverAskForLocationAgain: Boolean = false
    /**
     * Set when app settings are opened; onFragmentStart reads it and clears it.
     */
    protected var settingsWasOpened: Boolean = false

    protected var permissionHelper: PermissionHelper? = null

    protected var mLocationOnBoardingStepView: LocationOnBoardingStepView? = null

    /**
     * Casts context to FragmentActivity, so any other Context type throws ClassCastException.
     */
    override fun hasPermission(context: Context): Boolean? {
        return PermissionHelper.with(context as FragmentActivity).isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The managers are created here, before onCreateView and bindFragmentContent use textMngr.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        colorManager = GOColorManager.from(context)
        textMngr = GOTextManager.from(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        permissionHelper = PermissionHelper.with(activity)

        onboardingContext = onboardingListener?.onboardingContext
        // Example: a stored flag of true selects explanation wording whatever the helper says;
        // with false, the helper's answer decides, and a null helper gives false.
        val isNeverAskAgainCheckedByUser =
                onboardingContext != null && onboardingContext?.getSharedPreferences(GOUtils.SHARED_PREFS,
                        Context.MODE_PRIVATE)?.getBoolean(GOUtils.getLocationNeverAskAgain(), false) == true
        // Elvis binds tighter than ||, so the ?: false applies only to the helper call.
        displayExplanationsWording = isNeverAskAgainCheckedByUser || permissionHelper?.shouldShowMoreExplanations(
                Manifest.permission.ACCESS_FINE_LOCATION) ?: false

        // The same SHARED_PREFS preference is read again and kept separately. It decides whether a
        // refusal opens the app settings.
        hasCheckNeverAskForLocationAgain = onboardingContext != null && onboardingContext?.getSharedPreferences(GOUtils.SHARED_PREFS,
                Context.MODE_PRIVATE)?.getBoolean(GOUtils.getLocationNeverAskAgain(), false) == true

        mLocationOnBoardingStepView = LocationOnBoardingStepView(this)
        mLocationOnBoardingStepView?.inflateOnboardingView()
        return mLocationOnBoardingStepView
    }

    override fun bindFragmentContent() {
        super.bindFragmentContent()


        // The title key depends only on displayExplanationsWording, which was computed in
        // onCreateView.
        val titleKeyFeatureToDisplay =
                if (displayExplanationsWording) 106932
                else 501715

        mLocationOnBoardingStepView?.titleTextView?.setText(textMngr?.getString(titleKeyFeatureToDisplay))


        // Bind location features:
        for (feature in LocationFeature.values()) {
            // The map feature is always listed; notification and security are listed only when
            // GOColocatorManager reports availability.
            if (feature.isAvailable(context)) {
                mLocationOnBoardingStepView?.featureTexts?.add(feature.getDescription(context))
            }
        }

        // If no feature text was added, one fallback text is shown so the list is never left
        // empty.
        if (mLocationOnBoardingStepView?.featureTexts?.isEmpty() == true) {
            mLocationOnBoardingStepView?.featureTexts?.add(textMngr?.getString(106935).orEmpty())
        }
    }

    /**
     * There are two paths. With an injected listener, the request is delegated after closing the
     * dialog. Without one, the anonymous listener below decides whether to go to the next step,
     * open settings, or ask again.
     */
    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()

        mPermissionListener?.also {
            if (isDialog) dismiss()
            permissionHelper?.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, it, false, true)
        } ?:  permissionHelper?.checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                object : RequestPermissionListener(LOCATION) {

                    override fun onRequestPermissionsGranted(requestCode: Int, permissions: Array<String>, grantedResults: IntArray) {
                        proceedToNextStep()
                    }

                    override fun onRequestPermissionsRefused(requestCode: Int, permissions: Array<String>, refusedResults: IntArray) {

                        // Does not advance here. settingsWasOpened lets onFragmentStart advance
                        // once the user comes back from the system app-details screen for this
                        // package.
                        if (hasCheckNeverAskForLocationAgain) {
                            val intent = Intent().apply {
                                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                data = Uri.fromParts("package", onboardingContext?.packageName, null)
                            }
                            onboardingContext?.startActivity(intent)
                            settingsWasOpened = true

                        } else {
                            // A null helper defaults to true, so the never-ask-again flag is then
                            // not written.
                            val isSomeMoreExplanationsNeeded = permissionHelper?.shouldShowMoreExplanations(Manifest.permission.ACCESS_FINE_LOCATION) ?: true

                            // No rationale to show after a refusal means the flag is stored. The
                            // next creation of this step then takes the settings path on refusal.
                            if (!isSomeMoreExplanationsNeeded) {
                                onboardingContext?.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE)?.edit()?.putBoolean(GOUtils.getLocationNeverAskAgain(), true)?.apply()
                            }
                            proceedToNextStep()
                        }
                    }

                    // Asks again with a simple listener that moves to the next step from its
                    // onRequestPermissions callback, without looking at the result.
                    override fun moreExplanationsNeeded(permission: String, requestCode: Int) {
                        permissionHelper?.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                                object : SimpleRequestPermissionListener(LOCATION) {
                                    override fun onRequestPermissions() {
                                        proceedToNextStep()
                                    }
                                },
                                false, true
                        )
                    }
                }
        )
    }

    override fun onFragmentStart() {
        super.onFragmentStart()
        // The flag is cleared after advancing, so later starts of this fragment do not advance
        // again.
        if (settingsWasOpened) {
            proceedToNextStep()
            settingsWasOpened = false
        }
    }

    override fun getMetricsViewName(): String {
        return "/location"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each constant holds the text key for its feature's description.
     */
    private enum class LocationFeature(private val textKeyId: Int) {

        LOCATION_FEATURE_MAP(501716),

        LOCATION_FEATURE_NOTIFICATION(501717),

        LOCATION_FEATURE_SECURITY(501718);

        fun isAvailable(context: Context?): Boolean {
            return when (this) {
                LOCATION_FEATURE_MAP -> true
                LOCATION_FEATURE_NOTIFICATION, LOCATION_FEATURE_SECURITY -> GOColocatorManager.from(context).isAvailable()
            }
        }

        /**
         * Builds a new GOTextManager from the given context on each call.
         */
        fun getDescription(context: Context?): String {
            return GOTextManager.from(context).getString(textKeyId)
        }
    }

    companion object {

        val TAG = "LocationOnBoardingStepFragment"
    }
}
