/*
 * Request body for cancelling or deleting an order, with a default reason.
 */
package com.branezo.module.hotel.api

import com.branezo.network.entity.BaseRequest

data class CancelOrderRequest(
        val OrderNumber: String ,
        val CancelReason: String = "无理由"
) : BaseRequest()
