/*
 * Base view for an onboarding step. It inflates the shared step layout into itself, finds the
 * title, body container and both buttons, and wires the buttons to the owning
 * OnBoardingStepFragment. Subclasses change only the open hooks for button texts, button image and
 * initial setup.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.allevan.android.goevent.R
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable
import com.allevan.android.goevent.goframework.manager.GOColorManager
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnBoardingStepFragment

/**
 * An onboarding step's screen: a title, a scrolling body and the positive and negative buttons,
 * which call the step fragment.
 */
open class OnboardingStepView(val parentFragment: OnBoardingStepFragment) : LinearLayout(parentFragment.context) {

    var titleTextView: TextView? = null
    var positiveButton: Button? = null
    var negativeButton: Button? = null
    /**
     * lateinit: reading it before inflateOnboardingView throws.
     */
    lateinit var bodyContainerLayout: LinearLayout

    /**
     * Inflates the step layout, lets the fragment bind its content, sets the view up, then the
     * buttons, whose texts may depend on that setup.
     */
    fun inflateOnboardingView() {
        orientation = VERTICAL
        // Inflating with this view as root attaches the layout's views to it, so the findViewById
        // calls below find them.
        View.inflate(context, R.layout.onboarding_step, this)
        titleTextView = findViewById<TextView>(R.id.onboarding_title)
        bodyContainerLayout = findViewById<LinearLayout>(R.id.onboarding_body_container)
        positiveButton = findViewById<Button>(R.id.onboarding_positive_button)
        negativeButton = findViewById<Button>(R.id.onboarding_negative_button)
        titleTextView?.setTextColor(GOColorManager.from(context).getColor("onboarding_main_color"))

        // Content is bound only after the views are found, so the fragment can fill them. It is
        // bound before the button hooks run, so they can depend on it.
        parentFragment.bindFragmentContent()
        setUpInitialView()

        positiveButton?.text = getPositiveButtonText()
        // With an image name, the button gets a drawable above its text, built from that name and
        // onboarding_main_color.
        getPositiveButtonImage()?.let {
            positiveButton?.setCompoundDrawablesWithIntrinsicBounds(null, AutoColorDrawable(context, it, "onboarding_main_color", "onboarding_main_color"), null, null)
        }
        positiveButton?.setOnClickListener { parentFragment.onPositiveButtonClicked() }
        val negativeText = getNegativeButtonText()
        negativeButton?.text = negativeText
        // A null negative text hides the button with GONE. With the base defaults, only the
        // positive button shows.
        negativeButton?.visibility = if (negativeText == null) View.GONE else View.VISIBLE
        negativeButton?.setOnClickListener { parentFragment.onNegativeButtonClicked() }
    }

    /**
     * The defaults give no image, no texts and no setup. A subclass that overrides none of them
     * gets a blank positive button and no negative button.
     */
    open fun getPositiveButtonImage(): String? = null

    open fun getPositiveButtonText(): String? = null

    open fun getNegativeButtonText(): String? = null

    open fun setUpInitialView() {
    }
}
