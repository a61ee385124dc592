package com.branezo.module.hotel.booking.product.repo

/**
 * ID is a String here, and IsDefault and ShowImg may be null.
 */
data class Supply(
    val BrandName: String,
    val ID: String,
    val SuppliesID: String,
    val IsDefault: Boolean?,
    val Price: Float,
    val Quantity: Int,
    val ShowImg: String?,
    val SuppliesName: String
)
