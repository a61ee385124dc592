package com.branezo.module.hotel.home.comment.api

import java.util.Date

/**
 * Only IsAnonymity has a default. Because ImgList comes after it, leaving IsAnonymity out means
 * passing ImgList by name. Every other property must be supplied.
 */
data class CommentEntity(val ID: Long,
                         val OrderID: Long,
                         val OrderRoomID: Long,
                         val UserID: Long,
                         val UserImg: String,
                         val UserName: String,
                         val RoomTypeID: Long,
                         val RoomTypeName: String,
                         val HotelID: Long,
                         val RoominfoID: Long,
                         val TxtContent: String,
                         val Score: Float,
                         val Img: String,
                         val CreateTime: Date,
                         val IsValid: Boolean,
                         val IsAnonymity: Boolean = false,
                         val ImgList:List<String>
)
