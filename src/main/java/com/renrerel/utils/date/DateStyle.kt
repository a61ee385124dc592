/*
 * SimpleDateFormat pattern strings, one per display format, held in value.
 */
package com.renrerel.utils.date

enum class DateStyle(val value: String) {
    MM_DD("MM-dd"),
    MM_DD_CN("MM月dd日"),
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_CN("yyyy年MM月dd日"),
    YYYY_MM_DD_EN("yyyy/MM/dd"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss")
}
