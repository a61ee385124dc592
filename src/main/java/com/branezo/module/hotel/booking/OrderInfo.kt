/*
 * Holds one hotel room order as an immutable record: stay and payment dates, money and point
 * amounts, contact details, the hotel, its rooms and ID cards, and a RoomOrderStatus state.
 */
package com.branezo.module.hotel.booking

import com.renrerel.em.RoomOrderStatus
import java.util.Date

/**
 * As a data class it gets value equality and copy; order_IDCard, order_Room, orderNumber,
 * checkInCode and cancelReason may be null, so readers must handle their absence.
 */
data class OrderInfo(
        val awardPoints: Int,
        val cancelReason: String?,
        val checkInCode: String?,
        val checkInTime: Date,
        val checkOutTime: Date,
        val contacter: String,
        val createDate: Date,
        val discount: Any,
        val discountMoney: Float,
        val guaranteeScore: Any,
        val hotelID: Long,
        val hotelLatitude: Any,
        val hotelLongitude: Any,
        val hotelName: String,
        val isPayment: Boolean,
        val mobilePhone: String,
        val note: Any,
        val orderID: Int,
        val orderNumber: String?,
        val order_IDCard: List<OrderIDCard>?,
        val order_Room: List<OrderRoom>?,
        val payPoints: Int,
        val paymentModeID: Any,
        val paymentModeNotice: String,
        val paymentTime: Date,
        val maxPoints: Long,
        val maxPointsExMoney: Double,
        val prepaid: Any,
        val reserveHour: Any,
        val state: RoomOrderStatus,
        val statusDesc: String,
        val totalOrderMoney: Float,
        val userID: Int
)
