/*
 * Data class for one occupant ID card entry in OrderInfoByRoomNumber.Order_IDCard.
 */
package com.branezo.module.hotel.booking

data class OrderOccupant(
    val IDCardID: Long,
)
