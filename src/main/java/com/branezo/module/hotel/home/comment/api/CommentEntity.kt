/*
 * Holds one comment record, the element type of the list that CommentService.query returns inside
 * an ApiResponse.
 */
package com.branezo.module.hotel.home.comment.api

import java.util.Date

/**
 * IsAnonymity has a default but imgList after it does not, so callers who leave out IsAnonymity
 * must pass imgList by name.
 */
data class CommentEntity(val ID: Long,
                         val OrderID: Long,
                         val OrderRoomID: Long,
                         val UserID: Long,
                         val userImg: String,
                         val userName: String,
                         val RoomTypeID: Long,
                         val roomTypeName: String,
                         val HotelID: Long,
                         val RoominfoID: Long,
                         val txtContent: String,
                         val score: Float,
                         val Img: String,
                         val createTime: Date,
                         val IsValid: Boolean,
                         val IsAnonymity: Boolean = false,
                         val imgList:List<String>
)
