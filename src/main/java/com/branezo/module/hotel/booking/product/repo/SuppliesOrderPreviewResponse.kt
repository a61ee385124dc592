package com.branezo.module.hotel.booking.product.repo

import java.util.Date

/**
 * With no arguments, both dates take the construction time and other fields are zero or empty. Not
 * a data class, so equality is by identity.
 */
open class SuppliesOrderPreviewResponse(
    val CheckInTime: Date = Date(),
    val CheckOutTime: Date = Date(),
    val DefaultPrice: Float = 0f,
    val HotelID: Long = 0,
    val HotelName: String = "",
    val MoneyNeedPay: Float = 0f,
    val MoneyNeedRefund: Float = 0f,
    val Nights: Int = 0,
    val OrderNumber: String = "",
    val PointsExMoney: Float = 0f,
    val SelectedPrice: Float = 0f,
    val UseMonryPay: Float = 0f,
    val UsePoints: Long = 0,
    val UseThirdPay: Float = 0f,
    val UserID: Long = 0,
    val SuppliesOrderDetail: List<SuppliesOrderDetailInfo> = emptyList()
)
