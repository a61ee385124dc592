package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

/**
 * 订单校验传参
 */
data class ParamVerifyOrder(
    /**
     * 用户ID
     */
    val UserID: Long,
    /**
     * 购物车商品列表
     */
    val Carts: List<CItem>,
    /**
     * 订单积分 ( 订单必须使用的积分 )
     */
    val Points: Int = 0
) : BaseRequest()
