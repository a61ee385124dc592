package com.branezo.module.mall.api.entity

/**
 * 类描述：产品属性
 */
data class Property(
    /**
     * 属性名
     */
    val PropertyName:String,
    /**
     * 属性对应的值
     */
    val valueList:List<Value>
)
