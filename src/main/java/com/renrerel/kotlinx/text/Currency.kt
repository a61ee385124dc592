/*
 * Splits a number, formatted in the default locale to exactly two fraction digits without
 * grouping, into its whole part and its fraction digits; the Float overload widens the value and
 * delegates to the Double one.
 */
package com.renrerel.kotlinx.text

import java.text.DecimalFormatSymbols
import java.text.NumberFormat

object Currency {

    fun splitDot(value: Float): Pair<String, String> {
        return splitDot(value.toDouble())
    }

    fun splitDot(value: Double): Pair<String, String> {
        val numberInstance = NumberFormat.getNumberInstance()
        numberInstance.isGroupingUsed = false
        numberInstance.minimumFractionDigits = 2
        numberInstance.maximumFractionDigits = 2
        // For example, 1234.5 formats to "1234.50" and yields ("1234", "50") when the separator is
        // '.'.
        val formatInt = numberInstance.format(value)
        // Split on the default locale's decimal separator, which may be '.' or another character.
        val formatSplit = formatInt.split(DecimalFormatSymbols.getInstance().decimalSeparator)
        val formatPrefix = formatSplit[0]
        val formatSuffix = formatSplit[1]
        return Pair(formatPrefix, formatSuffix)
    }
}
