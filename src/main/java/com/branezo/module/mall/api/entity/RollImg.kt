package com.branezo.module.mall.api.entity

/**
 * 类描述：首页轮播广告图
 */
data class RollImg(
    /**广告图ID*/
    val ID:String,
    /**广告图类型*/
    val Type:Int,
    /**图片*/
    val url:String,
    /**广告排列顺序*/
    val Sort:Int
)
