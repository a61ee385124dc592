package com.branezo.module.pay.api

import com.branezo.network.entity.BaseRequest

/**
 * PayViewModel fills CardCode from PaymentInfo.orderNumber when payFor is AppPayFor.BUY_VIPCARD.
 */
data class BuyVipCardPrePayParam(
    val UserID: Long,
    val CardCode: String
) : BaseRequest()
