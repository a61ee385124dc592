package com.branezo.module.hotel.booking

import com.renrerel.em.RoomOrderStatus
import java.util.Date

/**
 * Equality, hashing and copy cover every property. Callers must handle null for the order number,
 * codes and both lists. Fields typed Any carry no type, so check them before casting.
 */
data class OrderInfo(
        val AwardPoints: Int,
        val CancelReason: String?,
        val CheckInCode: String?,
        val CheckInTime: Date,
        val CheckOutTime: Date,
        val Contacter: String,
        val CreateDate: Date,
        val Discount: Any,
        val DiscountMoney: Float,
        val GuaranteeScore: Any,
        val HotelID: Long,
        val HotelLatitude: Any,
        val HotelLongitude: Any,
        val HotelName: String,
        val IsPayment: Boolean,
        val MobilePhone: String,
        val Note: Any,
        val OrderID: Int,
        val OrderNumber: String?,
        val Order_IDCard: List<OrderIDCard>?,
        val Order_Room: List<OrderRoom>?,
        val PayPoints: Int,
        val PaymentModeID: Any,
        val PaymentModeNotice: String,
        val PaymentTime: Date,
        val MaxPoints: Long,
        val MaxPointsExMoney: Double,
        val Prepaid: Any,
        val ReserveHour: Any,
        val State: RoomOrderStatus,
        val StatusDesc: String,
        val TotalOrderMoney: Float,
        val UserID: Int
)
