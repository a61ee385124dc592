/*
 * Response of the order-based supplies lookup: the stay's hotel, room and nights, plus supplies
 * grouped by classify.
 */
package com.branezo.module.hotel.booking.product.repo

data class AncillaryProducts(
    val CheckInTime: String,
    val CheckOutTime: String,
    val HotelName: String,
    val Nights: Int,
    val OrderNumber: String,
    val RoomTypeID: Int,
    val RoomTypeName: String,
    val SuppliesClassifys: List<SuppliesClassify>
)
