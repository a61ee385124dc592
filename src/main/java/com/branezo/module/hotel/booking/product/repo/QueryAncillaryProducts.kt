/*
 * Request body carrying an order number, used by both order lookup endpoints.
 */
package com.branezo.module.hotel.booking.product.repo

import com.branezo.network.entity.BaseRequest

data class QueryAncillaryProducts(val OrderNumber: String) : BaseRequest()
