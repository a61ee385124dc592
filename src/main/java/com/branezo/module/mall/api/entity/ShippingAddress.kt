package com.branezo.module.mall.api.entity

import java.util.Date

/**
 * 类描述：收货地址实体类
 */
data class ShippingAddress(
    /**收货地址ID */
    val ID:String,
    /**用户ID */
    val UserID:Long,
    /**省份ID */
    val ProvinceID:Long,
    /** 城市ID*/
    val CityID:Long,
    /**区域ID */
    val DistrictID:Long,
    /**省份 */
    val ProvinceName:String,
    /**城市 */
    val CityName:String,
    /**区域 */
    val DistrictName:String,
    /**详细地址 */
    val Address:String,
    /**手机 */
    val Phone:String,
    /**收件人姓名 */
    val ReceiverName:String,
    /**添加时间 */
    val AddTime:Date,
    /**是否默认地址 */
    var IsDefault:Boolean,
    /**是否选中 */
    var checked:Boolean = false
)
