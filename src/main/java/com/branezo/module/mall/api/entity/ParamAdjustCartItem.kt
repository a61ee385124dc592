/*
 * Request body setting a user's cart item to quantity Num.
 */
package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

data class ParamAdjustCartItem(val CartID: String, val UserID: Long, val Num: Int) : BaseRequest()
