package com.branezo.module.mall.api.entity

import java.util.Date

/**
 * 商品简要数据
 */
open class Product(
    /**
     * 商品ID
     */
    val ID: String = "",
    /**
     * string 商品标题
     */
    val title: String = "",
    /**
     * string 商品子标题
     */
    val subTitle: String = "",
    /**
     * string 品牌ID
     */
    val BrandID: String = "",
    /**
     * string 分类ID
     */
    val CategoryID: String = "",
    /**
     * 商品编号
     */
    val No: String = "",
    /**
     * decimal 商品价格
     */
    val price: Float = 0f,
    /**
     * decimal 商品原始价格 (打折的折前价)
     */
    val OldPrice: Float = 0f,
    /**
     * decimal 商品特价
     */
    val discountPrice: Float? = null,
    /**
     * 商品折扣
     */
    val discount: Float? = null,
    /**
     * int 商品销量
     */
    val SalesNum: Int = 0,
    /**
     * 运费
     */
    val Freight: Int = 0,
    /**
     * int 商品库存
     */
    val Stock: Int = 0,
    /**
     * string 计算单位 (公斤、个、件)
     */
    val Unit: String = "",
    /**
     * DateTime 商品上架时间
     */
    val OnlieTime: Date = Date(),
    /**
     * bool 不使用会员卡优惠 true:不使用
     */
    val IsUserCard: Boolean = false,
    /**
     * 商品主头图
     */
    val headImg: String = ""
)
