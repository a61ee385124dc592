/*
 * Sort options, each with an integer code and a display label string.
 */
package com.branezo.module.hotel.search.filtrate.sort

enum class SortType(val type: Int, val describe: String) {
    INTELLECT(0, "智能排序"),
    DISTANCE(0, "距离 近→远"),
    PRAISE(1, "好评优先"),
    PRICE_ASCENDING(2, "低价优先"),
    PRICE_DESCENDING(3, "高价优先");
}
