package com.branezo.module.pay.api

import com.branezo.network.entity.BaseRequest

/**
 * 客栈订单预支付参数
 */
data class HotelOrderPrePayParam(
    val UserID: Long,
    val OrderNumber: String
) : BaseRequest()
