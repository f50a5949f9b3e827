/*
 * Turns HTML-tagged text, such as a news message, into styled Spanned text using legacy parsing.
 */
package com.obvonix.sasabus.core.text

import android.support.v4.text.HtmlCompat
import android.text.Spanned

object TextFormatter {

    /**
     * Styled text of [text], whose HTML tags become spans, such as <b> a bold one.
     */
    fun format(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
