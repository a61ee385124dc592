package com.branezo.module.hotel.booking

/**
 *订房请求
 */
data class OrderRoomRequst(
        /*
        *
         * 房间信息id
        */
        val RoomInfoID: Long,
        /*
        *
         * 用户关系卡id
        */
        val UserCardID: Long
)
