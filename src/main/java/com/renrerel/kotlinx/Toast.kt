/*
 * All toast overloads funnel into Context.toast(text, duration), which shows through
 * applicationContext so the toast does not hold the caller. The View and Fragment forms use their
 * context or activity. The named top-level functions give Java callers static entry points.
 */
package com.renrerel.kotlinx

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Context.toast(text: CharSequence) = toast(text, Toast.LENGTH_SHORT)

fun Context.longToast(text: CharSequence) = toast(text, Toast.LENGTH_LONG)

fun View.toast(text: CharSequence) = context.toast(text)

fun View.longToast(text: CharSequence) = context.longToast(text)

/**
 * When the fragment is detached, activity is null and nothing is shown.
 */
fun Fragment.toast(text: CharSequence) = activity?.run { toast(text) }
fun Fragment.longToast(text: CharSequence) = activity?.run { longToast(text) }


fun Context.toast(text: CharSequence, duration: Int) {
    Toast.makeText(applicationContext, text, duration).show()
}

/**
 * Context.toast(text) already compiles to a static toast(Context, CharSequence), so this needs a
 * distinct JVM name to avoid a clash.
 */
@JvmName("toastIn")
fun toast(context: Context, text: CharSequence) = context.toast(text)

@JvmName("toastFrom")
fun toast(fragment: Fragment, text: CharSequence) = fragment.toast(text)
