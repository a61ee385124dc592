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
    val provinceID:Long,
    /** 城市ID*/
    val cityID:Long,
    /**区域ID */
    val districtID:Long,
    /**省份 */
    val provinceName:String,
    /**城市 */
    val cityName:String,
    /**区域 */
    val districtName:String,
    /**详细地址 */
    val address:String,
    /**手机 */
    val phone:String,
    /**收件人姓名 */
    val receiverName:String,
    /**添加时间 */
    val AddTime:Date,
    /**是否默认地址 */
    var isDefault:Boolean,
    /**是否选中 */
    var checked:Boolean = false
)
