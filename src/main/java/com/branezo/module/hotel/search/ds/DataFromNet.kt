package com.branezo.module.hotel.search.ds

import com.branezo.module.hotel.search.api.HotelEntity

/**
 * isInitial is true when the page list has just been restarted; pages holds one inner list per loaded
 * page.
 */
data class DataFromNet(
    var isInitial: Boolean,
    var pages: MutableList<MutableList<HotelEntity>>
)
