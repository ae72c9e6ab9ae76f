/*
 * Shows the privacy policy as HTML in the web view inherited from HtmlFragment, with a transparent
 * background and white text. getWebContent supplies the HTML: a fixed error heading when the
 * configured editorial id is empty, otherwise the text that GOTextManager returns for that id.
 * When prepared content arrives, the web view is cleared, the parent handles the content, and then
 * the view is reloaded.
 */
package com.allevan.android.goevent.modules.base.onboarding.privacy

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.allevan.android.downloadfestival.R
import com.allevan.android.goevent.derivation.Config_Android
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.modules.editorial.HtmlFragment

class PrivacyWebFragment : HtmlFragment() {

    override val backgroundColor: String
        get() = "transparent"

    override val textColor: String
        get() = "white"

    /**
     * Works only while the fragment has a view; if view is null, the prepared content is dropped
     * and the web view is left untouched.
     */
    override fun onWebContentPrepared(webContent: String) {
        val root = view

        if (root != null) {
            val webView = root.findViewById<WebView>(R.id.web_view)
            webView.clearView()
            super.onWebContentPrepared(webContent)

            webView.reload()
        }
    }

    override fun getWebContent(): String? {
        val id = Config_Android.Features.Onboarding.PRIVACY_EDITORIAL_ID
        // The empty check guards the toInt call below, which would throw NumberFormatException on
        // an empty string or any non-numeric id.
        return if (id.isEmpty()) {
            "<h3 style=\"text-align: center;\"><span style=\"color: #ffffff;\">An error happened while loading the privacy policies</span></h3>"
        } else {
            val textRef = id.toInt()
            val textManager = GOTextManager.from(context)
            textManager.getString(textRef, 4, context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Builds the fragment with its arguments already set: a transparent background name and
         * scrollbar type 0, stored under full string keys.
         */
        fun newInstance(): PrivacyWebFragment {
            val args = Bundle()
            args.putString("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_NAME", "transparent")
            args.putInt("com.allevan.android.goevent.extra.ARGS_WEBVIEW_SCROLLBAR_TYPE", 0)

            val fragment = PrivacyWebFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
