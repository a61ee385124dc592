package com.branezo.module.mall.api.entity

/**
 * 类描述：产品属性对应的值
 */
data class Value(
    var checked:Boolean = false,
    /**产品属性值ID*/
    val productPropertyID:String,
    /**产品属性值*/
    val value:String
)
