/*
 * One classify group in AncillaryProducts, with its ID, name and supplies list.
 */
package com.branezo.module.hotel.booking.product.repo

data class SuppliesClassify(
    val classifyID: Long,
    val classifyName: String,
    val supplies: List<Supply>
)
