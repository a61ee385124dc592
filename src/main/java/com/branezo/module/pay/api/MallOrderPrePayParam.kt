package com.branezo.module.pay.api

import com.branezo.network.entity.BaseRequest

/**
 * 商城订单预支付参数
 */
data class MallOrderPrePayParam(
    val UserID: Long,
    val OrderNo: String
) : BaseRequest()
