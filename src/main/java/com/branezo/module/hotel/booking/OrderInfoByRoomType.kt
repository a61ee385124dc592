/*
 * Data class for a hotel booking request that orders a room type by quantity, unlike the per-room
 * list in OrderInfoByRoomNumber.
 */
package com.branezo.module.hotel.booking

import com.branezo.network.entity.BaseRequest
import java.util.Date

data class OrderInfoByRoomType(
    val HotelID: Long,
    val MobilePhone: String,
    val UserID: Long,
    val CheckInTime: Date,
    val CheckOutTime: Date,
    val RoomTypeID: Long,
    val Quantity: Int,
    val UserCardID: Long,
    val IDCards: List<Long>,
    val Points: Long,
    val CouponID: Long = 0
):BaseRequest()
