/*
 * Keeps the booking's hotel selection in the hotel ObjectBox store: reset clears all BookingHotel
 * records before storing the given one, and hotelInfo returns the first stored record or null.
 * Both need HotelDB.initDatabase first.
 */
package com.branezo.module.hotel.dao

object BookingFlow {

    fun reset(hotel: BookingHotel) {
        val boxForBookingHotel = HotelDB.getBoxStore().boxFor(BookingHotel::class.java)
        boxForBookingHotel.removeAll()
        boxForBookingHotel.put(hotel)
    }

    fun hotelInfo(): BookingHotel? {
        return HotelDB.getBoxStore()
            .boxFor(BookingHotel::class.java)
            .query()
            .build()
            .findFirst()
    }

}
