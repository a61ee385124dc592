/*
 * Carries an order's total money, discount money and its per-room price entries.
 */
package com.branezo.module.hotel.booking

data class TransactionAmount(
    val TotalOrderMoney: Float,
    val DiscountMoney: Float,
    val Order_Room: List<Booking.RoomPriceInfo>
)
