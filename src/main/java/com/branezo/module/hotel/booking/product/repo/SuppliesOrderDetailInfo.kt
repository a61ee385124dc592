package com.branezo.module.hotel.booking.product.repo

/**
 * Every field is required and non-null. Data class equality compares all of them, so rows
 * differing only in ID are unequal.
 */
data class SuppliesOrderDetailInfo(
    val BrandName: String,
    val ClassifyID: Int,
    val ClassifyName: String,
    val ID: Int,
    val IsDefault: Boolean,
    val OrderID: String,
    val OrderNumber: String,
    val Price: Float,
    val ProductID: String,
    val Quantity: Int,
    val RoomTypeID: Int,
    val RoomTypeName: String,
    val ShowImg: String,
    val SuppliesID: String,
    val SuppliesName: String
)
