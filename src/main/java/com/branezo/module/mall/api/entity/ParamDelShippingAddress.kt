package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

/**
 * <pre>
 * desc   : 删除收货地址
</pre> *
 */

data class ParamDelShippingAddress(
        //收货地址id
        val ID: String,
        //用户id
        val UserID: Long) : BaseRequest()
