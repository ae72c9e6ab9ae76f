/*
 * Base fragment for HTML pages. Once the view exists, it asks the getWebContent hook for content;
 * when there is some, onWebContentPrepared wraps it in a body with the text colour and loads it
 * into the WebView over the background colour. Subclasses supply the content and may override the
 * two colour names.
 */
package com.allevan.android.goevent.modules.editorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.GOFragment
import com.allevan.android.goevent.goframework.manager.GOColorManager

/**
 * Shows an HTML text in R.id.web_view, in the named text colour over the named background colour.
 */
open class HtmlFragment : GOFragment() {

    open val backgroundColor: String
        get() = "application_general_background"

    open val textColor: String
        get() = "application_general_text"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.html, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the default null content, nothing is loaded.
        getWebContent()?.let { onWebContentPrepared(it) }
    }

    open fun onWebContentPrepared(webContent: String) {
        val colorManager = GOColorManager.from(context)
        val webView = view!!.findViewById<WebView>(R.id.web_view)
        webView.setBackgroundColor(colorManager.getColor(backgroundColor))
        // Masks off alpha and formats the RGB as six hex digits for CSS. For 0xFF336699, the
        // result is #336699.
        val color = String.format("#%06X", 0xFFFFFF and colorManager.getColor(textColor))
        webView.loadDataWithBaseURL(null, "<html><body style=\"color: $color\">$webContent</body></html>", "text/html", "utf-8", null)
    }

    open fun getWebContent(): String? = null
}
