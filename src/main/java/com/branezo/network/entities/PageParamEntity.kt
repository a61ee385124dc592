package com.branezo.network.entities

/**
 * The next-page helpers read PageIndex and PageCount.
 */
data class PageParamEntity(
    val PageIndex: Int,  //当前页索引
    val PageSize: Int,  //每页显示的数据条数
    val Total: Int,  //当前总记录数
    val PageCount: Int //当前总页数
)
