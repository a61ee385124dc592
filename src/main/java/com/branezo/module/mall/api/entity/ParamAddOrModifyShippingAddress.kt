/*
 * Request body that carries one shipping address, with province, city and district IDs, receiver
 * details and a default flag, for adding or modifying.
 */
package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

/**
 * ID is the only field with a default value, which is null.
 */
data class ParamAddOrModifyShippingAddress(
        //收货地址Id
        val ID: String? = null,
        //用户id
        val UserID: Long,
        //省ID
        val ProvinceID: Long,
        //市ID
        val CityID: Long,
        //地区ID
        val DistrictID: Long,
        //详细地址
        val Address: String,
        //收货人手机
        val Phone: String,
        //收货人姓名
        val ReceiverName: String,
        //是否设置默认
        val IsDefault: Boolean
) : BaseRequest()
