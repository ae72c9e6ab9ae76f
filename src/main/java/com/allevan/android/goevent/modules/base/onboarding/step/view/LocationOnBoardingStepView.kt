/*
 * Builds the location-permission onboarding step. Like the other step views, it turns featureTexts
 * into bulleted text lines, but it also chooses the positive label depending on whether a
 * rationale applies. setUpInitialView works this out from the stored never-ask-again preference
 * and PermissionHelper, then rebuilds the body. getPositiveButtonText reads shouldShowRationale,
 * which only setUpInitialView sets, so before that call the non-rationale label is returned. The
 * button image and labels come from fixed keys.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.view

import android.Manifest
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v7.widget.AppCompatTextView
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.view.Gravity
import android.widget.LinearLayout

import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.manager.GOColorManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.goframework.util.PermissionHelper
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnBoardingStepFragment

class LocationOnBoardingStepView(parentFragment: OnBoardingStepFragment) : OnboardingStepView(parentFragment) {

    companion object {
        val TAG = "LocationOnBoardingStepView"
    }

    /**
     * This stays false until setUpInitialView runs.
     */
    private var shouldShowRationale: Boolean = false
    /**
     * This holds the never-ask-again preference as read during setUpInitialView.
     */
    private var neverAskAgain: Boolean = false
    /**
     * Both helpers are bound to the parent fragment at construction.
     */
    private var permissionHelper: PermissionHelper? = PermissionHelper.with(parentFragment.activity)
    private var textManager: GOTextManager? = GOTextManager.from(parentFragment.context)


    val featureTexts = ArrayList<String>()

    override fun getPositiveButtonImage(): String? {
        return "onboarding_location_icon"
    }

    override fun getPositiveButtonText(): String? {
        // When no rationale applies the label is text 501719; when one does it is 108006.
        return if (!shouldShowRationale) {
            this.textManager?.getString(501719)
        } else {
            this.textManager?.getString(108006)
        }
    }

    override fun getNegativeButtonText(): String? {
        return this.textManager?.getString(501720)
    }

    override fun setUpInitialView() {
        super.setUpInitialView()

        val context = parentFragment.context
        val preferences = context?.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE)
        // When the context or preferences are missing, or the flag is unset, PermissionHelper
        // decides, and a null helper counts as false. When the stored flag is true, the rationale
        // is forced on without asking.
        if(context == null || preferences == null || !preferences.getBoolean(GOUtils.getLocationNeverAskAgain(), false)) {
            shouldShowRationale = this.permissionHelper?.shouldShowMoreExplanations(Manifest.permission.ACCESS_FINE_LOCATION) == true
        } else {
            shouldShowRationale = true
        }

        // The same preference is read again here; a missing context or preferences yields false.
        neverAskAgain = parentFragment.context?.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE)?.getBoolean(GOUtils.getLocationNeverAskAgain(), false) == true

        // The body is emptied so repeated setup does not duplicate lines.
        bodyContainerLayout.removeAllViews()

        val colorManager = GOColorManager.from(this.context)
        val bulletMargin = (20 * resources.displayMetrics.density).toInt()
        val indentationMargin = (10 * resources.displayMetrics.density).toInt()

        featureTexts.forEach { ft ->
            val message = AppCompatTextView(this.context)
            val messageParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            messageParams.setMargins(0, 0, 0, indentationMargin)
            message.layoutParams = messageParams
            message.gravity = Gravity.START
            // Blank strings leave an empty, spaced line, because a span over index 0 to 1 needs a
            // character.
            if (!ft.isBlank()) {
                val ss = SpannableString(ft)
                ss.setSpan(LocationBulletSpan(bulletMargin), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                message.text = ss
            }
            message.setTextColor(colorManager?.getColor("onboarding_main_color") ?: 0)
            val dimen = message.resources.getDimension(R.dimen.text_small)
            // The pixel dimension is divided by density, because the textSize setter takes scaled
            // pixels: 28 px at density 2.0 gives 14.
            message.textSize = dimen / message.resources.displayMetrics.density
            bodyContainerLayout.addView(message)
        }
    }

    /**
     * Reserves mBulletGap pixels of leading margin and draws the bullet glyph inside it.
     */
    private inner class LocationBulletSpan(private val mBulletGap: Int) : LeadingMarginSpan {

        override fun getLeadingMargin(first: Boolean): Int = mBulletGap

        override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout) {
            // Only the first line of the span's paragraph gets the glyph.
            if ((text as Spanned).getSpanStart(this) == start) {
                val style = p.style
                p.style = Paint.Style.FILL
                // The paint is switched to FILL just for this glyph, and its previous style is put
                // back afterwards.
                c.drawText("\u3009", 0f, bottom - p.descent(), p)
                p.style = style
            }
        }
    }
}
