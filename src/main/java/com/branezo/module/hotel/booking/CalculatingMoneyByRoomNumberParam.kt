/*
 * Request body for pricing an order by specific rooms: hotel, user, stay dates, the rooms and a
 * points count.
 */
package com.branezo.module.hotel.booking

import com.branezo.network.entity.BaseRequest

import java.util.Date

data class CalculatingMoneyByRoomNumberParam(
        val HotelID: Long,
        val UserID: Long,
        val CheckInTime: Date,
        val CheckOutTime: Date,
        val Order_Room: List<OrderRoomRequst>,
        val Points: Long // 积分数量
) : BaseRequest()
