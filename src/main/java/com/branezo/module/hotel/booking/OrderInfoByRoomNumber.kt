/*
 * Data class for a hotel booking request that lists stay dates, occupant ID cards and individual
 * room entries, and inherits from BaseRequest.
 */
package com.branezo.module.hotel.booking

import com.branezo.network.entity.BaseRequest
import java.util.Date

data class OrderInfoByRoomNumber(
    val HotelID: Long,
    val MobilePhone: String,
    val UserID: Long,
    val CheckInTime: Date,
    val CheckOutTime: Date,
    val Order_IDCard: List<OrderOccupant>,
    val Order_Room: List<OrderRoomRequst>,
    val Points: Long
):BaseRequest()
