package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

/**
 * 用户ID参数
 */
data class ParamUserID(
    /**
     * 用户ID
     */
    val UserID: Long
) : BaseRequest()
