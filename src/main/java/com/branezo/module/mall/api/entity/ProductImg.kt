package com.branezo.module.mall.api.entity

/**
 *  ProductImg: 商品轮播图和介绍图列表
 *  [{
 *      ID:1,
 *      ProductID:40,
 *      Type://类型(ProductImgType) 1轮播图 2详情图
 *      Url:'https://mall.example/Content/Images/Indexbanner4.jpg',
 *      IsValid:true,
 *      AddTime:'2019年1月14日15:12:00',
 *      Sort:100
 *   },
 *   .....
 *  ]
 */
data class ProductImg(
    val ID: String,
    val Type: Int,
    val Url: String,
    val ProductID: String,
    val IsValid: Boolean,
    val AddTime: String,
    val Sort: Int
)
