package com.branezo.module.hotel.booking

/**
 * 酒店预定订单
 */
data class BookingOrder(
        val OrderID: Int,
        val UserID: Int,
        val OrderNumber: String,
        val HotelID: Int,
        val HotelName: Any,
        val Discount: Int,
        val Prepaid: Any,
        val TotalOrderMoney: Float,
        val DiscountMoney: Float,
        val Contacter: Any,
        val MobilePhone: String,
        val Note: Any,
        val IsPayment: Boolean,
        val PaymentModeID: Any,
        val PaymentModeNotice: Any,
        val ReserveHour: Any,
        val GuaranteeScore: Any,
        val State: Int,
        val StatusDesc: Any,
        val CancelReason: Any,
        val CreateDate: String,
        val Order_IDCard: Any,
        val Order_Room: Any
)
