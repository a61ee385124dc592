package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

/**
 * <pre>
 *     desc   : 删除购物车参数实体
</pre> *
 */
data class ParamDeleteCartItem(val IDs: List<String>) : BaseRequest()
