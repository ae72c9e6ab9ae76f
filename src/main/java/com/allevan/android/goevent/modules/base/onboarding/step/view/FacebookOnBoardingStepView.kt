/*
 * Builds the body of the Facebook onboarding step. Each string in featureTexts becomes a
 * start-aligned text line with a bullet glyph drawn in a leading margin, coloured and sized by the
 * app's managers. Button labels come from GOTextManager, and no button image is given. The body is
 * cleared and rebuilt from featureTexts on every setUpInitialView call, so strings added later
 * show up only on the next call.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.view

import android.graphics.Canvas
import android.graphics.Paint
import android.support.v7.widget.AppCompatTextView
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.manager.GOColorManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.FacebookOnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnBoardingStepFragment

class FacebookOnBoardingStepView(parentFragment: OnBoardingStepFragment) : OnboardingStepView(parentFragment) {

    /**
     * Callers fill this list; each entry becomes one text view.
     */
    val featureTexts = ArrayList<String>()
    /**
     * Both managers are taken from the view's context at construction and may be null.
     */
    private var colorManager: GOColorManager? = GOColorManager.from(context)
    private var textManager: GOTextManager? = GOTextManager.from(context)

    companion object {
        val TAG = FacebookOnboardingStepFragment::class.java.simpleName
    }

    /**
     * Returning null means the positive button shows no image.
     */
    override fun getPositiveButtonImage(): String? = null

    override fun getPositiveButtonText(): String? = textManager?.getString(501704)

    override fun getNegativeButtonText(): String? = textManager?.getString(501705)

    override fun setUpInitialView() {
        super.setUpInitialView()
        // Clearing first keeps a repeated call from duplicating lines.
        bodyContainerLayout.removeAllViews()
        // dp converted to pixels: at density 2.0 the bullet gap is 40 px and the bottom spacing
        // between lines is 20 px.
        val bulletMargin = (20 * resources.displayMetrics.density).toInt()
        val indentationMargin = (10 * resources.displayMetrics.density).toInt()

        featureTexts.forEach { ft ->
            val message = View.inflate(context, R.layout.gctextview, null) as AppCompatTextView
            val messageParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            messageParams.setMargins(0, 0, 0, indentationMargin)
            message.layoutParams = messageParams
            message.gravity = Gravity.START
            // A blank string still gets a spaced, empty text view; the span needs at least one
            // character to cover.
            if (!ft.isBlank()) {
                val ss = SpannableString(ft)
                // The span covers only the first character, which is enough to mark where its
                // paragraph starts.
                ss.setSpan(FacebookBulletSpan(bulletMargin), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                message.text = ss
            }
            // Falls back to colour 0 when no colour manager exists.
            message.setTextColor(colorManager?.getColor("onboarding_main_color") ?: 0)
            val dimen = message.resources.getDimension(R.dimen.text_small)
            // The textSize setter takes scaled pixels, so the pixel dimension is divided by
            // density: 28 px at density 2.0 gives 14.
            message.textSize = dimen / message.resources.displayMetrics.density
            bodyContainerLayout.addView(message)
        }
    }

    /**
     * Reserves mBulletGap pixels at the start of each line and draws a glyph in that space.
     */
    private inner class FacebookBulletSpan(private val mBulletGap: Int) : LeadingMarginSpan {

        override fun getLeadingMargin(first: Boolean): Int = mBulletGap

        override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout) {
            // Only the line where the span starts gets the glyph; wrapped lines keep the margin
            // but stay empty.
            if ((text as Spanned).getSpanStart(this) == start) {
                val style = p.style
                p.style = Paint.Style.FILL
                // The glyph is drawn at x 0, lifted by the paint's descent from the line bottom.
                // The original paint style is restored afterwards so the following text draws
                // unchanged.
                c.drawText("\u3009", 0f, bottom - p.descent(), p)
                p.style = style
            }
        }
    }
}
