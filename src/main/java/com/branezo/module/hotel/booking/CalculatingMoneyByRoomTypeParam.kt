/*
 * Holds the hotel, user, stay dates, room type, quantity, card, points and coupon values sent as a
 * request built on BaseRequest.
 */
package com.branezo.module.hotel.booking

import com.branezo.network.entity.BaseRequest

import java.util.Date

data class CalculatingMoneyByRoomTypeParam(
    val HotelID: Long,
    val UserID: Long,
    val CheckInTime: Date,
    val CheckOutTime: Date,
    val RoomTypeID: Long,
    val Quantity: Int,
    val UserCardID: Long,
    // 积分
    val Points: Long = 0,
    // 优惠券 ID
    val CouponID: Long = 0
) : BaseRequest()
