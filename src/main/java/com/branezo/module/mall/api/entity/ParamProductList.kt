package com.branezo.module.mall.api.entity

import com.branezo.network.entity.BaseRequest

/**
 * 商品列表查询参数
 */
data class ParamProductList(
    /**
     * 商品名称关键字
     */
    val KeyWord: String = "",
    /**
     * 商品品牌ID(跳过时改为空字符串"")
     */
    val BrandID: String,
    /**
     * 分类ID(全部或品牌时为空字符串"")
     */
    val CategoryID: String,
    /**
     * bool 1表示价格从低到高排序 0表示不按照该属性排序(默认为0)
     */
    val SortByPrice: Int = 0,
    /**
     * bool 1表示销量从低到高排序 0表示不按照该属性排序(默认为0)
     */
    val SortBySales: Int = 0,
    /**
     * bool 1表示新品从低到高排序0 表示不按照该属性排序(默认为0)
     */
    val SortByDate: Int = 0,
    /**
     * bool 1表示特价从低到高排序0 表示不按照该属性排序(默认为0)
     */
    val SortByDiscount: Int = 0,

    val PageIndex: Int,
    val PageSize: Int
) : BaseRequest()
