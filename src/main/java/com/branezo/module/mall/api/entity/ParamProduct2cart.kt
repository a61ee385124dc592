package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

/**
 * <pre>
 *     desc   : 添加购物车参数实体
</pre> *
 */
data class ParamProduct2cart(val UserID: Long,
                             val ProductID: String,
                             val Quantity: Int,
                             // 可以不填写
                             val PropertyIDs: String) : BaseRequest()
