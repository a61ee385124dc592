/*
 * Formats numbers in the default locale without grouping, keeping between the given minimum and
 * maximum fraction digits, two of each by default.
 */
package com.renrerel.kotlinx.text

import java.text.NumberFormat

fun Double.formatString(minFractionDigits: Int = 2, maxFractionDigits: Int = 2): String {
    // With (0, 1), 2.0 formats as "2" because no zeros beyond the minimum are kept.
    val numberInstance = NumberFormat.getNumberInstance()
    numberInstance.isGroupingUsed = false
    numberInstance.minimumFractionDigits = minFractionDigits
    numberInstance.maximumFractionDigits = maxFractionDigits
    return numberInstance.format(this)
}


fun Float.formatString(minFractionDigits: Int = 2, maxFractionDigits: Int = 2): String {
    return this.toDouble().formatString(minFractionDigits, maxFractionDigits)
}
