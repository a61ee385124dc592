package com.renrerel.utils.date

/**
 * In Calendar.DAY_OF_WEEK order, Sunday first.
 */
enum class Week(val chineseName: String) {
    SUNDAY("周日"),
    MONDAY("周一"),
    TUESDAY("周二"),
    WEDNESDAY("周三"),
    THURSDAY("周四"),
    FRIDAY("周五"),
    SATURDAY("周六")
}
