/*
 * Body for supplies preview and order creation: order number, user and chosen details.
 */
package com.branezo.module.hotel.booking.product.repo

import com.branezo.network.entity.BaseRequest

data class RequestConfirmAncillaryProducts(
    val OrderNumber: String,
    val UserID: Long,
    val SuppliesOrderDetail: List<SuppliesOrderDetail>
) : BaseRequest()
