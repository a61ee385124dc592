/*
 * Pairs a hotel rating with whether it is currently chosen in the grid.
 */
package com.branezo.module.hotel.search.filtrate.price

import com.branezo.module.hotel.entity.HotelRating

data class RatingEntity(
    val hotelRating: HotelRating,
    var selected: Boolean = false
)
