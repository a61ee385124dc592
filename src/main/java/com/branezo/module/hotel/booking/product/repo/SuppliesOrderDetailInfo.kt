/*
 * Describes one supplies line of an order: its identifiers, classification, room type, price,
 * quantity and image.
 */
package com.branezo.module.hotel.booking.product.repo

/**
 * Every property is required and non-null, and equality covers all fifteen of them.
 */
data class SuppliesOrderDetailInfo(
    val brandName: String,
    val classifyID: Int,
    val classifyName: String,
    val ID: Int,
    val isDefault: Boolean,
    val orderID: String,
    val orderNumber: String,
    val price: Float,
    val productID: String,
    val quantity: Int,
    val roomTypeID: Int,
    val roomTypeName: String,
    val showImg: String,
    val suppliesID: String,
    val suppliesName: String
)
