/*
 * One chosen entry per classify; SuppliesID is nullable, so an entry may carry no supply ID.
 */
package com.branezo.module.hotel.booking.product.repo

data class SuppliesOrderDetail(
    val ClassifyID: Long,
    val SuppliesID: String?
)
