/*
 * Request body for posting a review of a room type; text defaults to empty, score to 5 and
 * IsAnonymity to 1.
 */
package com.branezo.module.hotel.orders.ealuate

import com.branezo.network.entity.BaseRequest

data class EvaluateRequest(
        val Userid: Long,
        val OrderID: Long,
        val RoomTypeID: Long,

        val TxtContent: String = "",

        val Score: Float = 5.0f,
        val IsAnonymity: Int = 1,

        var ImgList: List<String>?
) : BaseRequest()
