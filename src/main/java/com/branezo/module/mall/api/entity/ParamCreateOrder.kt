package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

/**
 * <pre>
 * desc   : 创建订单的请求实体
</pre> *
 */

data class ParamCreateOrder(
        //用户ID
        val UserID: Long,
        //用户地址，可以空
        val UserAddressID: String,
        //订单商品信息
        val Carts: List<CItem>,
        //积分，默认0
        val Points: Int = 0

) : BaseRequest()
