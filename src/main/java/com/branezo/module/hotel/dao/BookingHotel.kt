/*
 * ObjectBox entity holding the last hotel, its room type id, a room-type string and both stay
 * dates; id 0 lets put assign one.
 */
package com.branezo.module.hotel.dao

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.util.Date

@Entity
data class BookingHotel(
    @Id
    var id: Long = 0,
    val lastHotel: String,
    val lastHotelRoomTypeId: Long,
    var allTypeOfHotelRoom: String,
    var dateCheckIn: Date,
    var dateCheckOut: Date
)
