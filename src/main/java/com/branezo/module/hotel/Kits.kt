/*
 * Maps a hotel star level to a Chinese grade label.
 */
package com.branezo.module.hotel

/**
 * Only levels 2 to 5 have labels, and any other value gives N/A. For example, (4, "[", "]")
 * returns "[高档型]".
 */
fun hotelStar2Chinese(star: Int , prefix: CharSequence = "" , postfix: CharSequence = ""): String {
    return prefix.toString() + when (star) {
        2 -> "经济型"
        3 -> "舒适型"
        4 -> "高档型"
        5 -> "豪华型"
        else -> "N/A"
    } + postfix.toString()
}
