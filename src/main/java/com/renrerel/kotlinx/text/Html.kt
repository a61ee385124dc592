/*
 * Parses an HTML string into a Spanned with the platform parser, using the flags overload from API
 * 24 on; before that it uses the flag-less call with a default handler that strikes through text
 * inside <s> tags.
 */
package com.renrerel.kotlinx.text

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.style.StrikethroughSpan
import org.xml.sax.XMLReader

fun String.parseAsHtmlCompat(
    flags: Int = 0,
    imageGetter: Html.ImageGetter? = null,
    tagHandler: Html.TagHandler? = null
): Spanned {
    // Flags are passed only on this branch.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, flags, imageGetter, tagHandler)
    } else {
        // Older platforms do not render <s>, so apply a strikethrough span by hand
        Html.fromHtml(this, imageGetter, tagHandler ?: object : Html.TagHandler {
            // Character offsets into the output where the last <s> opened and closed; this handler
            // is used only when the caller gives no tagHandler.
            var startTag: Int = 0
            var endTag: Int = 0

            override fun handleTag(
                opening: Boolean,
                tag: String,
                output: Editable,
                xmlReader: XMLReader
            ) {
                if (tag.equals("s", ignoreCase = true)) {
                    if (opening) {
                        startTag = output.length
                    } else {
                        endTag = output.length
                        // For "a<s>bc</s>", the opening tag sets the start to 1 and the closing
                        // tag sets the end to 3, so "bc" is struck through.
                        output.setSpan(
                            StrikethroughSpan(),
                            startTag,
                            endTag,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        })
    }
}
