package com.branezo.module.hotel.booking.product.repo

/**
 * ClassifyID is the value echoed back in SuppliesOrderDetail.ClassifyID.
 */
data class SuppliesClassify(
    val ClassifyID: Long,
    val ClassifyName: String,
    val Supplies: List<Supply>
)
