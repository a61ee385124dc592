package com.branezo.module.pay.api

import com.branezo.network.entity.BaseRequest

/**
 * 支付配套用品参数
 */
data class PayAncillaryProducts(
    val UserID: Long,
    val OrderNo: String// 配套用品订单号
) : BaseRequest()
