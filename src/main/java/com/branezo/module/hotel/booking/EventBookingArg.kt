/*
 * Bundles a hotel, a room type and check-in and check-out dates into one value.
 */
package com.branezo.module.hotel.booking

import com.branezo.common.dao.hotel.Hotel
import com.branezo.common.dao.hotel.HotelRoomType

import java.util.Date

data class EventBookingArg(val hotel: Hotel, val roomType: HotelRoomType, val checkIn: Date, val checkOut: Date)
