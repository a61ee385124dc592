/*
 * Supplies order returned by the create and detail calls; it subclasses
 * SuppliesOrderPreviewResponse.
 */
package com.branezo.module.hotel.booking.product.repo

import java.util.Date

data class OrderResponse(
    val CreateTime: Date,
    val ID: String,
    val IsPay: Boolean,
    val OrderNo: String,
    val State: Int,
    val StateDesc: String
) : SuppliesOrderPreviewResponse()
