/*
 * Parses HTML text into a Spanned, using the legacy-mode overload on API 24 and above and the
 * older overload below.
 */
package com.branezo

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlCompat {

    fun fromHtml(source: String): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(source)
    }
}
