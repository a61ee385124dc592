/*
 * Previews a supplies order: stay dates, hotel, user, prices, payment split and its
 * SuppliesOrderDetailInfo lines.
 */
package com.branezo.module.hotel.booking.product.repo

import java.util.Date

/**
 * All parameters have defaults, allowing a no-argument constructor; both dates then default to the
 * moment of construction.
 */
open class SuppliesOrderPreviewResponse(
    val checkInTime: Date = Date(),
    val checkOutTime: Date = Date(),
    val defaultPrice: Float = 0f,
    val hotelID: Long = 0,
    val hotelName: String = "",
    val moneyNeedPay: Float = 0f,
    val moneyNeedRefund: Float = 0f,
    val nights: Int = 0,
    val orderNumber: String = "",
    val pointsExMoney: Float = 0f,
    val selectedPrice: Float = 0f,
    val useMonryPay: Float = 0f,
    val usePoints: Long = 0,
    val useThirdPay: Float = 0f,
    val userID: Long = 0,
    val suppliesOrderDetail: List<SuppliesOrderDetailInfo> = emptyList()
)
