/*
 * Hotel star-rating options, each pairing a display label with a star count; RatingNone and
 * Rating0 both carry 0.
 */
package com.branezo.module.hotel.entity

/**
 * 酒店星级
 */
enum class HotelRating(val describe: String, val star: Int) {
    RatingNone("", 0),
    Rating0("不限", 0),
    Rating3("三星/舒适", 3),
    Rating4("四星/高档", 4),
    Rating5("五星/豪华", 5),
}
