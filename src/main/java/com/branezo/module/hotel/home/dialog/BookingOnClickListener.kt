/*
 * Callback that receives hotel and room-type IDs when booking is pressed.
 */
package com.branezo.module.hotel.home.dialog

interface BookingOnClickListener {
    fun  onBooking(hotelId: Long, roomTypeId: Long)
}
