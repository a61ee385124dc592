/*
 * Rounds a Float half-up to two decimals and splits the result into whole and fraction tokens.
 */
package com.branezo.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.StringTokenizer

/**
 * 销售额、金额格式化，保留两位小数
 */
fun Float.currencySplitWithTwo(): StringTokenizer {
    val b = BigDecimal(this.toDouble())
    // 保留两位小数
    val newValue = b.setScale(2, BigDecimal.ROUND_HALF_UP)
    // US symbols keep a dot as the separator, which the tokenizer splits on.
    val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
    val valueStr = df.format(newValue)
    // 根据小数点分割字符串
    return StringTokenizer(valueStr, ".")
}
