/*
 * Request body carrying a single order number for an order lookup.
 */
package com.branezo.module.hotel.api

import com.branezo.network.entity.BaseRequest

data class RequestOrderDetailsByOrderNumber(
        val OrderNumber: String
) : BaseRequest()
