/*
 * Groups the mall order request bodies. Each extends BaseRequest, so any of them sent through
 * SignConverterFactory is signed before it is written as JSON.
 */
package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

/**
 * 商城订单请求参数
 */
class Order {
    /** 订单列表: 状态为空时查询全部 */
    data class ParamList(val UserID: Long, val States: List<Int>, val PageIndex: Int, val PageSize: Int) : BaseRequest()

    data class ParamCancel(val OrderNo: String, val Reason: String) : BaseRequest()

    data class ParamDetails(val OrderNo: String) : BaseRequest()

    data class ParamConfirmReceipt(val OrderNo: String, val UserID: Long) : BaseRequest()

    data class ParamDelete(val OrderNo: String) : BaseRequest()
}
