/*
 * Converts dp and sp to pixels, adding 0.5 before truncating so that positive values round to the
 * nearest pixel; the View and Fragment forms use their Context.
 */
package com.renrerel.kotlinx

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Example: 3 dp at density 2.75 is 8.25, plus 0.5 gives 8.75, which truncates to 8.
 */
fun Context.dip2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.sp2px(sp: Int): Int = (sp * resources.displayMetrics.scaledDensity + 0.5f).toInt()

fun View.dip2px(dp: Int): Int = context.dip2px(dp)

fun View.sp2px(sp: Int): Int = context.sp2px(sp)

fun Fragment.dip2px(dp: Int): Int = requireContext().dip2px(dp)

fun Fragment.sp2px(sp: Int): Int = requireContext().sp2px(sp)

@JvmName("dip2pxOf")
fun dip2px(view: View, dp: Int): Int = view.dip2px(dp)

/**
 * Float, as the pager indicators that call it take their sizes in float pixels.
 */
fun dip2px(context: Context, dp: Int): Float = context.dip2px(dp).toFloat()

@JvmName("sp2pxOf")
fun sp2px(context: Context, sp: Int): Int = context.sp2px(sp)
