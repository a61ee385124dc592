package com.branezo.module.hotel.home.api

/**
 * 房型可用设施
 */
data class RoomTypeFacility(
        val ID: Long,      // 主键
        val Name: String,  // 名称
        val NameNotice: String,
        val Priority: Int  // 排序
)
