package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

/**
 * <pre>
 *     desc   : 查询商品参数实体
</pre> *
 */
data class ParamProductID(val ProductID: String) : BaseRequest()
