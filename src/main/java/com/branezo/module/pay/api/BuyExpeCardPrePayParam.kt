package com.branezo.module.pay.api

import com.branezo.network.entity.BaseRequest

/**
 * 购买体验卡预支付参数
 */
data class BuyExpeCardPrePayParam(
    val UserID: Long,//用户ID
    val XpCardTemplateID: Long//体验卡id
) : BaseRequest()
